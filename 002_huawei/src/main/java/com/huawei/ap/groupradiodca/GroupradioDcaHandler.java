/*
 * Handles the group radio DCA business for AP device groups: resets the group's calibration-finish
 * record, then runs the DCA RPC on the group's devices in a background thread. config writes
 * progress 0 and the current time into the stored CalibradeFinishBussiness template and submits a
 * DcaConfigTask to the ac_campus/groupRadioDca pool. The task reloads the devices, drops
 * distributed APs and devices whose status is outside normal, warning and error, and passes the
 * rest to GroupRadioDcaUtil.dcaConfig. updateConfigState prepares the device-to-message-id map
 * first, switching the ids to the DEVICERPC_ prefix and removing devices that are not cloud APs or
 * whose status is abnormal.
 */
package com.huawei.ap.groupradiodca;

import com.huawei.ap.groupradiodca.model.GroupRadioDcaConfig;
import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;
import com.huawei.campus.acm.configframework.common.ConfigFrameworkCommonUtil;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.pkg.annotation.BusinessConfig;
import com.huawei.campus.acm.configstate.api.FeatureItemStateContent;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.device.config.model.ConfigType;
import com.huawei.campus.cfgservice.spi.common.ServiceCommResult;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import javax.ws.rs.core.MultivaluedMap;

import org.apache.commons.collections.CollectionUtils;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.calibradefinish.rev151008.CalibradeFinishBussiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.calibradefinish.rev151008.CalibradeFinishBussinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.groupradiodca.rev151008.GroupradioDcaBussinessBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * FUNCTION DESCRIPTION. DCA设备组UI处理handler在AP下设备组: 校准完成，开始DCA校准.
 *
 */
@BusinessConfig(name = "groupradiodca",
        businessIdentify = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.groupradiodca.rev151008.GroupradioDcaBussiness",
        neTypes = {BusinessConfig.NeTypeEnum.AP},
        objectTypes = {BusinessConfig.ObjectTypeEnum.DEVICE_GROUP})
public class GroupradioDcaHandler extends AbstractConfigHandler<GroupRadioDcaConfig> {
    private static final Logger LOGGER =
            LoggerFactory.getLogger(GroupradioDcaHandler.class);
    // Format of the finish time stored in the calibration-finish template; Locale.ROOT keeps the
    // digits independent of the server locale.
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    // Business identify of the calibration-finish template that config reads and rewrites.
    private static final String CALIBRADE_FINISH_BUSSINESS = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm"
            + ".deviceconfig.calibradefinish.rev151008.CalibradeFinishBussiness";
    // Device status codes accepted for DCA; a device with any other status is excluded by both
    // updateConfigState and dcaConfig.
    private static final int DEVICE_STATUS_NORMAL = 0;
    private static final int DEVICE_STATUS_WARN = 1;
    private static final int DEVICE_STATUS_ERROR = 2;

    public Class<?> getUiConfigClass() {
        return GroupRadioDcaConfig.class;
    }

    @Override
    public void validator(GroupRadioDcaConfig groupRadioDcaConfig, DataObject dataObject) throws BaseException {
        LOGGER.info("GroupradioDcaHandler not implemented yet.");
    }

    // Every deployment is typed as RPC, whatever the arguments, which fits the synchronous RPC
    // that GroupRadioDcaUtil sends.
    @Override
    protected ConfigType getMessageType(Map<String, String> messageIdMap, String policyIdentify,
                                        DataObject changeConfig, String adapterParams) {
        return ConfigType.RPC;
    }

    @Override
    public DataObject convertToChangeConfig(GroupRadioDcaConfig oldConfig, DataObject newConfig)
            throws BaseException {
        return null;
    }

    @Override
    public Object convertToView(DataObject dataObject, MultivaluedMap<String, String> queryParams)
            throws BaseException {
        return null;
    }

    @Override
    public Object convertToView(Object config) throws BaseException {
        return null;
    }

    // Ignores the failed states and the operation and always returns an empty
    // GroupradioDcaBussiness, the same payload that dcaConfig deploys.
    @Override
    public DataObject convertToFailedConfig(DataObject changeConfig,
                                            List<FeatureItemStateContent> failedConfigStates,
                                            String operation) throws BaseException {
        GroupradioDcaBussinessBuilder builder = new GroupradioDcaBussinessBuilder();
        return builder.build();
    }

    /**
     * get the AP device ids of the config object.
     *
     * @param id indicates id
     * @param objectType indicates object type
     * @param tenantId indicates tenant id
     * @throws BaseException base exception
     * @return the AP device ids
     */
    @Override
    public List<String> getDeviceIdList(String id, EConfigObjectType objectType, String tenantId)
            throws BaseException {
        // Restricts the lookup to AP devices through the four-argument overload.
        return getDeviceIdList(id, objectType, tenantId, "AP");
    }

    // One item named groupradiodca with operation 2, the same name and operation that
    // GroupRadioDcaUtil writes into its state models.
    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject dataObject) throws BaseException {
        List<ConfigFeatureItemStateModel> result = new ArrayList<>();
        ConfigFeatureItemStateModel policyItem = new ConfigFeatureItemStateModel();
        policyItem.setName("groupradiodca");
        policyItem.setOperation(2);
        result.add(policyItem);
        return result;
    }

    @Override
    public void updateConfigState(String policyIdentify, DataObject changeConfig, Map<String, String> deviceIdToMsgId)
            throws BaseException {
        // A null or empty map returns before super is called, so no state is updated.
        if (CollectionUtil.isMapEmpty(deviceIdToMsgId)) {
            LOGGER.warn("deviceIdToMessageId is empty, policyIdentify: {}", policyIdentify);
            return;
        }
        StringBuilder typeBuffer = new StringBuilder();
        for (Map.Entry<String, String> entry : deviceIdToMsgId.entrySet()) {
            // Rewrites each message id in place through entry.setValue, so the caller's map also
            // sees the change; for example DEVICECONFIG_abc becomes DEVICERPC_abc.
            String value = entry.getValue().replace("DEVICECONFIG_", "DEVICERPC_");
            entry.setValue(value);
            typeBuffer.append(value);
            typeBuffer.append(',');
        }
        LOGGER.info("updateConfigState update rpc msgId: {}", typeBuffer.toString());

        // drop devices that are not cloud APs or whose status is not normal, warning or error
        List<DeviceEntity> allDevices = getDevicesInConfigObject(deviceIdToMsgId.keySet());
        if (!CollectionUtils.isEmpty(allDevices)) {
            for (DeviceEntity device : allDevices) {
                // Drops a device whose AP type is neither cloud AP nor cloud central AP. A null
                // status is kept here, whereas dcaConfig skips it. Removals hit the map, not
                // allDevices, so the loop is not disturbed.
                boolean first = !StringUtil.equal(device.getApType(), "cloud AP")
                        && !StringUtil.equal(device.getApType(), "cloud central AP")
                        && deviceIdToMsgId.containsKey(device.getId());
                boolean second = device.getStatus() != null && device.getStatus() != DEVICE_STATUS_NORMAL
                        && device.getStatus() != DEVICE_STATUS_WARN && device.getStatus() != DEVICE_STATUS_ERROR;
                if (first || second) {
                    deviceIdToMsgId.remove(device.getId());
                }
            }
        }

        // The parent receives the renamed and trimmed map.
        super.updateConfigState(policyIdentify, changeConfig, deviceIdToMsgId);
    }

    @Override
    public void config(Map<String, String> messageIdMap, String policyIdentify, DataObject changeConfig,
                       String adapterParams) throws BaseException {
        // With no devices, neither the calibration record nor any device is touched.
        if (CollectionUtil.isMapEmpty(messageIdMap)) {
            LOGGER.info("No device will be dcaConfig!");
            return;
        }
        try {
            //更新底座的校准进度和时间
            ConfigObject configObject = getConfigObject();
            ConfigTemplate template = AbstractConfigHandler.getConfig(
                    configObject.getObjectId(), configObject.getObjectType(),
                    CALIBRADE_FINISH_BUSSINESS, configObject.getTenantId());
            // Only an existing template with content is reset. A BaseException from the lookup or
            // the save is logged, and the DCA deployment continues.
            if (template.getId() != null && null != template.getConfigContent()) {
                CalibradeFinishBussiness config = (CalibradeFinishBussiness) template.getConfigContent();
                // Copies the stored content and overrides only the progress and the finish time.
                CalibradeFinishBussinessBuilder configBuilder = new CalibradeFinishBussinessBuilder(config);
                configBuilder.setProgress(0);
                DateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT, Locale.ROOT);
                configBuilder.setFinishTime(dateFormat.format(new Date()));
                template.setConfigContent(configBuilder.build());
                List<ConfigTemplate> templates = new ArrayList<>();
                templates.add(template);
                this.getConfigTemplateService().updataConfigTemplates(templates);
            }
        } catch (BaseException e) {
            LOGGER.error("Save CalibradeFinishBussiness config to db failed!", e);
        }

        // If no pool is found, nothing is deployed, although the calibration record has already
        // been reset above.
        ExecutorService executor = ManagedExecutors.getInstance().getThreadPool("ac_campus", "groupRadioDca");
        if (null == executor) {
            LOGGER.error("[radio]failed to get dcaConfig ExecutorService.{}", new Date());
            return;
        }
        List<String> deviceIdList =
                ConfigFrameworkCommonUtil.getInstance().setToList(messageIdMap.keySet());
        // The task keeps the same messageIdMap instance, so removals during the background run
        // change the map the caller passed in.
        DcaConfigTask act = new DcaConfigTask(deviceIdList, policyIdentify, messageIdMap);
        // config returns once the task is queued; device outcomes arrive later through the
        // config-state service.
        executor.execute(act);
    }

    /**
     * 下发配置任务.
     *
     */
    private final class DcaConfigTask implements Runnable {
        private final List<String> deviceIdList;
        private final String policyIdentify;
        private final Map<String, String> messageIdMap;

        /**
         * 构造函数，必须带参数
         *
         * @param deviceIdList 设备ID列表
         * @param policyIdentify 命令集标识
         * @param messageIdMap 包含多个设备及对应的消息ID
         */
        DcaConfigTask(List<String> deviceIdList, String policyIdentify, Map<String, String> messageIdMap) {
            this.deviceIdList = deviceIdList;
            this.policyIdentify = policyIdentify;
            this.messageIdMap = messageIdMap;
        }

        @Override
        public void run() {
            // Only BaseException is caught and logged; other exceptions propagate out of run().
            try {
                dcaConfig(this.deviceIdList, this.policyIdentify, this.messageIdMap);
            } catch (BaseException e) {
                LOGGER.error("dcaConfig failed.", e);
            }
        }

    }

    /**
     *
     * dca config of devices in specified device group.
     *
     * @param policyIdentify indicates policy identify
     * @param deviceIdList -
     * @param deviceMessageIdMap -
     * @throws com.huawei.ncecommon.exceptionconvert.exception.BaseException deploy configuration throw exception
     */
    private void dcaConfig(List<String> deviceIdList,
                           String policyIdentify, Map<String, String> deviceMessageIdMap) throws BaseException {

        LOGGER.info("start immediate calibrate.");
        if (CollectionUtil.isCollectionEmpty(deviceIdList)) {
            LOGGER.info("No device will be calibrated");
            return;
        }
        // All devices are fetched in one call using the ids captured when the task was created.
        ServiceCommResult<List<DeviceEntity>> result =
                IDeviceApi.getInstance().getDeviceByIds(deviceIdList);
        // A null reply, a non-blank error code or empty data ends the run without any config-state
        // update.
        if (result == null) {
            LOGGER.error("getDeviceByIds is null");
            return;
        }
        if (!StringUtil.isTrimStrEmpty(result.getErrorCode())) {
            LOGGER.error("get devs errorMsg {}", result.getErrorMessage());
            return;
        }
        if (CollectionUtil.isCollectionEmpty(result.getData())) {
            LOGGER.info("data is empty");
            return;
        }
        List<DeviceEntity> allDevices = result.getData();
        List<DeviceEntity> cloudAp = new ArrayList<>();
        for (DeviceEntity device : allDevices) {
            // 设备组中的AP如果是distributed AP，过滤掉
            if (StringUtil.equal(device.getApType(), "distributed AP")) {
                // Removing the id from the map means no state entry is written for this device in
                // this run.
                deviceMessageIdMap.remove(device.getId());
                continue;
            }

            // 取差集,正常，告警，异常;
            if (device.getStatus() == null
                    || device.getStatus() != DEVICE_STATUS_WARN && device.getStatus() != DEVICE_STATUS_ERROR
                    && device.getStatus() != DEVICE_STATUS_NORMAL ) {
                // Example: a device with status 3 or null is skipped but stays in the map, and
                // this run writes no state for it.
                continue;
            }

            cloudAp.add(device);
        }
        // Only devices that passed both filters are configured; the map passed along no longer
        // holds the distributed APs.
        GroupRadioDcaUtil.dcaConfig(cloudAp, policyIdentify, deviceMessageIdMap);
    }
}
