/*
 * Handles a batch of device-online events for AP mesh devices. work() gets the config handler for
 * the mesh business type once. For each online entity that is a "cloud AP" of a supported model,
 * it records the reported mesh role ("mp", or "mpp" for any other value) in a local map and raises
 * a role alarm. For "mp" devices it also re-pushes mesh config items whose last update failed. The
 * collected roles go into the shared role cache in one putAll at the end, and alarm or
 * reconfiguration errors for one device are logged without stopping the rest.
 */
package com.huawei.ap.apmesh.dmq;

import com.huawei.ap.apmesh.alarm.MeshRoleAlarm;
import com.huawei.ap.apmesh.constants.ApMeshConstans;
import com.huawei.ap.apmesh.entity.ApmeshRoleCacheEntity;
import com.huawei.ap.apmesh.util.ApMeshUtil;
import com.huawei.ap.apmesh.util.ApMeshViewUtil;
import com.huawei.ap.apmesh.util.ApmeshRoleCacheUtil;
import com.huawei.ap.apmesh.util.ConvertUtil;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configstate.api.FeatureItemStateContent;
import com.huawei.campus.cache.interfaces.ICache;
import com.huawei.campus.cfgservice.cfgresult.rest.client.model.ViewedFeatureItemConfigResultDto;
import com.huawei.campus.cfgservice.networkresource.dmq.model.devicemgr.DeviceMgrOperMsg;
import com.huawei.campus.reliable.dmq.task.ConsumerWorkTask;
import com.huawei.campus.security.exception.FrameworkException;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apmesh.rev190508.apmesh.bussiness.MeshCfgs;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * reconfig mesh mp group
 */
public class ApmeshDeviceOnlineListenerTask extends ConsumerWorkTask {
    private static final Logger LOGGER = LoggerFactory.getLogger(ApmeshDeviceOnlineListenerTask.class);
    /**
     * Class name used as the key both to look up the config handler and to read the stored site
     * config.
     */
    private static final String APMESH_BUSINESS =
            "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apmesh.rev190508.ApmeshBussiness";
    /**
     * Set only by the builder, which rejects an empty list.
     */
    private List<DeviceMgrOperMsg.DeviceOperEntity> deviceOperEntityList;

    @Override
    public void work() {
        AbstractConfigHandler<?> configHandler = null;
        try {
            configHandler = ConfigHandlerFactory.getConfigHandler(APMESH_BUSINESS);
        } catch (ValidatorException e) {
            LOGGER.error("[ApmeshDeviceOnlineListenerTask] gethandler exception", e);
            // Without a handler nothing happens at all: no roles are cached and no alarms are
            // sent.
            return;
        }
        // Keyed by device id, so a device that appears twice in one batch keeps the role from its
        // last entity.
        Map<String, ApmeshRoleCacheEntity> cacheMap = new HashMap<>();
        for (DeviceMgrOperMsg.DeviceOperEntity entity : deviceOperEntityList) {
            if (!entity.hasDeviceOnlineEntity()) {
                continue;
            }
            DeviceMgrOperMsg.DeviceOnlineEntity deviceOnlineEntity = entity.getDeviceOnlineEntity();
            // Other AP types and unsupported models are ignored completely and never reach the
            // cache.
            if (!"cloud AP".equals(deviceOnlineEntity.getApType())
                    || !ApMeshConstans.SUPPORT_DEVICE_MODEL.contains(deviceOnlineEntity.getModel())) {
                continue;
            }
            String deviceId = deviceOnlineEntity.getDeviceId();
            if ("mp".equals(deviceOnlineEntity.getMeshRole())) {
                ApmeshRoleCacheEntity apmeshRoleCacheEntity = new ApmeshRoleCacheEntity();
                apmeshRoleCacheEntity.setMoshRole("mp");
                cacheMap.put(deviceId, apmeshRoleCacheEntity);
                // The alarm goes out before reconfiguration, and sendAlarm swallows its own
                // errors, so reconfiguration still runs.
                sendAlarm(deviceOnlineEntity, deviceId, "mp");
                try {
                    LOGGER.info("[ApmeshDeviceOnlineListenerTask] reconfigMpMesh start.");
                    reconfigMpMesh(deviceId, deviceOnlineEntity.getSiteId(),
                            deviceOnlineEntity.getTenantId(), configHandler);
                } catch (FrameworkException | ServiceException e) {
                    LOGGER.error("[ApmeshDeviceOnlineListenerTask] reconfigMpMesh occurs exception", e);
                }
            } else {
                // Any reported role other than "mp", including an empty one, is treated as "mpp";
                // these devices get an alarm but no reconfiguration.
                ApmeshRoleCacheEntity apmeshRoleCacheEntity = new ApmeshRoleCacheEntity();
                apmeshRoleCacheEntity.setMoshRole("mpp");
                cacheMap.put(deviceId, apmeshRoleCacheEntity);
                sendAlarm(deviceOnlineEntity, deviceId, "mpp");
            }
        }
        ICache<String, ApmeshRoleCacheEntity> apmeshRoleCacheService = ApmeshRoleCacheUtil.getApmeshRoleCacheService();
        // If the cache service is unavailable, the batch's roles are dropped even though alarms
        // and reconfiguration have already run.
        if (null == apmeshRoleCacheService) {
            LOGGER.error("[ApmeshDeviceOnlineListenerTask] apmeshRoleCacheService is null");
            return;
        }
        LOGGER.info("[ApmeshDeviceOnlineListenerTask] cacheMap: {}", cacheMap);
        if (!CollectionUtil.isMapEmpty(cacheMap)) {
            apmeshRoleCacheService.putAll(cacheMap);
        }
    }

    /**
     * Wraps sendMeshRoleAlarm so that a BaseException for one device is logged and the loop
     * continues; the last parameter carries whichever role was reported.
     */
    private void sendAlarm(DeviceMgrOperMsg.DeviceOnlineEntity deviceOnlineEntity, String deviceId,
                                 String meshRoleMpp) {
        try {
            sendMeshRoleAlarm(deviceId, deviceOnlineEntity.getSiteId(),
                    deviceOnlineEntity.getTenantId(), meshRoleMpp);
        } catch (BaseException e) {
            LOGGER.error("[ApmeshDeviceOnlineListenerTask] sendMeshRoleAlarm occurs exception", e);
        }
    }

    /**
     * Compares the role the stored site config gives a device with the role the device reported.
     * The config role is "mpp" when the device is in the mesh config's MPP list and "mp"
     * otherwise. Only configs whose scene is "multi" are checked, so a device with no mesh config
     * or another scene raises nothing. Both roles are passed to MeshRoleAlarm.sendAlarm even when
     * they match.
     */
    private void sendMeshRoleAlarm(String deviceId, String siteId, String tenantId, String meshRole)
            throws BaseException {
        DataObject oldconfig =
                AbstractConfigHandler.getConfig(siteId, EConfigObjectType.DEVICE_GROUP, APMESH_BUSINESS,
                        tenantId).getConfigContent();
        // The site's device-group config is filtered before the device's mesh config is looked up
        // in it.
        DataObject filterOldConfig = ConvertUtil.filterOldConfig(oldconfig);
        MeshCfgs meshCfgs = ApMeshUtil.getDeviceMeshConfig(deviceId, filterOldConfig);
        if (null != meshCfgs && "multi".equals(meshCfgs.getScene())) {
            String configRole = null;
            if (meshCfgs.getMppList().contains(deviceId)) {
                configRole = "mpp";
            } else {
                configRole = "mp";
            }
            MeshRoleAlarm.sendAlarm(configRole, meshRole, deviceId);
        }
    }

    /**
     * Re-sends the failed part of one device's mesh config. Items from the device's config results
     * that have a non-zero state and the update operation are copied into FeatureItemStateContent
     * records. These records are applied to the filtered site config to build the config to
     * resend, and a null result means nothing is sent.
     */
    private void reconfigMpMesh(String deviceId, String siteId, String tenantId,
            AbstractConfigHandler<?> configHandler) throws FrameworkException, ServiceException {
        List<ViewedFeatureItemConfigResultDto> itemConfigs =
                ApMeshViewUtil.getCfgResult(deviceId, APMESH_BUSINESS);
        // With no recorded results there is nothing to retry.
        if (CollectionUtil.isCollectionEmpty(itemConfigs)) {
            return;
        }
        List<FeatureItemStateContent> failedConfigStates = new ArrayList<>();
        for (ViewedFeatureItemConfigResultDto item : itemConfigs) {
            // Only update items with a non-zero state are kept. Example: three update items with
            // states 0, 2 and 3 give two records.
            if (!item.getState().equals(0)
                    && item.getOperation().equals(ApMeshConstans.OPERATION_UPDATE_INDEX)) {
                FeatureItemStateContent failedConfig = new FeatureItemStateContent();
                failedConfig.setId(item.getId());
                failedConfig.setItemId(item.getItemID());
                failedConfig.setName(item.getName());
                failedConfig.setMessageId(item.getMessageId());
                failedConfig.setOperation(item.getOperation());
                failedConfig.setState(item.getState());
                failedConfig.setUpdateTime(item.getUpdateTime());
                failedConfigStates.add(failedConfig);
            }
        }
        LOGGER.info("[ApmeshDeviceOnlineListenerTask] failedConfigStates {}", failedConfigStates);
        // The same handler is passed for every device in the batch, so this DEVICE-type merge
        // target for the site is set again on each call.
        ConfigObject configObject = new ConfigObject();
        configObject.setObjectId(siteId);
        configObject.setObjectType(EConfigObjectType.DEVICE);
        configObject.setTenantId(tenantId);
        configObject.setOperation(OperationBase.Merge.toString());
        configHandler.setConfigObject(configObject);
        DataObject oldconfig =
                AbstractConfigHandler.getConfig(siteId, EConfigObjectType.DEVICE_GROUP, APMESH_BUSINESS,
                        tenantId).getConfigContent();
        DataObject filterOldConfig = ConvertUtil.filterOldConfig(oldconfig);
        // The conversion runs even when failedConfigStates is empty; only a null result stops the
        // method here.
        DataObject failedConfig =  ApMeshUtil.convertToFailedConfig(filterOldConfig, failedConfigStates);
        if (null == failedConfig) {
            return;
        }
        Map<String, String> deviceIdToMessageId = new HashMap<>();
        // The same fresh message id, keyed by this device, is used for both the state update and
        // the push below.
        deviceIdToMessageId.put(deviceId, "DEVICECONFIG_" + UUIDUtil.generateUuid());
        // The config state is recorded before the config is sent.
        configHandler.updateConfigState(APMESH_BUSINESS, failedConfig, deviceIdToMessageId);
        configHandler.config(deviceIdToMessageId, APMESH_BUSINESS, failedConfig, null);
    }

    public List<DeviceMgrOperMsg.DeviceOperEntity> getDeviceOperEntityList() {
        return deviceOperEntityList;
    }

    /**
     * Builder of ApmeshDeviceOnlineListenerTask
     */
    public static class ApmeshDeviceOnlineListenerTaskBuilder {
        private List<DeviceMgrOperMsg.DeviceOperEntity> deviceOperEntityList;

        public ApmeshDeviceOnlineListenerTask build() throws ValidatorException {
            // Rejects an empty list, so any built task has at least one entity to examine.
            if (CollectionUtil.isCollectionEmpty(deviceOperEntityList)) {
                throw new ValidatorException("The online device info is empty.");
            }
            ApmeshDeviceOnlineListenerTask task = new ApmeshDeviceOnlineListenerTask();
            // The list is stored as given, not copied.
            task.deviceOperEntityList = deviceOperEntityList;
            return task;
        }

        public void setDeviceOperEntityList(List<DeviceMgrOperMsg.DeviceOperEntity> deviceOperEntityList) {
            this.deviceOperEntityList = deviceOperEntityList;
        }
    }

}
