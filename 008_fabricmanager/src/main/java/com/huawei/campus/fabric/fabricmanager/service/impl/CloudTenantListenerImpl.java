package com.huawei.campus.fabric.fabricmanager.service.impl;

import com.huawei.campus.fabric.common.util.RpcUtil;
import com.huawei.campus.fabric.common.util.infocode.CommonInfoCodeUtil;
import com.huawei.campus.fabric.fabricmanager.service.dmq.model.TenantInfo;
import com.huawei.campus.fabric.fabricmanager.service.rule.tenant.CloudTenantCreateRule;
import com.huawei.campus.fabric.fabricmanager.service.rule.tenant.CloudTenantDeleteRule;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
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
     * @throws BaseException the transaction failed or the wait for it was interrupted
     */
    public static void onCloudTenantCreate(TenantInfo tenantInfo) throws BaseException {
        LOGGER.info("Begin to sync cloud tenant creating to l2l3app with {}.", tenantInfo);
        try {
            // get() blocks the caller until the transaction completes. A failed transaction or an
            // interrupted wait is thrown as BaseException, so the caller can tell the outcome.
            if (!RpcUtil.isFutureSuccess(DistributeTransactionUtil.createAndStartDtInstance("fabric-manager", null,
                null, CloudTenantCreateRule.class, tenantInfo))) {
                throw new BusinessException("publicinfocode.internal.err.0x00c80018");
            }
        } catch (InterruptedException | ExecutionException e) {
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            LOGGER.error("Failed to sync cloud tenant creating to l2l3app.", e);
            throw CommonInfoCodeUtil.conversionToBaseException(e);
        }
    }

    /**
     * 云租户删除下行l2l3app
     *
     * @param tenantInfo 信息
     * @throws BaseException the transaction failed or the wait for it was interrupted
     */
    public static void onCloudTenantDeleted(TenantInfo tenantInfo) throws BaseException {
        LOGGER.info("Begin to sync cloud tenant deleting to l2l3app with {}.", tenantInfo);
        try {
            // Blocks and throws the same way as creation, but uses the delete rule.
            if (!RpcUtil.isFutureSuccess(DistributeTransactionUtil.createAndStartDtInstance("fabric-manager", null,
                null, CloudTenantDeleteRule.class, tenantInfo))) {
                throw new BusinessException("publicinfocode.internal.err.0x00c80018");
            }
        } catch (InterruptedException | ExecutionException e) {
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            LOGGER.error("Failed to sync cloud tenant deleting to l2l3app.", e);
            throw CommonInfoCodeUtil.conversionToBaseException(e);
        }
    }
}
