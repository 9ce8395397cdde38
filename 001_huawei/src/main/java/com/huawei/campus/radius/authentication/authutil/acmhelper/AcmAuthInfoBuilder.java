/*
 * Builds the AuthenticationInfo that carries binding data (NAS device, access device, terminal MAC
 * and IP) from either an existing EAP session or a fresh RADIUS request. The session form copies
 * the stored VLAN and port as they are. The request form normalizes them: VLAN "0" becomes null,
 * and the raw NAS port ID is parsed into an interface name, an Eth-Trunk name or a
 * slot/subslot/port path. It also records the authentication protocol and the calling-station ID
 * type.
 */
package com.huawei.campus.radius.authentication.authutil.acmhelper;

import com.huawei.campus.radius.util.acmhelperutil.DeviceInfoParseUtil;
import com.huawei.campuscontroller.request.RadiusRequestBase;
import com.huawei.campuscontroller.session.AcmEapSession;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.secospace.component.policycenter.domain.BindDeviceInfoEntity;
import com.huawei.secospace.component.policycenter.enums.ProtocolType;
import com.huawei.secospace.radius.util.AuthenticationInfo;

import java.util.Locale;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * authentication info Builder
 *
 */
public final class AcmAuthInfoBuilder {
    private static final Logger log = LoggerFactory.getLogger(AcmAuthInfoBuilder.class);

    private static final int NUM_TWO = 2;

    private AcmAuthInfoBuilder() {
    }

    /**
     * build authentication
     *
     * @param session session
     * @return authentication info
     */
    public static AuthenticationInfo buildAuthenticationInfo(AcmEapSession session) {
        // VLAN and port are taken from the session unchanged, unlike the request overload, which
        // reshapes both.
        AuthenticationInfo authInfo = new AuthenticationInfo();
        authInfo.setBindDeviceInfo(new BindDeviceInfoEntity(session.getNasIpAddr(),
                session.getNasPortVlan(), session.getNasPortPort()));
        authInfo.setBindAccDeviceInfo(DeviceInfoParseUtil
                .parseAccessDeviceInfo(session.getAccessDeviceInfo()));
        authInfo.setBindTerminalMac(session.getStationId());
        authInfo.setBindTerminalIp(session.getFramedIPAddress());
        return authInfo;
    }

    /**
     * build authentication
     *
     * @param request         request
     * @param authenProtocol  authentication Protocol
     * @return authentication info
     */
    public static AuthenticationInfo buildAuthenticationInfo(RadiusRequestBase request,
                                                             ProtocolType authenProtocol) {
        AuthenticationInfo authInfo = new AuthenticationInfo();
        // The port passed here comes from convertPort, so it may be "", null or a derived name
        // rather than the raw NAS port ID.
        authInfo.setBindDeviceInfo(new BindDeviceInfoEntity(
                request.getNasIpAddr(), getVlan(request),
                convertPort(request.getNasPortId(), request.getType())));
        authInfo.setBindAccDeviceInfo(DeviceInfoParseUtil
                .parseAccessDeviceInfo(request.getAccessDeviceInfo()));
        authInfo.setBindTerminalMac(request.getStationId());
        authInfo.setBindTerminalIp(request.getFramedIPAddress());
        authInfo.setAuthenProtocol(authenProtocol);
        authInfo.setCallingStationIdType(request.getCallingStationIdType());
        return authInfo;
    }

    private static String getVlan(RadiusRequestBase request) {
        // Only the exact string "0" is turned into null; any other value, null included, passes
        // through.
        return ("0".equals(request.getNasPortVlan())) ? null : request.getNasPortVlan();
    }

    /**
     * convert port
     *
     * @param nasId nas ID
     * @param type  device type
     * @return  Port, empty string if nas ID or type is missing, or null
     */
    private static String convertPort(String nasId, String type) {
        // A blank NAS port ID or device type gives "", not null; null is kept for a parsed port
        // that fits no pattern below.
        if (StringUtil.isTrimStrEmpty(nasId) || StringUtil.isTrimStrEmpty(type)) {
            return "";
        }
        log.info("nasPort is {} device type is {} ", nasId, type);
        Map<String, String> map = DeviceInfoParseUtil.parseNasPortToMap(nasId);
        // A parsed interface name takes precedence over every other form.
        if (map.get("interfacename") != null) {
            return map.get("interfacename");
        }
        // For device types lsw or 3rd in any letter case, subslot "2" marks a trunk: port "5"
        // gives "Eth-Trunk5".
        if (("lsw".equalsIgnoreCase(type.toLowerCase(Locale.ENGLISH))
                || "3rd".equalsIgnoreCase(type.toLowerCase(Locale.ENGLISH)))
                && String.valueOf(NUM_TWO).equalsIgnoreCase(map.get("subslot"))) {
            return "Eth-Trunk" + map.get("port");
        }
        // Otherwise all three parts are needed; slot "0", subslot "1" and port "5" give "0/1/5",
        // and a missing part gives null.
        if (map.get("slot") != null && map.get("subslot") != null
                && map.get("port") != null) {
            return map.get("slot") + "/" + map.get("subslot") + "/"
                    + map.get("port");
        }
        return null;
    }
}
