/*
 * Builds the online-session cache entry for the first request of a RADIUS authentication exchange.
 * createRadiusSession picks one of two paths. A mobile-authenticated request is cached by IMSI in
 * RadiusStatusServer, along with mobile terminal details read from vendor attributes. Any other
 * request is cached by the MAC from Calling-Station-Id through RadiusServer.setDeviceStatus. Both
 * paths stamp the local controller address and the login time, copy device, tenant and address
 * fields from the request, and ask RadiusHandler for the access type.
 */
package com.huawei.secospace.radius.server.authcommon;

import com.huawei.campus.common.util.str.CommonStrUtil;
import com.huawei.campus.core.util.ControllerAddressUtil;
import com.huawei.campus.radius.util.acmhelperutil.AcmCommonUtil;
import com.huawei.campus.radius.util.acmhelperutil.AcmDHCPUtil;
import com.huawei.campuscontroller.base.cache.RadiusAuthCache;
import com.huawei.campuscontroller.request.RadiusAttrHelper;
import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.campuscontroller.request.RequestBaseUtil;
import com.huawei.secospace.component.online.domain.MobileTerminalInfo;
import com.huawei.secospace.radius.common.RadiusAttribute;
import com.huawei.secospace.radius.server.RadiusServer;
import com.huawei.secospace.radius.server.RadiusStatusServer;
import com.huawei.secospace.radius.util.RadiusRequestUtil;
import com.huawei.secospace.radius.util.RadiusServerHelperBase;

import java.nio.charset.Charset;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class RadiusSessionUtil {

    private static final Logger log = LoggerFactory.getLogger(RadiusSessionUtil.class);

    private RadiusSessionUtil() {
    }

    /**
     * Runs for each authentication request. A request that carries State (type 24) continues an
     * exchange that already has a session, so nothing is created for it.
     */
    static void createRadiusSession(RadiusRequest request) {
        // only the first request of an exchange (without a State attribute) creates a session
        RadiusAttribute attribute = request.getSingleRecvAttributeByType((byte) 24);
        if (attribute == null) {
            if (request.isMobileAuthFlag()) {
                createIMSIRadiusSession(request);
            } else {
                createMacRadiusSession(request);
            }
        }
    }

    private static void createMacRadiusSession(RadiusRequest request) {
        String macAddress = null;
        // VPN requests never read Calling-Station-Id. macAddress stays null for them, so the empty
        // check below returns and no MAC session is cached.
        if (!request.isVpnAuthFlag()) {
            macAddress = RequestBaseUtil.getCallingStationId(request);
        }

        if (macAddress == null || macAddress.isEmpty()) {
            return;
        }
        // The MAC is passed to the constructor and also set as the mac field.
        RadiusAuthCache authObj = new RadiusAuthCache(macAddress);

        authObj.setMac(macAddress);
        authObj.setStationId(request.getDeviceGroupId());
        authObj.setDeviceId(request.getDeviceId());
        authObj.setRemoteIp(request.getRemoteIp());

        // Records which controller took the login and when it happened, in epoch milliseconds.
        authObj.setRadiusIp(ControllerAddressUtil.getLocalControllerAddress());
        authObj.setLoginDt(System.currentTimeMillis());

        // Framed-IP-Address (type 8) is stored only when the NAS sent it. The IPv6 address is set
        // either way, from whatever the helper returns.
        RadiusAttribute ipAttr = request.getSingleRecvAttributeByType((byte) 8);
        if (ipAttr != null) {
            authObj.setIp(RadiusServerHelperBase.getRadiusIPAddress(ipAttr));
        }

        authObj.setIpv6(RadiusAttrHelper.getFramedIpv6Address(request));

        // Called-Station-Id (type 30) is kept both as raw text, decoded with the platform default
        // charset, and as the SSID parsed out of it.
        RadiusAttribute attribute = request.getSingleRecvAttributeByType((byte) 30);
        if (attribute != null) {
            authObj.setCalledStationId(new String(attribute.getAttributeValue(), Charset.defaultCharset()));
            authObj.setSsid(RadiusRequestUtil.getSSIDFromAttribute(attribute));
        }

        RadiusAttribute nasAttribute = request.getSingleRecvAttributeByType((byte) 87);
        if (nasAttribute != null) {
            authObj.setNasPortId(new String(nasAttribute.getAttributeValue(), Charset.defaultCharset()));
        }

        authObj.setAccessType(RadiusHandler.getAsscessTypeByRadiusRequest(request));

        authObj.setServiceType(request.getServiceType());
        authObj.setTenantId(request.getTenantId());
        // The entry is registered under the MAC before the DHCP options and AP MAC are applied to
        // authObj at the end.
        RadiusServer.setDeviceStatus(macAddress, authObj);


        if (log.isDebugEnabled()) {
            log.debug("cache device : mac--:{}", CommonStrUtil.anonymousStr(macAddress));
        }

        AcmDHCPUtil.setDHCPOptionsAndAPMac(authObj, request);
    }

    private static void createIMSIRadiusSession(RadiusRequest request) {
        // The entry is keyed by IMSI. No MAC, Called-Station-Id or NAS-Port-Id is recorded on this
        // path.
        RadiusAuthCache authObj = new RadiusAuthCache(request.getImsi(), true);
        authObj.setStationId(request.getDeviceGroupId());
        authObj.setDeviceId(request.getDeviceId());
        authObj.setRemoteIp(request.getRemoteIp());

        authObj.setRadiusIp(ControllerAddressUtil.getLocalControllerAddress());
        authObj.setLoginDt(System.currentTimeMillis());
        if (request.getSingleRecvAttributeByType((byte) 8) != null) {
            authObj.setIp(RadiusServerHelperBase.getRadiusIPAddress(request.getSingleRecvAttributeByType(
                    (byte) 8)));
        }
        authObj.setIpv6(RadiusAttrHelper.getFramedIpv6Address(request));

        authObj.setAccessType(RadiusHandler.getAsscessTypeByRadiusRequest(request));

        authObj.setServiceType(request.getServiceType());
        authObj.setTenantId(request.getTenantId());

        authObj.setMobileAuth(true);
        authObj.setImsi(request.getImsi());
        authObj.setImei(request.getImei());

        authObj.setMtInfo(createMobileEndpointInfo(request));
        authObj.setUserType(-1);

        RadiusStatusServer.getInstance().addRadiusOnlineUserEntity(request.getImsi(), authObj);
    }

    /**
     * Fills location info and RAT type from vendor-10415 attributes and APN from
     * Called-Station-Id. It treats Calling-Station-Id as the MSISDN and also writes it back onto
     * the request. RAT is set only when a value parses, so a parsed 6 becomes "6".
     */
    private static MobileTerminalInfo createMobileEndpointInfo(RadiusRequest request) {
        MobileTerminalInfo mobileTerminalInfo = new MobileTerminalInfo();
        mobileTerminalInfo.setUli(AcmCommonUtil.generateUserLocationInfo(
                request.getVendorAttribute(10415, (byte) 22)));
        String msisdn = request.getCallingStationId();
        mobileTerminalInfo.setMsisdn(msisdn);
        request.setMsisdn(msisdn);

        mobileTerminalInfo.setApn(AcmCommonUtil.getStringValue(request
                .getSingleRecvAttributeByType((byte) 30)));
        Integer rat = AcmCommonUtil.getIntValue(request.getVendorAttribute(10415, (byte) 21));
        if (rat != null) {
            mobileTerminalInfo.setRat(rat.toString());
        }
        return mobileTerminalInfo;
    }
}
