/*
 * Updates the portal MAC-first state after a proxied authentication, in one of two ways. For a
 * MAC-first request that is not a MAC-bypass request, the User-Name value becomes the request's
 * account name, the template id becomes its data source, and the request is stored through
 * dealPortalMacStore. For a MAC-first request that is a MAC-bypass request, and only when the
 * tenant's period-extend setting is on, the cached entity's login time is refreshed, the cache
 * entry is replaced, and a database update is queued. In any other case nothing changes.
 */
package com.huawei.campus.radius.authentication.proxy;

import com.huawei.campus.common.util.str.CommonStrUtil;
import com.huawei.campus.compoent.aaa.min.util.ParameterConfigApiUtil;
import com.huawei.campus.core.spring.BeanFactory;
import com.huawei.campus.radius.authentication.cache.entity.PortalMacFirstCacheEntity;
import com.huawei.campus.radius.authentication.dao.impl.PortalMacFirstCacheDaoImpl;
import com.huawei.campus.radius.authentication.dao.queue.child.PortalMacQueueForUpDB;
import com.huawei.campus.radius.authentication.dao.util.PortalMacFirstUtils;
import com.huawei.campus.radius.authentication.entity.PortalMacFirstEntity;
import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.secospace.radius.common.RadiusAttribute;
import com.huawei.secospace.radius.util.RadiusRequestUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 三方认证方式portal二次认证Mac优先
 */
public final class ProxyMacFirstRecord {

    private static final Logger LOGGER = LoggerFactory.getLogger(ProxyMacFirstRecord.class);

    private ProxyMacFirstRecord() {
    }

    /**
     * 认证记录
     *
     * @param preRequest preRequest
     * @param templateId templateId
     */
    public static void record(RadiusRequest preRequest, String templateId) {
        // mac优先且非MAC旁路认证：记录UserName属性并更新认证缓存
        if (PortalMacFirstUtils.isPortalMacFirst(preRequest) && !RadiusRequestUtil.isMacBypassProtocol(preRequest)) {
            // Reads attribute type 1 (User-Name); its value is set on the request before
            // dealPortalMacStore, which receives the whole request.
            RadiusAttribute radiusAttribute =
                    preRequest.getSingleRecvAttributeByType((byte) 1);
            byte[] userNameAttr = radiusAttribute.getAttributeValue();
            preRequest.setAccountName(userNameAttr);
            preRequest.setDataSource(templateId);
            // 更新缓存
            PortalMacFirstUtils.dealPortalMacStore(preRequest, true);
            LOGGER.info("portal2 MacFirst record cache.userMac is {}.",
                    CommonStrUtil.anonymousStr(preRequest.getStationId()));
        } else if (PortalMacFirstUtils.isPortalMacFirst(preRequest) && RadiusRequestUtil
                .isMacBypassProtocol(preRequest)
                && ParameterConfigApiUtil.portalMacPeriodExtend(preRequest.getTenantId())) {
            // MAC旁路认证，只更新过期时间
            PortalMacFirstCacheEntity portalMacFirstCacheEntity = PortalMacFirstUtils.macAuthPortalMacFirst(preRequest);
            // With no cached entity there is nothing to extend, so the method logs and returns
            // without touching the cache or the queue.
            if (portalMacFirstCacheEntity == null) {
                LOGGER.error("portalMacFirstCacheEntity is null, userMac is {}",
                        CommonStrUtil.anonymousStr(preRequest.getStationId()));
                return;
            }

            // 刷新登录时间，更新缓存和数据库
            portalMacFirstCacheEntity.setLoginTime(System.currentTimeMillis());
            // The entity is converted after the login time is set, so both the cache and the
            // queued database row carry the new time.
            PortalMacFirstEntity portalMacFirstEntity = PortalMacFirstUtils.convertCacheToDB(portalMacFirstCacheEntity);
            BeanFactory.getBean(PortalMacFirstCacheDaoImpl.class)
                    .replacePortalMacCache(portalMacFirstCacheEntity);
            // The database write is handed to a queue rather than done in this call.
            PortalMacQueueForUpDB.getInstance().enQueue(portalMacFirstEntity);
            LOGGER.info("portal2 MacFirst update cache expire time.userMac is {}.",
                    CommonStrUtil.anonymousStr(preRequest.getStationId()));
        }
    }
}
