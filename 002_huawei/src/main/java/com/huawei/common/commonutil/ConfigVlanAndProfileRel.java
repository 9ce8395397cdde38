/*
 * Maintains the VLAN configuration bound to devices through profile relations. Deleting a device's
 * VLAN config finds its relations of the VLAN profile type, removes them, and then revisits each
 * referenced VLAN. A VLAN left with no relations is deleted, unless it was created manually, in
 * which case it is kept and marked as not auto-created. Adding and deleting VLAN config runs
 * validation, template additions and template deletions in that order while holding a distributed
 * write lock per device group, and reports false when a LockingException occurs.
 */
package com.huawei.common.commonutil;

import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.configvlan.service.dao.VlanConfigDao;
import com.huawei.campus.acm.configvlan.service.entity.ConfigVlanInfoEntity;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.profile.rel.IProfileRelApi;
import com.huawei.campus.cfgservice.spi.profile.rel.model.ProfileRelEntity;
import com.huawei.cloudsop.distributed.lock.api.IDistributedLock;
import com.huawei.cloudsop.distributed.lock.api.factory.DistributedLockFactory;
import com.huawei.cloudsop.distributed.lock.api.util.LockingException;
import com.huawei.common.commonutil.vlanandprofilerel.VlanAndProfileCommonUtil;
import com.huawei.common.commonutil.vlanandprofilerel.VlanAndProfileRelValidator;
import com.huawei.common.commonutil.vlanandprofilerel.VlanTemplateConfigUtil;
import com.huawei.common.util.CommonUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Vlan和profile绑定操作封装类
 */
public final class ConfigVlanAndProfileRel {

    private static final Logger LOGGER = LoggerFactory.getLogger(ConfigVlanAndProfileRel.class);

    /**
     * Profile type that marks a relation as a VLAN binding; relations of other types on the same
     * device are left alone.
     */
    private static final String PROFILE_TYPE = "vlanandprofilerel";

    private static final String DEVICE = "device";

    /**
     * Prefix of the lock key; the device group id is appended, so work on different device groups
     * does not contend for the same lock.
     */
    private static final String DEVICE_VLAN = "AC-CAMPUS-devicevlan";

    /**
     * Lock acquisition timeout in milliseconds, as logged after locking.
     */
    private static final int LOCK_TIMEOUT = 2000;

    private ConfigVlanAndProfileRel() {

    }

    /**
     * @param objectId 设备id
     * @param tenantId 租户id
     *
     * @throws ValidatorException ValidatorException
     * @throws DataAccessException DataAccessException
     * @throws BusinessException BusinessException
     */
    public static void deleteDeviceVlanConfig(String objectId, String tenantId)
            throws ValidatorException, DataAccessException, BusinessException {
        LOGGER.info("[deleteDeviceVlanConfig]deleteDeviceVlanConfig objectid:{},tenantId is {}.",
                CommonEncodeForLog.commonEncodeForLog(objectId), tenantId);
        String newTenantId = tenantId;
        // With no tenant supplied, the tenant is taken from the first device returned for this id;
        // if the device is unknown the method returns without deleting anything.
        if (null == newTenantId) {
            List<DeviceEntity> deviceEn =
                    CommonUtil.getDevicesByDeviceIdList(Arrays.asList(new String[] {objectId}));
            if (CollectionUtil.isCollectionEmpty(deviceEn)) {
                return;
            }
            newTenantId = deviceEn.get(0).getTenantId();
        }

        List<ProfileRelEntity> oldProfileRelEntities =
                IProfileRelApi.getInstance().getProfileRelByObject(objectId, DEVICE, newTenantId);

        if (CollectionUtil.isCollectionEmpty(oldProfileRelEntities)) {
            return;
        }
        LOGGER.info("deleteDeviceVlanConfig oldProfileRelEntities size is {}", oldProfileRelEntities.size());
        List<String> deleteIds = new ArrayList<String>();
        String tenantIdc = null;
        Set<String> deleteVlanIds = new HashSet<String>();
        for (ProfileRelEntity oldProfileRelEntity : oldProfileRelEntities) {
            // Both the profile type and the object id must match, so only VLAN bindings of this
            // exact device are removed.
            if (PROFILE_TYPE.equals(oldProfileRelEntity.getProfileType())
                    && objectId.equals(oldProfileRelEntity.getObjectId())) {
                deleteIds.add(oldProfileRelEntity.getId());
                // The VLAN ids go into a set, so a VLAN bound to this device by several relations
                // is processed once.
                deleteVlanIds.add(oldProfileRelEntity.getProfileId());
                // The tenant of the first matching relation is used for the VLAN query; later
                // relations do not change it.
                if (null == tenantIdc) {
                    tenantIdc = oldProfileRelEntity.getTenantId();
                }
            }
        }

        if (deleteIds.isEmpty()) {
            return;
        }

        // The relations are deleted before the VLANs are revisited, so the per-VLAN relation
        // lookup no longer counts this device's bindings and can see when a VLAN became unbound.
        IProfileRelApi.getInstance().deleteProfileRelByID(deleteIds);

        updateVlanAndDeleteVlan(tenantIdc, deleteVlanIds);
    }

    private static void updateVlanAndDeleteVlan(String tenantIdc, Set<String> deleteVlanIds)
            throws DataAccessException, ValidatorException, BusinessException {
        VlanConfigDao vlanConfigDao = VlanAndProfileCommonUtil.getVlanServiceInstance();
        // Loads all VLAN configs of the tenant once; getVlanIds matches the collected ids against
        // this list instead of querying each VLAN.
        List<ConfigVlanInfoEntity> oldEntities = vlanConfigDao.queryVlanConfigbyTenantId(tenantIdc);

        List<ConfigVlanInfoEntity> updateEntities = new ArrayList<ConfigVlanInfoEntity>();

        List<String> vlanIds = getVlanIds(deleteVlanIds, oldEntities, updateEntities);

        LOGGER.info("deleteDeviceVlanConfig: vlanIds is {} ", vlanIds);
        // The update call is made even when no entity was collected, while the delete below runs
        // only when there are ids to delete.
        vlanConfigDao.update(updateEntities);
        if (!vlanIds.isEmpty()) {
            vlanConfigDao.deleteDeviceByIDs(vlanIds);
        }
    }

    /**
     * Fills updateEntities with manually created VLANs that lost their last relation and returns
     * the ids of the other unbound VLANs for deletion. Example: VLAN A is still bound to another
     * device and is untouched; VLAN B has no relations and manualCreate true, so it is updated;
     * VLAN C has none and is not manual, so it is returned.
     */
    private static List<String> getVlanIds(Set<String> deleteVlanIds, List<ConfigVlanInfoEntity> oldEntities,
            List<ConfigVlanInfoEntity> updateEntities) throws BusinessException {
        List<String> vlanIds = new ArrayList<String>();
        for (String vlanId : deleteVlanIds) {

            ConfigVlanInfoEntity oldVlanEntity = VlanAndProfileCommonUtil.findOldVlanEntityById(vlanId, oldEntities);

            // Ids with no VLAN config in the tenant are skipped rather than treated as errors.
            if (null == oldVlanEntity) {
                continue;
            }

            List<ProfileRelEntity> vlanProfileRelEntities =
                    IProfileRelApi.getInstance().getProfileRelByProfileId(oldVlanEntity.getId());

            // A VLAN that still has any relation, from any object, is left unchanged.
            if (CollectionUtil.isCollectionEmpty(vlanProfileRelEntities)) {

                if (oldVlanEntity.getManualCreate()) {
                    // A copy built from the stored entity is updated, not the stored entity
                    // itself; only its autoCreate flag is cleared.
                    ConfigVlanInfoEntity updateEntity = VlanAndProfileCommonUtil.buildConfigVlanInfoEntity(oldVlanEntity);

                    updateEntity.setAutoCreate(false);
                    updateEntities.add(updateEntity);

                    // A manually created VLAN survives losing its last binding, so it must not
                    // reach the delete list.
                    continue;
                }

                vlanIds.add(oldVlanEntity.getId());
            }
        }
        return vlanIds;
    }

    /**
     * @param vlanConfig 新增删除vlan封装类
     *
     * @return Boolean 加锁是否成功
     * @throws ValidatorException ValidatorException
     * @throws DataAccessException DataAccessException
     * @throws BusinessException BusinessException
     */
    public static Boolean addDeleteVlanConfig(ConfigVlanParam vlanConfig)
            throws ValidatorException, DataAccessException, BusinessException {
        LOGGER.info(
                "[addDeleteVlanConfig]addDeleteVlanConfig objectid:{},objectType:{},tenantId:{},policyIdentif:{}.",
                vlanConfig.getObjectId(), vlanConfig.getObjectType(), vlanConfig.getTenantId(),
                vlanConfig.getPolicyIdentify());
        IDistributedLock lock = null;
        boolean isLocked = false;
        try {
            // A null lock from the factory is turned into a ValidatorException instead of
            // proceeding unlocked.
            lock = DistributedLockFactory.getInstance().getWriteLock(DEVICE_VLAN + "-" + vlanConfig.getDevGroupId());
            if (null == lock) {
                throw new ValidatorException("publicinfocode.apply.res.failed.0x00c80004");
            }
            lock.lock(LOCK_TIMEOUT);
            // The flag records that this call holds the lock, so the finally block releases only a
            // lock that was actually taken.
            isLocked = true;
            LOGGER.debug("[addDeleteVlanConfig]lock success! lock timeout is:{} millisecond.", LOCK_TIMEOUT);

            // Validation runs under the lock, so the checks and the following changes see the same
            // state for this device group.
            VlanAndProfileRelValidator.validateVlan(vlanConfig);

            // Additions are applied before deletions; both read the same parameter object.
            VlanTemplateConfigUtil.addVlanTemplateConfig(vlanConfig);

            VlanTemplateConfigUtil.deleteVlanTemplateConfig(vlanConfig);
            // Unlocking here and clearing the flag stops the finally block from unlocking a second
            // time on the normal path.
            lock.unlock();
            isLocked = false;
            return true;
        } catch (LockingException e) {
            LOGGER.error("[addDeleteVlanConfig]get lock fail!");
            return false;
        } finally {
            LOGGER.info("[addDeleteVlanConfig]Distributed lock has been released finally!");
            // If validation or a template step throws after locking, the flag is still true, so
            // the lock is released here before the exception leaves the method.
            if (null != lock && isLocked) {
                lock.unlock();
                LOGGER.debug("[addDeleteVlanConfig]Distributed lock has been released!");
            }
        }

    }
}
