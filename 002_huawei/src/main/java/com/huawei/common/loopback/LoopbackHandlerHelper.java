/*
 * Guards loopback relation work per device with a distributed write lock, and records or checks
 * links between a device's loopbacks and policies. The lock key joins the device id, the loopback
 * business type and a fixed suffix, so each device has its own lock. Before a delete,
 * deleteConfigIdsValidate takes that lock, attaches it to the config object and asks whether any
 * id is still in use, without unlocking. Lock and lookup failures surface as ValidatorException
 * with an error code.
 */
package com.huawei.common.loopback;

import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.cloudsop.distributed.lock.api.IDistributedLock;
import com.huawei.cloudsop.distributed.lock.api.factory.DistributedLockFactory;
import com.huawei.cloudsop.distributed.lock.api.util.LockingException;
import com.huawei.common.loopback.constants.LoopbackConstants;
import com.huawei.common.util.ProfileRelParam;
import com.huawei.common.util.ProfileRelUtil;
import com.huawei.lsw.lswdhcpserver.util.LswDhcpServerUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * LoopbackHandlerHelper
 */
public final class LoopbackHandlerHelper {
    private static final Logger LOGGER = LoggerFactory.getLogger(LoopbackHandlerHelper.class);

    /**
     * Key suffix that keeps this relation lock apart from other locks on the same device and
     * business type.
     */
    private static final String LOCK_TYPE_LOOPBACK_REL = "loopbackrel";

    private static final String REL_PROFILE_TYPE = "loopback";
    private static final String DEVICE = "device";

    private LoopbackHandlerHelper() {
    }

    /**
     * getLoopbackRelLock
     *
     * @param deviceId device  ID
     * @return IDistributedLock
     * @throws ValidatorException ValidatorException
     */
    public static IDistributedLock getLoopbackRelLock(String deviceId) throws ValidatorException {
        IDistributedLock lock = null;
        try {
            // For device id d1 the key is "d1-" + LOOPBACK_BUSINESS + "-loopbackrel", so equal
            // device ids share one lock.
            lock = DistributedLockFactory.getInstance().getWriteLock(
                deviceId
                    + "-" + LoopbackConstants.LOOPBACK_BUSINESS + "-" + LOCK_TYPE_LOOPBACK_REL);
            // A null lock is turned into an exception, so callers never get null back.
            if (lock == null) {
                LOGGER.error("Get lock failed.");
                throw new ValidatorException("publicinfocode.apply.res.failed.0x00c80004");
            }
        } catch (LockingException e) {
            LOGGER.error("Get lock failed for {}.", e.getInfo());
            throw new ValidatorException(e.getErrorCode());
        }
        return lock;
    }

    /**
     * Add loopback profile rel.
     *
     * @param deviceId       device Id.
     * @param loopbackId     loopback Id.
     * @param tenantId       tenantId.
     * @param policyId       policyId.
     * @param policyIdentify policyIdentify.
     * @throws BusinessException errorCode.
     */
    public static void addLoopbackRel(String deviceId, String loopbackId, String tenantId, String policyId,
        String policyIdentify) throws BusinessException {
        // The device id is the owner with type "device", and the relation profile type is fixed to
        // "loopback".
        ProfileRelParam profileRelParam = new ProfileRelParam(deviceId, DEVICE, REL_PROFILE_TYPE, tenantId,
            policyIdentify);
        ProfileRelUtil.addRelData(profileRelParam, loopbackId, policyId);
    }

    /**
     * Verify delete loopback config.
     *
     * @param ids          deleted ids.
     * @param configObject config object.
     * @throws ValidatorException errorCode.
     */
    public static void deleteConfigIdsValidate(List<String> ids, ConfigObject configObject) throws
        ValidatorException {
        IDistributedLock lock = getLoopbackRelLock(configObject.getObjectId());
        // The lock is attached before lock() runs, so the config object holds it even if
        // acquisition fails.
        configObject.setLock(lock);
        try {
            lock.lock(3000);
        } catch (LockingException e) {
            LOGGER.error("lock failed for {}", e.getInfo());
            // 加锁失败时捕获返回异常信息
            throw new ValidatorException(e.getErrorCode());
        }
        try {
            // One id in use is enough to reject the whole delete request.
            boolean isUsedFlag = LswDhcpServerUtil.isUsed(configObject.getObjectId(), ids);
            if (isUsedFlag) {
                LOGGER.error("There are loopback being used.");
                throw new ValidatorException(LoopbackConstants.LOOPBACK_REL_CAN_NOT_DELETE);
            }
        } catch (BusinessException e) {
            LOGGER.error("Failed to query rel data for vlanif.");
            // A failed lookup is reported as a database access error, not as the original
            // BusinessException.
            throw new ValidatorException("publicinfocode.access.db.failed.0x00c80001");
        }
    }
}
