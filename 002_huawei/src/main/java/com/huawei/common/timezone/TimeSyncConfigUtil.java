/*
 * Static helpers that write config-state records for the time-synch feature through
 * ConfigStateService. updateToDeploying posts a deploying state for one device. buildTimesync
 * builds the YANG business object with the device's offset. refreshSuccessConfigState reads the
 * device's stored state and passes each non-OK time-synch item to updateConfigState.
 * updateConfigState chooses the success, failed or alarm update from a result code, and
 * getConfigStateModel builds the record used for success and alarm.
 */
package com.huawei.common.timezone;

import com.huawei.campus.acm.configframework.handler.DistriCenterApUtil;
import com.huawei.campus.acm.configstate.api.ConfigStateService;
import com.huawei.campus.acm.configstate.api.ConfigStateType;
import com.huawei.campus.acm.configstate.api.FeatureItemStateContent;
import com.huawei.campus.acm.configstate.api.FeatureStateContent;
import com.huawei.campus.acm.configstate.model.CommonTaskParam;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configstate.model.ConfigStateModel;
import com.huawei.campus.acm.configstate.model.StatusIdentify;
import com.huawei.campus.acm.device.config.model.ConfigInput;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.timesynch.rev160420.TimesynchBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.timesynch.rev160420.TimesynchBusinessBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class TimeSyncConfigUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(TimeSyncConfigUtil.class);
    /**
     * Used both as the feature item name and as the key passed to
     * EPolicyIdentify.getPolicyIdentifyValue when looking up or writing state.
     */
    private static final String TIMESYNCH = "timesynch";

    /**
     * Private constructor; the class has only static members.
     */
    private TimeSyncConfigUtil() {

    }

    /**
     * updateConfigState to deploying
     *
     * @param configInput 入参 ConfigInput
     * @param deviceEntity 入参 DeviceEntity
     */
    public static void updateToDeploying(ConfigInput configInput, DeviceEntity deviceEntity) {
        // Distributed APs are skipped here, so no deploying state is written for them.
        if (DistriCenterApUtil.isDistriAp(deviceEntity)) {
            LOGGER.debug("calculation, {} is DISTRI_AP", deviceEntity.getApType());
            return;
        }
        Map<String, Set<ConfigFeatureItemStateModel>> stateMap = new HashMap<>();
        Set<ConfigFeatureItemStateModel> stateSet = new HashSet<>();
        ConfigFeatureItemStateModel state = new ConfigFeatureItemStateModel();
        // This key is the full business class name, matching the handler annotation. The other
        // methods key the feature by EPolicyIdentify.getPolicyIdentifyValue(TIMESYNCH) instead.
        String identify = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.timesynch.rev160420.TimesynchBusiness";
        String msgId = configInput.getMessageId();
        try {
            // Operation 2 is the same value that getConfigStateModel sets on its item.
            state.setOperation(2);
            stateSet.add(state);
            stateMap.put(identify, stateSet);
            ConfigStateModel model = new ConfigStateModel();
            // Ids are parsed with UUIDUtil here, whereas getConfigStateModel uses java.util.UUID.
            model.setDeviceId(UUIDUtil.fromString(deviceEntity.getId()));
            model.setTenantId(deviceEntity.getTenantId());
            model.setDeviceGroupId(UUIDUtil.fromString(deviceEntity.getDeviceGroupId()));
            model.setDeviceType(deviceEntity.getType());
            model.setEsn(deviceEntity.getEsn());
            model.setDeviceName(deviceEntity.getName());
            model.setMessageId(msgId);
            model.setConfigState(stateMap);
            List<ConfigStateModel> modelList = new ArrayList<>();
            modelList.add(model);
            ConfigStateService configStateService = SpringBeanFactory.getBean(ConfigStateService.class);
            // Sends a one-element list holding this device's record.
            configStateService.deployConfigStateListUpdate(modelList);
        } catch (BaseException ve) {
            // A BaseException is only logged; the caller gets no signal that the state was not
            // updated.
            LOGGER.error("fw vpn updateConfigState error. deviceId:{},", deviceEntity.getId(), ve);
        }
    }

    /**
     * The offset is looked up by the device's group id, not its device id. For a device in group
     * g1 and a map {g1: X}, offSet is X; a group missing from the map gives a null offset.
     */
    public static TimesynchBusiness buildTimesync(DeviceEntity deviceEntity, Map<String, String> deviceOffset) {
        TimesynchBusinessBuilder businessBuilder = new TimesynchBusinessBuilder();
        businessBuilder.setEsn(deviceEntity.getEsn());
        businessBuilder.setDeviceCategory(deviceEntity.getType());
        businessBuilder.setDeviceId(deviceEntity.getId());
        businessBuilder.setOffSet(deviceOffset.get(deviceEntity.getDeviceGroupId()));
        return businessBuilder.build();
    }

    public static void refreshSuccessConfigState(DeviceEntity deviceEntity) throws BaseException {
        ConfigStateService configStateService = SpringBeanFactory.getBean(ConfigStateService.class);
        // Each missing level (state, feature map, time-synch feature, item list) ends the method
        // quietly with no update.
        ConfigStateType configStateType = configStateService.queryConfigStateByDeviceId(deviceEntity.getId());
        if (null == configStateType) {
            return;
        }
        Map<String, FeatureStateContent> featureStateContentMap = configStateType.getConfigStates();
        if (null == featureStateContentMap) {
            return;
        }
        FeatureStateContent featureStateContent =
                featureStateContentMap.get(EPolicyIdentify.getPolicyIdentifyValue(TIMESYNCH));
        if (null == featureStateContent) {
            return;
        }
        List<FeatureItemStateContent> featureItemStateContent = featureStateContent.getFeatureItems();
        if (CollectionUtil.isCollectionEmpty(featureItemStateContent)) {
            return;
        }
        for (FeatureItemStateContent featureItem : featureItemStateContent) {
            // Every item whose state differs from the OK mask is reported with result 0, which
            // takes the successConfigStateUpdate path and carries the error key as its message.
            // For example, items in states OK and anything else produce one call, for the second
            // item's message id.
            if (StatusIdentify.OK.getMask() != featureItem.getState()) {
                updateConfigState(featureItem.getMessageId(), "core.validator.ntp.timesync.error.0x00f30076",
                    deviceEntity, 0);
            }
        }
    }

    /**
     * Result code 0 selects the success update, 3 the failed update, and any other value the alarm
     * update; a result of 1, for example, raises an alarm.
     */
    public static void updateConfigState(String messageId, String errorMessage, DeviceEntity deviceEntity,
        int result) {
        ConfigStateService configStateService = SpringBeanFactory.getBean(ConfigStateService.class);
        if (0 == result) {
            LOGGER.info("[Success]updateStatus errorMsg:{}.", errorMessage);
            ConfigStateModel successConfig = getConfigStateModel(messageId, errorMessage, deviceEntity);
            configStateService.successConfigStateUpdate(successConfig);
        } else if (3 == result) {
            LOGGER.info("[Failed]updateStatus errorMsg:{}.", errorMessage);
            // The failed path sends a CommonTaskParam holding only the device id, message id and
            // the message (in expand), not a full ConfigStateModel.
            CommonTaskParam failedConfig = new CommonTaskParam();
            failedConfig.setDeviceId(deviceEntity.getId());
            failedConfig.setMessageId(messageId);
            failedConfig.setExpand(errorMessage);
            configStateService.failedConfigStateUpdate(Collections.singletonList(failedConfig));
        } else {
            LOGGER.info("[Alarm]updateStatus errorMsg:{}.deviceId:{}. messageId:{}",
                errorMessage, deviceEntity.getId(), messageId);
            ConfigStateModel successConfig = getConfigStateModel(messageId, errorMessage, deviceEntity);
            configStateService.alarmConfigStateUpdate(successConfig);
        }
    }

    /**
     * Builds a ConfigStateModel with a single time-synch item carrying the error message, keyed by
     * the policy identify value, plus the device's identity, status and tenant.
     */
    private static ConfigStateModel getConfigStateModel(String messageId, String errorMessage,
        DeviceEntity deviceEntity) {
        ConfigFeatureItemStateModel stateModel = new ConfigFeatureItemStateModel();
        stateModel.setName(TIMESYNCH);
        stateModel.setOperation(2);
        stateModel.setErrorMessage(errorMessage);
        Set<ConfigFeatureItemStateModel> featureItemStateModels = new HashSet<>();
        featureItemStateModels.add(stateModel);
        Map<String, Set<ConfigFeatureItemStateModel>> map = new HashMap<>();
        map.put(EPolicyIdentify.getPolicyIdentifyValue(TIMESYNCH), featureItemStateModels);
        ConfigStateModel configStateModel = new ConfigStateModel();
        configStateModel.setConfigState(map);
        // UUID.fromString throws IllegalArgumentException for an id that is not in UUID form.
        // Nothing here or in updateConfigState catches it, so it reaches the caller.
        configStateModel.setDeviceGroupId(UUID.fromString(deviceEntity.getDeviceGroupId()));
        configStateModel.setDeviceId(UUID.fromString(deviceEntity.getId()));
        configStateModel.setDeviceName(deviceEntity.getName());
        configStateModel.setDeviceType(deviceEntity.getType());
        configStateModel.setEsn(deviceEntity.getEsn());
        configStateModel.setMessageId(messageId);
        configStateModel.setStatus(deviceEntity.getStatus());
        configStateModel.setTenantId(deviceEntity.getTenantId());
        return configStateModel;
    }

}
