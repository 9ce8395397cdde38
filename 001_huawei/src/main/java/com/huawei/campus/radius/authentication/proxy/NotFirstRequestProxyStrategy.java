/*
 * Handles RADIUS requests that carry a Proxy-State attribute, which places them in a proxy session
 * already held by RadiusProxyAuthSessionMgr. The attribute value, turned into a string, is the
 * session key. createRadiusRelayTemplate stores that key in proxyStateValueStr, and
 * getCurrentServer and modifyRequestState look the session up with it, so they rely on
 * createRadiusRelayTemplate having run first. dealSession refreshes the stored session with the
 * current request and packet.
 */
package com.huawei.campus.radius.authentication.proxy;

import com.huawei.campus.radius.proxy.RadiusRelayServer;
import com.huawei.campus.radius.proxy.RadiusRelayTemplate;
import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.campuscontroller.request.RadiusRequestBaseStaticHandler;
import com.huawei.secospace.radius.common.RadiusAttribute;

import io.netty.channel.socket.DatagramPacket;

/**
 * 协议状态交互或者认证后，获取代理会话策略
 *
 */
public class NotFirstRequestProxyStrategy extends RequestProxyDealStrategy {
    /**
     * Session key cached by createRadiusRelayTemplate; it is null until that method runs.
     */
    protected String proxyStateValueStr;

    public NotFirstRequestProxyStrategy(RadiusRequest request, RadiusAttribute proxyStateValue) {
        this.request = request;
        this.proxyStateValue = proxyStateValue;
    }

    /**
     * 根据proxy state属性从代理会话缓存中获取RadiusRelayTemplate
     *
     * @return 服务RadiusRelayTemplate
     */
    @Override
    public RadiusRelayTemplate createRadiusRelayTemplate() {
        proxyStateValueStr = RadiusRequestBaseStaticHandler.bytesToString(this.proxyStateValue.getAttributeValue());
        // No template is returned when no session exists for the key.
        RadiusProxyAuthSession radiusProxyAuthSession = RadiusProxyAuthSessionMgr.getInstance()
            .getRadiusProxySession(proxyStateValueStr);
        return radiusProxyAuthSession == null ? null : radiusProxyAuthSession.getRadiusRelayTemplate();
    }

    /**
     * get current server information
     *
     * @return RadiusRelayServer object
     */
    @Override
    public RadiusRelayServer getCurrentServer() {
        RadiusProxyAuthSession radiusProxyAuthSession = RadiusProxyAuthSessionMgr.getInstance()
            .getRadiusProxySession(proxyStateValueStr);
        return radiusProxyAuthSession == null ? null : radiusProxyAuthSession.getCurrentServer();
    }

    @Override
    public void dealSession(DatagramPacket packet) {
        // Builds the key again from the attribute instead of reading proxyStateValueStr, so this
        // works whatever the call order.
        request.appendAuthProcessStep(619);
        RadiusProxyAuthSessionMgr.getInstance()
            .updateRequestSession(RadiusRequestBaseStaticHandler.bytesToString(this.proxyStateValue.getAttributeValue()),
                request, packet);
    }

    /**
     * 获取代理属性RADIUS标准属性
     *
     * @return RadiusAttribute，proxy state属性
     */
    @Override
    public RadiusAttribute getProxyRadiusAttribute() {
        // Copies the value into a new Proxy-State (type 33) attribute; its length is the value
        // length plus 2 for the type and length octets.
        RadiusAttribute proxyStateAttr = new RadiusAttribute((byte) 33,
            (byte)(this.proxyStateValue.getAttributeValue().length + 2));
        proxyStateAttr.setAttributeValue(this.proxyStateValue.getAttributeValue());
        return proxyStateAttr;
    }

    /**
     * 修改请求报文的State属性，将代理会话中保存的state属性带给对应的服务器
     *
     * @param proxyRequest 转发报文
     */
    @Override
    protected void modifyRequestState(RadiusRequest proxyRequest) {
        RadiusProxyAuthSession radiusProxyAuthSession = RadiusProxyAuthSessionMgr.getInstance()
            .getRadiusProxySession(proxyStateValueStr);
        // With no session, the request goes out without a State attribute. Otherwise the session's
        // stored external state is sent as State (type 24), so the upstream server receives the
        // state it issued.
        if (radiusProxyAuthSession != null) {
            RadiusAttribute externStateAttr = new RadiusAttribute((byte) 24,
                (byte)(radiusProxyAuthSession.getExternState().length + 2));
            externStateAttr.setAttributeValue(radiusProxyAuthSession.getExternState());
            proxyRequest.getSendAttributeList().add(externStateAttr);
        }
    }
}
