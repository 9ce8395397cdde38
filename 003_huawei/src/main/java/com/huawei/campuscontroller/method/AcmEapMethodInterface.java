package com.huawei.campuscontroller.method;

import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.campuscontroller.session.AcmEapSession;
import com.huawei.campuscontroller.session.EapMessage;

/**
 * Contract for an EAP method handler: init binds it to the session, process handles each RADIUS
 * request carrying EAP, and clean releases what it holds.
 */
public interface AcmEapMethodInterface
{
    /**
     * 
     * [功能简述]初始化eap会话处理类<br/>
     * [功能详细描述]
     * @param session eap会话
     * @param baseEapReq eap会话报文
     * @return 初始化是否成功
     */
    boolean init(AcmEapSession session, EapMessage baseEapReq);
    
    /**
     * 
     * [功能简述]处理eap报文<br/>
     * [功能详细描述]
     * @param radiusRequest radius请求
     * @param baseEapReq eap会话报文
     * @return 处理是否成功
     */
    boolean process(RadiusRequest radiusRequest, EapMessage baseEapReq);
    
    /**
     * 
     * [功能简述]清除资源<br/>
     * [功能详细描述]
     */
    void clean();
}
