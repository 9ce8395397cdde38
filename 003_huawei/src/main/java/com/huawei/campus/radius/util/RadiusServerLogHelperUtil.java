/*
 * Package-private helpers that RadiusServerLogHelper calls while it fills a
 * RadiusLoginOrLogoutLog. They set the access-device MAC, copy IMSI and IMEI from the request, and
 * take the AP MAC from a single vendor attribute by passing it to RadiusServerLogUtil.setApMac.
 */
package com.huawei.campus.radius.util;

import com.huawei.campuscontroller.request.RadiusAttrHelper;
import com.huawei.campuscontroller.request.RadiusRequestBase;
import com.huawei.secospace.component.online.domain.RadiusLoginOrLogoutLog;
import com.huawei.secospace.component.policycenter.domain.AcmDeviceEntity;
import com.huawei.secospace.component.policycenter.domain.RadiusAttributesEntity;
import com.huawei.secospace.radius.common.RadiusAttribute;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * RadiusLoginOrLogoutLog设置日志辅助类
 */
public final class RadiusServerLogHelperUtil {
    private static final Logger log = LoggerFactory.getLogger(RadiusServerLogHelperUtil.class);

    private static final int NUM_0XFF = 0xff;

    private RadiusServerLogHelperUtil() {
    }

    /**
     * 处理接入设备的mac地址
     *
     * @param request               RadiusRequestBase
     * @param radiusLoginOrLogoutLog 日志对象
     */
    static void handleDeviceMac(RadiusRequestBase request, RadiusLoginOrLogoutLog radiusLoginOrLogoutLog) {
        AcmDeviceEntity acmRadiusClient = request.getAcmRadiusClient();
        String deviceMac = "";
        // The device MAC stays an empty string, never null, when the request has no client entity
        // or the client type equals the "3rd" marker.
        if (acmRadiusClient != null && !CommonConstants.THIRD_PART.equals(acmRadiusClient.getType())) {
            deviceMac = request.getDeviceMac();
        }
        radiusLoginOrLogoutLog.setDeviceMac(deviceMac);
    }

    /**
     * 设置mobile移动终端认证及下线时的IMSI和IMEI信息
     *
     * @param request               RadiusRequestBase
     * @param radiusLoginOrLogoutLog 日志对象
     */
    static void setMobileTerminalInfo(RadiusRequestBase request, RadiusLoginOrLogoutLog radiusLoginOrLogoutLog) {
        radiusLoginOrLogoutLog.setImsi(request.getImsi());
        radiusLoginOrLogoutLog.setImei(request.getImei());
    }

    /**
     * 设置日志对象的属性
     *
     * @param attribute 属性
     * @param log      日志对象
     */
    static void setSpecialVendorOfAttr(RadiusAttribute attribute, RadiusLoginOrLogoutLog log) {
        // The single attribute is wrapped in a list because the entity converter takes a list.
        // Only returned entries numbered 141 are written as the AP MAC, and a null result leaves
        // the log untouched.
        List<RadiusAttribute> attrList = new ArrayList<>();
        attrList.add(attribute);
        List<RadiusAttributesEntity> attrEntities = RadiusAttrHelper.getRadiusAttributesEntities(attrList,
                null, true);
        int huaweiAPMAC = 141;
        if (null != attrEntities) {
            RadiusServerLogUtil.setApMac(attrEntities, huaweiAPMAC, log);
        }
    }
}
