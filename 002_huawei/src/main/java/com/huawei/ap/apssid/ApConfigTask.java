/*
 * Runnable that pushes SSID configuration to a set of devices while holding the lock taken from
 * the ParamMap. It holds the write lock when the first SSID's operation is Remove and the read
 * lock otherwise. In either case it waits at most twenty minutes and skips all work on timeout. It
 * then groups the devices named by messageIdMap by device group and builds an ApSsidsBuilder for
 * each device, from config, or from devCfgMap when config is null. Finally it maps distributed APs
 * to centre APs and deploys each group in turn. tagOperationMap is read only on the config path
 * and has to be set through setTagOperationMap before run.
 */
package com.huawei.ap.apssid;

import com.huawei.ap.apssid.model.temp.ApTagOperationObj;
import com.huawei.ap.apssid.model.temp.ParamMap;
import com.huawei.campus.acm.device.config.model.DeviceConfigException;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.profile.rel.model.ProfileRelEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ApSsids;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ApSsidsBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.Ssid;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ApConfigTask.
 */
public final class ApConfigTask implements Runnable {
    private static final Logger LOGGER = LoggerFactory.getLogger(ApConfigTask.class);

    /**
     * Measured in seconds, so 20 * 60 = 1200 seconds, or twenty minutes.
     */
    private static final int READ_WRITE_LOCK_TIMEOUT = 20 * 60;

    /**
     * Shared through ParamMap, so tasks built with the same ParamMap exclude each other. Removals
     * run alone, while other operations can run together.
     */
    private final ReentrantReadWriteLock lock;

    /**
     * Its keys are the ids of the devices to configure, and the whole map is passed on to the
     * deploy step.
     */
    private final Map<String, String> messageIdMap;

    private final ParamMap paramMap;

    private final DataObject config;

    /**
     * Read only when config is null.
     */
    private final Map<String, DataObject> devCfgMap;

    private final Map<String, List<ProfileRelEntity>> aclTemplateMap;

    /**
     * Not set by the constructor, so it stays null until setTagOperationMap is called.
     */
    private Map<String, List<ApTagOperationObj>> tagOperationMap;

    ApConfigTask(Map<String, String> messageIdMap, ParamMap paramMap, DataObject config,
            Map<String, DataObject> devCfgMap, Map<String, List<ProfileRelEntity>> aclTemplateMap) {
        this.messageIdMap = messageIdMap;
        this.paramMap = paramMap;
        this.config = config;
        this.devCfgMap = devCfgMap;
        this.aclTemplateMap = aclTemplateMap;
        this.lock = paramMap.getLock();
    }

    @Override
    public void run() {
        runConfigTask();
    }

    /**
     * runConfigTask.
     */
    public void runConfigTask() {
        // The two flags record which lock was actually taken, so the finally block releases
        // exactly that one.
        boolean isGetWriteLock = false;
        boolean isGetReadLock = false;
        try {
            LOGGER.info("begin to executor ssidConfig {}, messageId is {}", paramMap, messageIdMap);
            OperationBase operation = getConfigOperation(config);
            if (OperationBase.Remove.equals(operation)) {
                isGetWriteLock = lock.writeLock().tryLock(READ_WRITE_LOCK_TIMEOUT, TimeUnit.SECONDS);
                if (isGetWriteLock) {
                    LOGGER.info("get write lock {}", lock.hashCode());
                }
            } else {
                isGetReadLock = lock.readLock().tryLock(READ_WRITE_LOCK_TIMEOUT, TimeUnit.SECONDS);
                if (isGetReadLock) {
                    LOGGER.info("get read lock {}", lock.hashCode());
                }
            }
            // On timeout, nothing is configured; the failure is only logged.
            if (isGetWriteLock || isGetReadLock) {
                apConfig();
            } else {
                LOGGER.error("get lock timeout {}", lock.hashCode());
            }
        } catch (BaseException | InterruptedException e) {
            LOGGER.error("runConfigTask failed ", e);
        } finally {
            if (isGetWriteLock) {
                lock.writeLock().unlock();
            } else if (isGetReadLock) {
                lock.readLock().unlock();
            }
        }

    }

    /**
     * Only the first SSID decides the lock mode. A list whose first entry is Remove takes the
     * write lock even if later entries merge. A config that is not ApSsids, or has no SSIDs,
     * counts as Merge.
     */
    private OperationBase getConfigOperation(DataObject ssidsConfig) {
        if (!(ssidsConfig instanceof ApSsids)) {
            return OperationBase.Merge;
        }
        ApSsids apSsids = (ApSsids) ssidsConfig;
        if (CollectionUtil.isCollectionEmpty(apSsids.getSsid())) {
            return OperationBase.Merge;
        }

        return apSsids.getSsid().get(0).getOperation();
    }

    /**
     * setTagOperationMap.
     *
     * @param operationMap operationMap
     */
    public void setTagOperationMap(Map<String, List<ApTagOperationObj>> operationMap) {
        this.tagOperationMap = operationMap;
    }

    private void apConfig() throws BaseException {
        LOGGER.info("begin to config = {},aclTemplateMap= {} ", config, aclTemplateMap);
        if (CollectionUtil.isMapEmpty(messageIdMap)) {
            LOGGER.info("No devices be configed");
            return;
        }
        List<String> deviceIdList = new ArrayList<String>(messageIdMap.keySet());
        // Device ids are resolved to entities; ids that return no entities end the task.
        List<DeviceEntity> allDevices = SsidCommonUtil.getDeviceEntityList(deviceIdList);
        if (CollectionUtil.isCollectionEmpty(allDevices)) {
            LOGGER.info("No devices be configed");
            return;
        }

        // Collectors.groupingBy throws NullPointerException for a null key, so every device needs
        // a group id.
        Map<String, List<DeviceEntity>> spiltDeviceByGroupId =
                allDevices.stream().collect(Collectors.groupingBy(DeviceEntity::getDeviceGroupId));
        // The grouped map holds its own lists, so the flat list is no longer needed.
        allDevices.clear();

        // Each group gets its own deviceToSsids map. SSIDs are computed first, then centre and
        // distributed APs are resolved, and deployment comes last.
        for (Map.Entry<String, List<DeviceEntity>> entry : spiltDeviceByGroupId.entrySet()) {
            Map<DeviceEntity, ApSsidsBuilder> deviceToSsids = new HashMap<DeviceEntity, ApSsidsBuilder>();
            Map<DeviceEntity, DeviceEntity> distriApToCenterAp =
                    SsidCommonUtil.getDistriToCenterFromDeployDevicesFromYaml(entry);
            calDeviceSsidInfo(entry, deviceToSsids);
            SsidSecUtil.parseCenterAndDistriAp(deviceToSsids, distriApToCenterAp);
            SsidSecUtil.apSsidConfigDeploy(messageIdMap, deviceToSsids,
                    paramMap.getPolicyIdentify(), paramMap.getAdapterParams(), paramMap.isReconfigProcess());
        }

    }

    private void calDeviceSsidInfo(Map.Entry<String, List<DeviceEntity>> entry,
            Map<DeviceEntity, ApSsidsBuilder> deviceToSsids) throws BaseException {

        // A config that is present drives the calculation; otherwise the stored devCfgMap and
        // aclTemplateMap are used. Either way the result is filtered afterwards.
        if (null != config) {
            calcDeviceSSID(entry.getValue(), deviceToSsids);
        } else {
            SsidSecUtil.calcDeviceSSID(devCfgMap, entry.getValue(), deviceToSsids, aclTemplateMap);
        }
        SsidSecUtil.filterSSIDDevice(deviceToSsids);
    }

    private void calcDeviceSSID(List<DeviceEntity> allDevices, Map<DeviceEntity, ApSsidsBuilder> deviceToSsids)
            throws BaseException {

        if (!(config instanceof ApSsids)) {
            return;
        }

        ApSsids ssids = (ApSsids) config;
        if (CollectionUtil.isCollectionEmpty(ssids.getSsid())) {
            return;
        }
        // Validator and business errors become one DeviceConfigException with a fixed message key,
        // and the original exception is not attached.
        try {
            APSsidHandlerUtil.dealSsidHelper(ssids, allDevices, deviceToSsids, tagOperationMap);
            SsidSecUtil.checkDelAclUsing(deviceToSsids, aclTemplateMap);
        } catch (ValidatorException | BusinessException e) {
            LOGGER.error("Fail to get devices by deviceIdList");
            throw new DeviceConfigException("core.process.com.huawei.campus.deviceconfig.rpc.error.0302010003");
        }
    }

}
