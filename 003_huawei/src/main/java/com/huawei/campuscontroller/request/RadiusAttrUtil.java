package com.huawei.campuscontroller.request;

import com.huawei.campus.common.util.str.CommonStrUtil;
import com.huawei.campus.core.spring.BeanFactory;
import com.huawei.campus.radius.authentication.cache.entity.CwaPortalUserInfo;
import com.huawei.campuscontroller.base.cache.RadiusAuthCache;
import com.huawei.campuscontroller.base.dao.api.RadiusAuthCacheApi;
import com.huawei.secospace.component.policycenter.domain.RadiusAttributesEntity;
import com.huawei.secospace.radius.common.RadiusAttribute;
import com.huawei.secospace.radius.common.RadiusConst;
import com.huawei.secospace.radius.util.RadiusServerHelperBase;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class RadiusAttrUtil {
    private static final Logger log = LoggerFactory.getLogger(RadiusAttrUtil.class);

    /**
     * 最大的十六进制数
     */
    private static final int MAX_HEX = 0xFF;
    /**
     * Grace period in milliseconds, 30 seconds after the portal user came online.
     */
    private static final int TIME = 30000;

    /**
     * number two
     */
    private static final int NUM_TWO = 2;

    private RadiusAttrUtil() {

    }

    /**
     * log下发Radius属性
     *
     * @param attributeList SendRadiusAttributes
     * @param authResult 认证结果标记
     * @return 日志字符串
     */
    public static String logSendRadiusInfo(List<RadiusAttribute> attributeList, int authResult) {
        final StringBuilder sendInfoBuilder = new StringBuilder();
        // Only 1 is logged as a reject; every other value is logged as an accept.
        if (authResult == 1) {
            sendInfoBuilder.append("RadiusPacketType=AccessReject").append(RadiusConst.NEWLINE);
        } else {
            sendInfoBuilder.append("RadiusPacketType=AccessAccept").append(RadiusConst.NEWLINE);
        }
        List<RadiusAttributesEntity> radiusAttrs =
                RadiusAttrHelper.getRadiusAttributesEntities(attributeList, null, false);
        if (CollectionUtils.isEmpty(radiusAttrs)) {
            return sendInfoBuilder.toString();
        }
        for (RadiusAttributesEntity attrs : radiusAttrs) {
            // Attributes numbered 16 and 17 are never written to the log.
            if (attrs.getAttributeNo() != byteToUnsignedInt((byte) 16)
                    && attrs.getAttributeNo() != byteToUnsignedInt((byte) 17)) {
                int verdorId = attrs.getVendorId();
                // Vendor 9999 attributes are rendered with the flag set.
                if (9999 == verdorId) {
                    sendInfoBuilder
                            .append(RadiusServerHelperBase.attributeShowPrase(attrs, true))
                            .append(';')
                            .append(RadiusConst.NEWLINE);
                } else {
                    sendInfoBuilder
                            .append(RadiusServerHelperBase.attributeShowPrase(attrs, false))
                            .append(';')
                            .append(RadiusConst.NEWLINE);
                }
            }
        }
        // trim removes the final newline, and the substring then drops the last ';'.
        String sendInfoStr = sendInfoBuilder.toString().trim();
        return sendInfoStr.substring(0, sendInfoStr.length() - 1);
    }

    /**
     * byte转int
     *
     * @param input input
     * @return int
     */
    public static int byteToUnsignedInt(byte input) {
        // For example, (byte) -88 becomes 168.
        return input & MAX_HEX;
    }

    /**
     * buildCwaUserInfo
     *
     * @param userMac   userMac
     * @param authCache authCache
     * @return boolean
     */
    public static boolean buildCwaUserInfo(String userMac, RadiusAuthCache authCache) {
        // The station id is used as the device-group key for the cache lookup.
        String deviceGroupId = authCache.getStationId();
        RadiusAuthCacheApi radiusAuthCacheApi = BeanFactory.getBean(RadiusAuthCacheApi.class);
        RadiusAuthCache radiusAuthCache = radiusAuthCacheApi.get(deviceGroupId, userMac);
        // Cached values replace the ones on authCache only when a cache entry exists.
        if (radiusAuthCache != null) {
            // 从对应设备的缓存中取portal1x状态
            authCache.setPortal1xState(radiusAuthCache.getPortal1xState());
            // 赋值PortalUserInfo对象，为portal1x认证提供登录时间
            authCache.setCwaPortalUser(radiusAuthCache.getCwaPortalUser());
        }
        if (authCache.getCwaPortalUser() != null) {
            // 获取用户的上线时间
            CwaPortalUserInfo cwaPortalUserInfo = authCache.getCwaPortalUser();
            long currentTime = System.currentTimeMillis();
            // An online time of 0 means no login time was recorded, and the request is allowed.
            if (cwaPortalUserInfo.getOnlineTime() == 0) {
                return true;
            }

            // State 1 is allowed only within 30000 ms of coming online.
            if (authCache.getPortal1xState() == 1
                && currentTime < cwaPortalUserInfo.getOnlineTime() + TIME) {
                // 上线30秒内收到的重认证报文放行
                return true;
            }
            // State 2 is allowed regardless of time. Any other state, or no portal user, is
            // denied.
            if (authCache.getPortal1xState() == 2) {
                return true;
            }
            log.error("portal1x over 30 seconds cwaOnlineTime is {} currentTime is {} userMac is {} ",
                cwaPortalUserInfo.getOnlineTime(), currentTime, CommonStrUtil.anonymousStr(userMac));
            return false;
        }
        return false;
    }
}
