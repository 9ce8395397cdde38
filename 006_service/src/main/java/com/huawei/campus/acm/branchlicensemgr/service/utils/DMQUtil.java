/*
 * Builds license-event messages with generated builders, serializes each one to bytes, and
 * publishes it through the shared BaseDmqProducer instance to a fixed topic for each message kind.
 * A null tenant id makes an event network-wide: the deactivation and CI messages put ADMIN_ID in
 * its place, while the expire-time message leaves the tenant unset. The higher-level helpers build
 * series lists or expire-time maps and hand them to the send methods here or to LicenseUtil. These
 * helpers cover series deactivation, permanent-license upload and expire time after an order
 * change. The class holds only constants, so the methods can be called in any order.
 */
package com.huawei.campus.acm.branchlicensemgr.service.utils;

import com.huawei.campus.acm.branchlicensemgr.dao.entity.BranchLicenseEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.BranchLicenseSeriEntity;
import com.huawei.campus.acm.branchlicensemgr.dmq.BranchLicenseDmq;
import com.huawei.campus.acm.branchlicensemgr.dmq.InsightLicenseMsg;
import com.huawei.campus.acm.branchlicensemgr.dmq.LicenseExpireTimeDmq;
import com.huawei.campus.acm.branchlicensemgr.dmq.SnsLicenseOperMsg;
import com.huawei.campus.acm.branchlicensemgr.dmq.TenantDisableStrategyDmq;
import com.huawei.campus.spi.baseservicemgr.producer.BaseDmqProducer;
import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Util for DMQ.
 *
 */
public final class DMQUtil {
    private static final Logger log = LoggerFactory.getLogger(DMQUtil.class);
    /**
     * Tenant id written into deactivation and CI messages when the caller passes no tenant.
     */
    private static final String ADMIN_ID = "00000000-0000-0000-0000-000000000000";
    /**
     * Topic for the deactivation message that onBranchLsnExpiredDmq builds, and so for
     * onCreateBranchLsnDmq as well.
     */
    private static final String LICENSE_MANAGER_DMQ_TOPIC = "topic_campus_licensemanager_deactive";
    /**
     * Topic for the per-series expire-time message built by onCreatLsnExpireDmq.
     */
    private static final String LICENSE_MGR_EXPIRE_DMQ_TOPIC = "topic_campus_licensemgr_expire_time";
    /**
     * Topic for the SNS series usage message built by sendSnsLsnUpdateDmq.
     */
    private static final String LICENSE_SNS_TOPIC = "topic_campus_license_sns_update";
    private DMQUtil() {
    }

    /**
     * 下发branchLsn失效dmq数据.
     *
     * @param id 租户id
     * @param expiredSeries 过期设备型号
     * @param reason      失效原因
     */
    public static void onCreateBranchLsnDmq(String id, List<String> expiredSeries, int reason) {
        // Passes a null product, so the product field is never set on the built message.
        onBranchLsnExpiredDmq(id, expiredSeries, reason, null);
    }

    /**
     * branchLsn过期发送dmq数据.
     *
     * @param id       租户id
     * @param expiredSeries 过期设备型号
     * @param reason      失效原因
     * @param product  设备产品
     */
    public static void onBranchLsnExpiredDmq(String id, List<String> expiredSeries, int reason,
                                                          BranchLicenseDmq.LsnDeactiveMsg.Product product) {
        BranchLicenseDmq.LsnDeactiveMsg.Builder branchLsnMsg = BranchLicenseDmq.LsnDeactiveMsg.newBuilder();
        // A null id selects the global status with ADMIN_ID as tenant. Any other id selects the
        // tenant status with that id.
        if (null == id) {
            branchLsnMsg.setStatus(BranchLicenseDmq.LsnDeactiveMsg.Status.global);
            branchLsnMsg.setTenantId(ADMIN_ID);
        } else {
            branchLsnMsg.setStatus(BranchLicenseDmq.LsnDeactiveMsg.Status.tenant);
            branchLsnMsg.setTenantId(id);
        }
        // The product is written only when given; otherwise the builder keeps its default.
        if (null != product) {
            branchLsnMsg.setProduct(product);
        }
        branchLsnMsg.setReason(reason);
        // A null or empty list leaves the message with no device series. Null entries inside the
        // list are skipped rather than added.
        if (!CollectionUtil.isCollectionEmpty(expiredSeries)) {
            expiredSeries.stream().filter(Objects::nonNull).forEach(branchLsnMsg::addDeviceSeries);
        }
        log.info("onCreateBranchLsnDmq: topic is " + LICENSE_MANAGER_DMQ_TOPIC);
        // The message is built and serialized once, then sent as a single byte payload.
        BaseDmqProducer.getInstance().sendMessage(LICENSE_MANAGER_DMQ_TOPIC, branchLsnMsg.build().toByteArray());
    }

    /**
     * 租户CI许可状态下发dmq.
     *
     * @param tenantId tenantId
     * @param series   series
     * @param operType operType
     */
    public static void onUpdateCILsnStatusDmq(String tenantId, List<String> series,
    InsightLicenseMsg.InsightLicense.OperType operType) {
        log.info("UpdateCILsnStatusDmq begin，tenantId={}，operType={}, series.size={}!",
                tenantId, operType, series.size());
        InsightLicenseMsg.InsightLicense.Builder tenantLsnMsg =
                InsightLicenseMsg.InsightLicense.newBuilder();
        // One message per call carries the operation type. Each series then becomes its own entity
        // with the same tenant id and the series as resource id.
        tenantLsnMsg.setOperType(operType);
        if (!CollectionUtil.isCollectionEmpty(series)) {
            series.forEach(resourceId -> {
                InsightLicenseMsg.InsightLicenseEntity.Builder insightLicenseEntity =
                        InsightLicenseMsg.InsightLicenseEntity.newBuilder();
                // A null tenant puts ADMIN_ID on every entity, the same substitution
                // onBranchLsnExpiredDmq makes.
                if (null == tenantId) {
                    insightLicenseEntity.setTenantId(ADMIN_ID);
                } else {
                    insightLicenseEntity.setTenantId(tenantId);
                }
                insightLicenseEntity.setResourceId(resourceId);
                tenantLsnMsg.addInsightLicenseEntity(insightLicenseEntity);
            });
        }
        // Sent even when the series list is empty, in which case the message carries only the
        // operation type.
        BaseDmqProducer.getInstance().sendMessage("topic_insight_license_manager", tenantLsnMsg.build().toByteArray());
        log.info("UpdateCILsnStatusDmq end，tenantId={}，operType={}, series.size={}!", tenantId, operType,
                series.size());
    }

    /**
     * 发送license到期时间更新dmq数据.
     *
     * @param tenantId 租户id
     * @param seriesExpireTime 设备型号及其到期时间
     * @param reason 失效原因
     */
    public static void onCreatLsnExpireDmq(String tenantId,
                                                        Map<String, String> seriesExpireTime, int reason) {
        LicenseExpireTimeDmq.LsnExpireTimeMsg.Builder lsnExpireMsg =
                LicenseExpireTimeDmq.LsnExpireTimeMsg.newBuilder();
        // The status is always the changed value, whatever the reason code.
        lsnExpireMsg.setStatus(LicenseExpireTimeDmq.LsnExpireTimeMsg.Status.changed);
        // A null tenant leaves the tenant field unset instead of using ADMIN_ID.
        if (null != tenantId) {
            lsnExpireMsg.setTenantId(tenantId);
        }
        lsnExpireMsg.setReason(reason);
        LicenseExpireTimeDmq.DevSeriesExpireTimeEntity.Builder seriesExpireEntity = null;
        // Each map entry gets a fresh entity builder. Entries with a null key are skipped. A null
        // value keeps the series but leaves its expire time unset, so {"All": null} yields one
        // entity for "All" with no time.
        Iterator<Map.Entry<String, String>> iterator = seriesExpireTime.entrySet().iterator();
        while (iterator.hasNext()) {
            seriesExpireEntity = LicenseExpireTimeDmq.DevSeriesExpireTimeEntity.newBuilder();
            Map.Entry<String, String> entry = iterator.next();
            String series = entry.getKey();
            String time = entry.getValue();
            if (null != series) {
                seriesExpireEntity.setDeviceSeries(entry.getKey());
                if (null != time) {
                    seriesExpireEntity.setExpireTime(entry.getValue());
                }
                lsnExpireMsg.addSeriesExpireTimeEntity(seriesExpireEntity);
            }
        }
        log.info("onCreatLsnExpireDmq: topic is " + LICENSE_MGR_EXPIRE_DMQ_TOPIC);
        BaseDmqProducer.getInstance().sendMessage(LICENSE_MGR_EXPIRE_DMQ_TOPIC, lsnExpireMsg.
                build().toByteArray());
    }

    /**
     * 发送sns数据.
     *
     * @param operType       操作类型
     * @param licenseSources   总量
     */
    public static void sendSnsLsnUpdateDmq(SnsLicenseOperMsg.SnsLicenseOper.OperType operType,
            List<BranchLicenseSeriEntity> licenseSources) {
        // A null or empty list sends nothing.
        if (CollectionUtil.isCollectionEmpty(licenseSources)) {
            log.info("sendSnsLsnUpdateDmq#licenseSource is null or empty");
            return;
        }
        log.info("sendSnsLsnUpdateDmq#start send dmq, size is {}", licenseSources.size());
        SnsLicenseOperMsg.SnsLicenseOper.Builder snsLicenseOperMsg = SnsLicenseOperMsg.SnsLicenseOper.newBuilder();
        snsLicenseOperMsg.setOperType(operType);
        // Each license row becomes one entity. Its used count goes into resNum and its total count
        // into totalNum, all under the caller's operation type.
        licenseSources.forEach(license -> {
            SnsLicenseOperMsg.SnsLicenseOperEntity.Builder entity =
                    SnsLicenseOperMsg.SnsLicenseOperEntity.newBuilder();
            entity.setSeries(license.getSeries());
            entity.setResNum(license.getUsedNum());
            entity.setTotalNum(license.getTotalNum());
            snsLicenseOperMsg.addSnsLicenseOperEntity(entity.build());
        });
        BaseDmqProducer.getInstance().sendMessage(LICENSE_SNS_TOPIC, snsLicenseOperMsg.build().toByteArray());
    }

    /**
     * 发送expire时间.
     *
     * @param type         工单类型
     * @param oldstatus    旧的状态
     * @param licenseEntity 工单实体
     */
    public static void sendLsnExpireDmq(String type, String oldstatus, BranchLicenseEntity licenseEntity) {
        // 当前为社区版且旧状态为正常时，不下发dmq
        if (!"COMM".equalsIgnoreCase(type)
            || !"normal".equalsIgnoreCase(oldstatus)) {
            // Holds a single "All" entry, the same key that sendUploadPermanentLsnDmq uses.
            Map<String, String> newEndTime = new HashMap<>();
            String expireTimeNew = null;
            // The stored type is encrypted, so it is decrypted before the comparison. A COMM order
            // gets the fixed time value. Any other type uses the decrypted revoke date, which is
            // null if decryption fails.
            String currentType = LicenseUtil.decrypt(licenseEntity.getType());
            if ("COMM".equalsIgnoreCase(currentType)) {
                expireTimeNew = "253402271999000";
            } else {
                expireTimeNew = LicenseUtil.decrypt(licenseEntity.getRevokeDate());
            }
            newEndTime.put("All", expireTimeNew);
            // 工单id为0时下发全局dmq
            if ("0".equals(licenseEntity.getId())) {
                LicenseUtil.onCreatLsnExpireDmq(null, newEndTime, 0);
            }
        }
    }

    /**
     * 向设备平台发送下架设备型号消息.
     *
     * @param seriesEntities 设备型号实体
     * @param lsnId          许可id
     */
    public static void sendDeactiveSeriesDmq(List<BranchLicenseSeriEntity> seriesEntities, String lsnId) {
        if (!CollectionUtil.isCollectionEmpty(seriesEntities)) {
            // Collects only the series names, keeping the entity order; these feed all the
            // messages below.
            List<String> deactiveSeries = seriesEntities.stream().map(BranchLicenseSeriEntity::getSeries)
                    .collect(Collectors.toList());
            // The deactivation messages are all sent before the CI frozen message, each with a
            // null tenant and reason 1.
            LicenseUtil.onCreateBranchLsnDmq(null, deactiveSeries, 1);
            // 向设备平台发送下架设备型号消息
            // POLAR型号下架下发dmq特殊处理
            if ("2".equals(lsnId)) {
                // Only this branch sets the polals product, through the four-argument method.
                onBranchLsnExpiredDmq(null, deactiveSeries,
                    1, BranchLicenseDmq.LsnDeactiveMsg.Product.polals);
            } else {
                LicenseUtil.onCreateBranchLsnDmq(null, deactiveSeries, 1);
            }
            // CI路由器租户断流
            LicenseUtil.onUpdateCILsnStatusDmq(null, deactiveSeries,
                InsightLicenseMsg.InsightLicense.OperType.frozen);
        }
    }

    /**
     * 上传永久工单后下发到期时间dmq.
     *
     */
    public static void sendUploadPermanentLsnDmq() {
        // 清除租户状态缓存
        CacheUtil.clearBranchStatusCache();
        // 全网永久工单
        Map<String, String> expireTime = new HashMap<>();
        expireTime.put("All", null);
        // The branch status cache is cleared before the expire-time message is published. The null
        // time under "All" is passed on as is, with reason 0 and no tenant.
        LicenseUtil.onCreatLsnExpireDmq(null, expireTime, 0);
        log.info("[BranchLicenseMgrServiceImpl]Succeeded to upload license.");
    }

    /**
     * CI License临期断流策略dmq.
     *
     * @param tenantIds 租户列表
     */
    public static void onDisableStrategyChangeDmq(List<String> tenantIds) {
        TenantDisableStrategyDmq.TenantDisableStrategyMsg.Builder tenantDisableStrategyMsg =
                TenantDisableStrategyDmq.TenantDisableStrategyMsg.newBuilder();
        // An empty or null list sends the init status with no tenants. Otherwise the remove status
        // is sent with every listed id, duplicates included.
        if (CollectionUtil.isCollectionEmpty(tenantIds)) {
            tenantDisableStrategyMsg.setStatus(TenantDisableStrategyDmq.TenantDisableStrategyMsg.Status.init);
        } else {
            tenantDisableStrategyMsg.setStatus(TenantDisableStrategyDmq.TenantDisableStrategyMsg.Status.remove);
            tenantIds.forEach(tenantDisableStrategyMsg::addTenantId);
        }
        // One message per call on this fixed topic.
        BaseDmqProducer.getInstance().sendMessage("topic_campus_licensemgr_disable_strategy_change",
                tenantDisableStrategyMsg.build().toByteArray());
    }
}
