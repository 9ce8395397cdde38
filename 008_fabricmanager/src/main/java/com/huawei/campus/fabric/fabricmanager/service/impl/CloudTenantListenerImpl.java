package com.huawei.campus.fabric.fabricmanager.service.impl;

import com.huawei.campus.fabric.fabricmanager.service.dmq.model.TenantInfo;
import com.huawei.campus.fabric.fabricmanager.service.rule.tenant.CloudTenantCreateRule;
import com.huawei.campus.fabric.fabricmanager.service.rule.tenant.CloudTenantDeleteRule;
import com.huawei.ncecommon.transaction.agent.adapter.api.DistributeTransactionUtil;

import java.util.concurrent.ExecutionException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Static entry points that run cloud tenant create and delete as distributed transactions.
 */
public final class CloudTenantListenerImpl {
    private static final Logger LOGGER = LoggerFactory.getLogger(CloudTenantListenerImpl.class);

    private CloudTenantListenerImpl() {
    }

    /**
     * 云租户创建下行l2l3app
     *
     * @param tenantInfo 信息
     */
    public static void onCloudTenantCreate(TenantInfo tenantInfo) {
        LOGGER.info("Begin to sync cloud tenant creating to l2l3app with {}.", tenantInfo);
        try {
            // get() blocks the caller until the transaction completes. Interruption and
            // transaction failure are only logged, so the method returns normally either way and
            // the caller cannot tell the outcome.
            DistributeTransactionUtil.createAndStartDtInstance("fabric-manager", null,
                null, CloudTenantCreateRule.class, tenantInfo).get();
        } catch (InterruptedException | ExecutionException e) {
            LOGGER.error("Failed to sync cloud tenant creating to l2l3app.", e);
        }
    }

    /**
     * 云租户删除下行l2l3app
     *
     * @param tenantInfo 信息
     */
    public static void onCloudTenantDeleted(TenantInfo tenantInfo) {
        LOGGER.info("Begin to sync cloud tenant deleting to l2l3app with {}.", tenantInfo);
        try {
            // Blocks and logs the same way as creation, but uses the delete rule.
            DistributeTransactionUtil.createAndStartDtInstance("fabric-manager", null,
                null, CloudTenantDeleteRule.class, tenantInfo).get();
        } catch (InterruptedException | ExecutionException e) {
            LOGGER.error("Failed to sync cloud tenant deleting to l2l3app.", e);
        }
    }
}
