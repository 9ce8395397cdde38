/*
 * Resolves which access device a RADIUS request came from, then copies that device's settings and
 * shared key onto the request. dealAcmAuthSwitchParameter drives the flow. It fills IMSI, IMEI and
 * NAS IP, then looks the device up by the MAC and SSID in attribute 30 unless the request is a
 * mobile one. If that fails it falls back to a lookup by NAS IP or remote IP.
 * genRequestAttrByDevice then writes the device's groups, tenant, feature switches and device IP
 * onto the request, and the PSK is set from the device key and replaced for test users.
 */
package com.huawei.secospace.radius.util;

import com.huawei.campus.common.util.str.CommonStrUtil;
import com.huawei.campus.radius.util.acmhelperutil.AcmCommonUtil;
import com.huawei.campuscontroller.request.RadiusRequestBase;
import com.huawei.enterprise.naas.core.util.CharsetUtil;
import com.huawei.secospace.component.policycenter.domain.AcmDeviceEntity;
import com.huawei.secospace.radius.common.RadiusAttribute;
import com.huawei.secospace.radius.common.TestUserHandler;
import com.huawei.secospace.radius.speclog.RadiusLog;

import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * RadiusRequestBase util class
 *
 */
public final class RadiusRequestBaseUtil {
    private static final Logger log = LoggerFactory.getLogger(RadiusRequestBaseUtil.class);

    private RadiusRequestBaseUtil() {
    }

    /**
     * dealAcmAuthSwitchParameter
     *
     * @param radiusRequestBase radiusRequestBase
     */
    public static boolean dealAcmAuthSwitchParameter(RadiusRequestBase radiusRequestBase) {
        // Must run first: it sets the ACM RADIUS client on the request, which the null check below
        // and both key lookups read.
        setAcmRadiusClientParameter(radiusRequestBase);
        if (null == radiusRequestBase.getAcmRadiusClient()) {
            // No device matched by MAC/SSID or by IP, or the IP match has RADIUS disabled; the
            // caller gets false and no PSK is set.
            RadiusLog.radiusErrorLog("ER0001", radiusRequestBase.getRemoteIp());
            return false;
        }
        // The shared key is the device's decrypted auth key encoded as UTF-8 bytes; it is set
        // before the test-user check so ordinary requests keep it.
        radiusRequestBase.setPsk(
                CharsetUtil.getBytes(radiusRequestBase.getAcmRadiusClient().buildAuthKeyDecrypt(),
                        "UTF-8"));

        // TestUser
        if (TestUserHandler.isTestUser(radiusRequestBase)) {
            String tenantId = radiusRequestBase.getAcmRadiusClient().getTenantId();
            String testUserName = TestUserHandler.getTestUserName(radiusRequestBase);
            log.debug("tenantId is {} testUserName is {} ", tenantId, testUserName);
            // Test users get a share key looked up by tenant and test user name, which overwrites
            // the device key set just above.
            String shareKey = TestUserHandler.getTestUserShareKey(tenantId, testUserName);
            radiusRequestBase.setPsk(CharsetUtil.getBytes(shareKey, "UTF-8"));
        }

        return true;
    }

    private static boolean setAcmRadiusClientParameter(RadiusRequestBase radiusRequestBase) {
        // Stays null for mobile-auth requests and when attribute 30 is absent, which forces the
        // IP-based lookup below.
        AcmDeviceEntity device = null;

        // imsi imei
        radiusRequestBase.setImsi(
                AcmCommonUtil.getStringValue(
                        radiusRequestBase.getVendorAttribute(10415,
                                (byte) 1)));
        radiusRequestBase.setImei(
                AcmCommonUtil.getImeiValue(
                        radiusRequestBase.getVendorAttribute(10415,
                                (byte) 20)));
        // Stored before the device lookup because getDeviceIp prefers this NAS IP over the
        // request's remote IP.
        radiusRequestBase.setNasIpAddr(getNasIpAddress(radiusRequestBase));

        if (!radiusRequestBase.isMobileAuthFlag()) {
            // first you must get device id that the req is from and then get
            // auth key
            RadiusAttribute item = radiusRequestBase.getSingleRecvAttributeByType(
                    (byte) 30);
            if (null != item) {
                // MAC and SSID are parsed from the same attribute; for "aa:bb:cc:dd:ee:ff:guest"
                // the part before the last colon, formatted as a MAC, becomes deviceMac and
                // "guest" the ssid (see getMacAndSSID).
                String deviceMac = RadiusRequestUtil.getDeviceMacFromAttribute(item);
                radiusRequestBase.setDeviceMac(deviceMac);
                String ssidOrInterface = RadiusRequestUtil.getSSIDFromAttribute(item);
                radiusRequestBase.setSsid(ssidOrInterface);
                log.debug("before query device entity device Mac is {} ",
                        CommonStrUtil.anonymousStr(deviceMac));
                device = AcmHelperUtil.queryDeviceEntity(deviceMac,
                        ssidOrInterface,
                        radiusRequestBase);
            }
        }

        // A device found by MAC but holding an empty auth key is treated as not found, so the IP
        // lookup gets a chance to supply one.
        if (null == device || 0 == device.getAuthKey().length) {
            device = getAcmDeviceEntityByIp(radiusRequestBase);
        }

        return genRequestAttrByDevice(device, radiusRequestBase);
    }

    private static String getNasIpAddress(RadiusRequestBase radiusRequestBase) {
        // Converted to dotted text through getAttributeIpAddress; null when the request carries no
        // attribute 4.
        RadiusAttribute nasIPAddress = radiusRequestBase.getSingleRecvAttributeByType(
                (byte) 4);
        String nasIPAddr = null;
        if (null != nasIPAddress) {
            nasIPAddr = RadiusRequestUtil.getAttributeIpAddress(nasIPAddress);
        }

        return nasIPAddr;
    }

    /**
     * Lookup order is the NAS IP attribute first, then the request's remote IP; see getDeviceIp.
     */
    private static AcmDeviceEntity getAcmDeviceEntityByIp(RadiusRequestBase radiusRequestBase) {
        return getDeviceNasIp(getDeviceIp(radiusRequestBase));
    }

    private static String getDeviceIp(RadiusRequestBase radiusRequestBase) {
        return radiusRequestBase.getNasIpAddr() != null ? radiusRequestBase.getNasIpAddr()
                : radiusRequestBase.getRemoteIp();
    }

    private static boolean genRequestAttrByDevice(AcmDeviceEntity device,
            RadiusRequestBase radiusRequestBase) {
        if (null != device) {
            // The entity itself becomes the request's RADIUS client; its accessDeviceId is changed
            // in place below, so the change is visible through both references.
            radiusRequestBase.setAcmRadiusClient(device);
            radiusRequestBase.setDeviceGroupId(device.getDeviceGroupId());
            radiusRequestBase.setAuthGroupId(device.getAuthGroupId());
            radiusRequestBase.setAuthGroupBsid(device.getAuthGroupBsid());
            radiusRequestBase.setDeviceId(device.getId());
            radiusRequestBase.setType(device.getType());
            radiusRequestBase.setTenantId(device.getTenantId());
            // accessDeviceID 配置了虚达取虚达，没配置还是设备id不变
            device.setAccessDeviceId(Optional.ofNullable(AcmHelperUtil.getAccessDeviceMac(
                            radiusRequestBase.getRecvAttributeList()))
                    .orElse(device.getId()));
            radiusRequestBase.setAccountingEnable(device.isAccountingEnable());
            radiusRequestBase.setNatCoaEnable(device.isNatCoaDM());
            radiusRequestBase.setAuthMode(device.getAuthMode());
            radiusRequestBase.setDeviceName(device.getDeviceName());
            radiusRequestBase.setRadiusServiceTypeEnable(device.isRadiusSerTypeEnable());
            radiusRequestBase.setRadiusServiceTypeDevice(device.getRadiusSerTypeDevice());

            // 只有portalAuthType为1时才设置这些portal参数
            if (1 == device.getPortalAuthType()) {
                radiusRequestBase.setPortalAuthType(device.getPortalAuthType());
                radiusRequestBase.setAnonymousAuthEnable(device.isAnonymousAuthEnable());
                radiusRequestBase.setQrcodeAuthEnable(device.isQrcodeAuthEnable());
                radiusRequestBase.setSocialAuthEnable(device.isSocialAuthEnable());
                radiusRequestBase.setWeChatUrlAuthEnable(device.isWeChatUrlAuthEnable());
                radiusRequestBase.setUserSynchronizeEnable(device.isUserSynchronizeEnable());
                // 认证后获取
                radiusRequestBase.setDeviceIp(device.getDeviceIp());
                //免认证参数
                radiusRequestBase.setFreeAuthMode(device.getFreeAuthMode());
                radiusRequestBase.setAuthExpire(device.getAuthExpire());
                radiusRequestBase.setAuthExpireUnit(device.getAuthExpireUnit());
                radiusRequestBase.setPasscodeEnable(device.isPasscodeEnable());
            } else {
                // Non-portal devices take the device IP from NAS IP or remote IP, and the same
                // value is written back into the device entity.
                setDeviceIp(device, radiusRequestBase);

            }
            if ("3rd".equalsIgnoreCase(device.getType())) {
                // 认证后获取
                radiusRequestBase.setDeviceIp(device.getDeviceIp());
            }

            return true;
        }
        log.debug("device = null and setRadiusClientParameter return false");
        return false;
    }

    private static void setDeviceIp(AcmDeviceEntity device, RadiusRequestBase radiusRequestBase) {
        String deviceIp = getDeviceIp(radiusRequestBase);
        radiusRequestBase.setDeviceIp(deviceIp);
        device.setDeviceIp(deviceIp);
    }

    private static AcmDeviceEntity getDeviceNasIp(String ip) {
        AcmDeviceEntity acmDev;
        // A null or empty IP skips the lookup and yields null.
        if (!StringUtils.isEmpty(ip)) {
            acmDev = AcmHelperUtil.queryDeviceEntity(ip);
            // A device found by IP is used only when RADIUS is enabled on it; otherwise null,
            // which makes dealAcmAuthSwitchParameter fail.
            if ((null != acmDev) && (acmDev.isEnableRadius())) {
                return acmDev;
            }
        }

        return null;
    }

}
