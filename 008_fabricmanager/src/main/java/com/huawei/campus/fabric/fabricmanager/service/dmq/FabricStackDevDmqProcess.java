/*
 * Applies stack-device messages to the fabric device table through a fresh FabricDeviceDaoWithHWT
 * per call. createStackDevice acts only when no record exists yet. The update, status and member
 * paths first call getDevToUpt, which drops the message unless the stored record exists and passes
 * its update-time check. Member changes and creation re-read the stack's name and ESN from the
 * device service via syncStack. Writes are then followed by a cache refresh or eviction for the
 * stack id, a possible asynchronous fabric redeploy, or a distributed transaction for conversion.
 */
package com.huawei.campus.fabric.fabricmanager.service.dmq;

import com.huawei.campus.fabric.common.util.DeviceStatus;
import com.huawei.campus.fabric.fabricmanager.dao.cache.FabricDeviceCacheManager;
import com.huawei.campus.fabric.fabricmanager.dao.entity.AdvisoryLockType;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricDeviceDaoWithHWT;
import com.huawei.campus.fabric.fabricmanager.model.service.common.StackDeviceType;
import com.huawei.campus.fabric.fabricmanager.service.rule.device.FabricDeviceConvertRule;
import com.huawei.campus.fabric.fabricmanager.service.util.fabric.FabricDeviceUtil;
import com.huawei.campus.fabric.fabricmanager.service.util.fabric.FabricManagerUtil;
import com.huawei.campus.fabric.spi.device.DeviceServiceService;
import com.huawei.campus.fabric.spi.dmq.stack.StackDeviceModel;
import com.huawei.campus.fabric.spi.dmq.stack.StackMemberModel;
import com.huawei.campus.fabric.spi.nestatus.NeStatusServiceSpi;
import com.huawei.campus.networkresource.client.model.DeviceStacks;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.annotation.HWTransactional;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.transaction.agent.adapter.api.DistributeTransactionUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 纳管dmq交互用
 */
public final class FabricStackDevDmqProcess {
    private static final Logger LOGGER = LoggerFactory.getLogger(FabricStackDevDmqProcess.class);

    private FabricStackDevDmqProcess() {

    }

    @HWTransactional
    public static void createStackDevice(StackDeviceModel stackDevice) throws BaseException {
        FabricDeviceDaoWithHWT dao = new FabricDeviceDaoWithHWT();
        // An existing record means the stack was already created, so a repeated create message
        // changes nothing.
        FabricDeviceEntity deviceEntity = dao.findById(stackDevice.getId());
        if (null != deviceEntity) {
            return;
        }

        List<DeviceStacks> stackInfo = DeviceServiceService.syncStack(Collections.singletonList(stackDevice.getId()),
                false);
        // When the device service returns no stack, nothing is saved and the members keep their
        // current stack type.
        if (!CollectionUtil.isCollectionEmpty(stackInfo)) {
            dao.saveOrUpdate(new FabricDeviceEntity(stackInfo.get(0), stackDevice.getUpdateTime()));
            // Each listed member is marked as a slave whose parent is the stack id, stamped with
            // the message's update time.
            dao.updateStackMembers(StackDeviceType.SLAVEDEVICE.getIntValue(), stackDevice.getId(),
                    stackDevice.getMemberIds(), stackDevice.getUpdateTime());
        }
    }

    @HWTransactional
    public static void deleteStackDevice(StackDeviceModel stackDevice) throws BaseException {
        FabricDeviceDaoWithHWT dao = new FabricDeviceDaoWithHWT();
        // Members are set back to non-stack with a null parent before the stack row is deleted, so
        // no member points at a missing stack.
        dao.updateStackMembers(StackDeviceType.NONSTACK.getIntValue(), null, stackDevice.getMemberIds(),
                stackDevice.getUpdateTime());
        dao.deleteById(stackDevice.getId());
        // The stack's entry in the device status service is also removed.
        NeStatusServiceSpi.deleteDevices(Collections.singletonList(stackDevice.getId()));
    }

    /**
     * Only the name and ESN carried by the message are written, and only when getDevToUpt accepts
     * the message.
     */
    public static void updateStackBasicInfo(StackDeviceModel stackDevice) throws BaseException {
        FabricDeviceDaoWithHWT dao = new FabricDeviceDaoWithHWT();
        Optional<FabricDeviceEntity> opt = getDevToUpt(dao, stackDevice);
        if (opt.isPresent()) {
            dao.updateStackDevice(stackDevice.getName(), stackDevice.getEsn(), stackDevice.getUpdateTime(),
                    stackDevice.getId());
        }
    }

    @HWTransactional
    public static void updateStackStatus(StackDeviceModel stackDevice) throws BaseException {
        updateStatusByDao(stackDevice);
        // The cache is refreshed after the status write so that later readers of this stack see
        // the new status.
        FabricDeviceCacheManager.refreshFabricDevCache(Collections.singletonList(stackDevice.getId()));
    }

    private static void updateStatusByDao(StackDeviceModel stackDevice) throws BaseException {
        FabricDeviceDaoWithHWT dao = new FabricDeviceDaoWithHWT();
        Optional<FabricDeviceEntity> opt = getDevToUpt(dao, stackDevice);
        if (!opt.isPresent()) {
            return;
        }

        FabricDeviceEntity dev2Upt = opt.get();
        // The fabric-manager advisory lock is keyed by the tenant id's hash code, so updates for
        // one tenant run one at a time, and tenants whose ids share a hash also share the lock.
        dao.getAdvisoryLock(AdvisoryLockType.FABRIC_MANAGER.getValue(), dev2Upt.getTenantId().hashCode());
        // Status and sync time come from the message, while the stack type is kept from the stored
        // record.
        dao.updateStatusStackTypeAndSyncTime(stackDevice.getStatus(), stackDevice.getId(), dev2Upt.getStackType(),
                stackDevice.getUpdateTime());

        LOGGER.info("dev is {}", dev2Upt);
        // Only VXLAN-role devices in normal or alarm status are redeployed. The status checked is
        // the new one carried by this message.
        if (FabricDeviceUtil.isVxlanRoleDevice(dev2Upt) && (DeviceStatus.NORMAL.getIntValue() == stackDevice.getStatus()
                || DeviceStatus.ALARM.getIntValue() == stackDevice.getStatus())) {
            // The device is passed as the second list and the first list is left empty.
            FabricManagerUtil.dmqFabricServiceAsyncDeploy(new ArrayList<>(), Collections.singletonList(dev2Upt));
        }
    }

    @HWTransactional
    public static void addStackmember(StackDeviceModel stackDevice) throws BaseException {
        FabricDeviceDaoWithHWT dao = new FabricDeviceDaoWithHWT();
        Optional<FabricDeviceEntity> opt = getDevToUpt(dao, stackDevice);
        if (opt.isPresent()) {
            dao.updateStackMembers(StackDeviceType.SLAVEDEVICE.getIntValue(), stackDevice.getId(),
                    stackDevice.getMemberIds(), stackDevice.getUpdateTime());
            // After the members are marked, the name and ESN are read back from the device service
            // instead of taken from the message.
            List<DeviceStacks> stacks = DeviceServiceService.syncStack(Collections.singletonList(stackDevice.getId()),
                    false);
            if (!CollectionUtil.isCollectionEmpty(stacks)) {
                DeviceStacks stackInfo = stacks.get(0);
                dao.updateStackDevice(stackInfo.getName(), stackInfo.getEsn(), stackDevice.getUpdateTime(),
                        stackDevice.getId());
            }
            // The cache entry is evicted rather than refreshed, so the next read must load it
            // again.
            FabricDeviceCacheManager.removeFabricDevCache(Collections.singletonList(stackDevice.getId()));
        }
    }

    @HWTransactional
    public static void removeStackmember(StackDeviceModel stackDevice) throws BaseException {
        FabricDeviceDaoWithHWT dao = new FabricDeviceDaoWithHWT();
        Optional<FabricDeviceEntity> opt = getDevToUpt(dao, stackDevice);
        if (opt.isPresent()) {
            // Removal takes the ids from getMembers() objects, while creation and addition use
            // getMemberIds().
            dao.updateStackMembers(StackDeviceType.NONSTACK.getIntValue(), null,
                    stackDevice.getMembers()
                            .stream()
                            .map(StackMemberModel::getId)
                            .collect(Collectors.toList()),
                    stackDevice.getUpdateTime());
            List<DeviceStacks> stacks = DeviceServiceService.syncStack(Collections.singletonList(stackDevice.getId()),
                    false);
            if (!CollectionUtil.isCollectionEmpty(stacks)) {
                DeviceStacks stackInfo = stacks.get(0);
                dao.updateStackDevice(stackInfo.getName(), stackInfo.getEsn(), stackDevice.getUpdateTime(),
                        stackDevice.getId());
            }
            FabricDeviceCacheManager.removeFabricDevCache(Collections.singletonList(stackDevice.getId()));
        }
    }

    /**
     * Skips ids with no record and records that are already stack devices, so repeated conversion
     * messages do nothing.
     */
    public static void convertStackDevice(StackDeviceModel stackDevice) throws BaseException {
        FabricDeviceDaoWithHWT dao = new FabricDeviceDaoWithHWT();
        FabricDeviceEntity origEntity = dao.findById(stackDevice.getId());
        if (origEntity == null || origEntity.getStackType() == StackDeviceType.STACKDEVICE.getIntValue()) {
            return;
        }

        // The new member entity and the updated original are saved together in one call.
        FabricDeviceEntity member = origEntity.convertToStackMember(stackDevice);
        dao.saveOrUpdate(Arrays.asList(member, origEntity));
        // A distributed transaction running FabricDeviceConvertRule on the stack id continues the
        // conversion after the save.
        DistributeTransactionUtil.createAndStartDtInstance("fabric-manager", null, null,
                FabricDeviceConvertRule.class, new String[]{stackDevice.getId()});
    }

    /**
     * Returns the stored entity only when it exists and ifNeedRefreshBySync accepts the message's
     * update time; otherwise it returns empty and callers skip all writes.
     */
    private static Optional<FabricDeviceEntity> getDevToUpt(FabricDeviceDaoWithHWT dao, StackDeviceModel stackDevice)
            throws BaseException {
        FabricDeviceEntity origEntity = dao.findById(stackDevice.getId());
        if (origEntity != null && origEntity.ifNeedRefreshBySync(stackDevice.getUpdateTime())) {
            return Optional.of(origEntity);
        }
        return Optional.empty();
    }
}
