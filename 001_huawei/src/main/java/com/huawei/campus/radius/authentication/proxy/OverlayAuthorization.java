/*
 * Builds the outgoing reply for the overlay forward type by laying the locally built authorization
 * attributes over the upstream server's reply attributes. dealList keeps the server attributes
 * except State, Proxy-State and the vendor 311 MPPE keys of types 16 and 17. It then appends each
 * local attribute whose type is not in notAuthorizationAttr and stores the result as preRequest's
 * send list.
 */
package com.huawei.campus.radius.authentication.proxy;

import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.secospace.radius.common.RadiusAttribute;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * proxy 第一次请求的类型 overlay type 要合并成一个白名单列表
 */
public class OverlayAuthorization extends MatchLocalAuthorization {
    /**
     * overlay Authorization
     */
    public static final int OVERLAY_TYPE = 2;

    private static final Logger LOGGER = LoggerFactory.getLogger(OverlayAuthorization.class);

    /**
     * Filled only by the static block below and only read after that.
     */
    private static Set<Byte> notAuthorizationAttr = new HashSet<Byte>();

    static {
        // 本地授权结果中不加入应答的属性类型
        notAuthorizationAttr.add((byte) 80);
        notAuthorizationAttr.add((byte) 24);
        notAuthorizationAttr.add((byte) 29);
        notAuthorizationAttr.add((byte) 79);
        notAuthorizationAttr.add((byte) 33);
    }

    /**
     * list deal
     * 
     * @param list radius list
     * @param proxyResponse proxy response
     * @param preRequest pre request object
     */
    @Override
    public List<RadiusAttribute> dealList(List<RadiusAttribute> list, RadiusRequest proxyResponse,
        RadiusRequest preRequest) {
        LOGGER.info(" Radius Proxy addAuthorizationResult getTotalRadius");
        List<RadiusAttribute> respAttrList = proxyResponse.getRecvAttributeList();
        List<RadiusAttribute> totalAttrList = new ArrayList<RadiusAttribute> ();
        for (RadiusAttribute respAttr : respAttrList) {
            // Server attributes come first in the result, and local ones follow.
            if (isNotState(respAttr.getType())
                && isNotSpecific(respAttr.getVendorAttributeVendorID(), respAttr.getVendorAttribyteType())) {
                totalAttrList.add(respAttr);
            }
        }
        for (RadiusAttribute reqAttr : list) {
            if (!notAuthorizationAttr.contains(reqAttr.getType())) {
                totalAttrList.add(reqAttr);
            }
        }
        preRequest.setSendAttributeList(totalAttrList);
        return totalAttrList;
    }

    private boolean isNotSpecific(int vendorId, int vendorType) {
        // False only for vendor 311 with type 16 or 17; ProxyAuthAccept re-creates those MPPE keys
        // with the proxy's own secret. Example: (311, 16) is dropped and (311, 26) is kept.
        return 311 != vendorId
            || (16 != vendorType
            && 17 != vendorType);
    }

    private boolean isNotState(byte type) {
        return 33 != type
            && 24 != type;
    }

}
