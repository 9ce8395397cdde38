/*
 * Pushes the group radio DCA command to a list of AP devices, one device at a time, over a
 * synchronous RPC, and records each device's outcome in the config-state service. dcaConfig builds
 * one empty GroupradioDcaBussiness payload, serializes it for each device and hands it to
 * routeToDeviceConfig. That method calls ConfigDeployUtil.syncRpc and reduces the reply, or its
 * error list, to an output string and a message key. updateStatus turns those into a status code
 * (0 success, 1 alarm, 3 failed), and updateConfigState calls the matching success, alarm or
 * failed update, reloading the device record for the first two. No state is kept between calls;
 * every member is static.
 */
package com.huawei.ap.groupradiodca;

import com.huawei.campus.acm.configstate.api.ConfigStateService;
import com.huawei.campus.acm.configstate.model.CommonTaskParam;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configstate.model.ConfigStateModel;
import com.huawei.campus.acm.configtemplate.model.api.NormalizedNodeJsonService;
import com.huawei.campus.acm.device.config.dto.ErrorDto;
import com.huawei.campus.acm.device.config.dto.ResultDto;
import com.huawei.campus.acm.device.config.model.ConfigInput;
import com.huawei.campus.acm.device.config.model.DeviceConfigException;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.acm.device.config.service.ConfigDeployUtil;
import com.huawei.campus.cfgservice.spi.common.ServiceCommResult;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.groupradiodca.rev151008.GroupradioDcaBussinessBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * do grouping radio config.
 *
 */
public final class GroupRadioDcaUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(GroupRadioDcaUtil.class);
    /**
     * Length of the "<error-message>" opening tag, which is 15 characters; updateStatus adds it to
     * the tag's index to skip past the tag when it extracts the message text.
     */
    private static final int COUNT = 15;
    /**
     * Error tag fragment that routeToDeviceConfig treats, like SEND_RPC_ERROR, as a lost
     * connection and records under DEV_OFFLINE.
     */
    private static final String COMMUNICATION_ERROR = "0x00c8004c";
    private static final String SEND_RPC_ERROR = "send netconf rpc fail";
    /**
     * Feature name written into every ConfigFeatureItemStateModel; it is also the key through
     * which EPolicyIdentify yields the config-state map key.
     */
    private static final String GROUP_RADIO_DCA = "groupradiodca";
    /**
     * Message key recorded for a device whose RPC error points to a communication failure.
     */
    private static final String DEV_OFFLINE = "com.huawei.campus.acm.config.state.device.offine";

    /**
     * Holds only static helpers, so no instances are created.
     */
    private GroupRadioDcaUtil() {
    }

    /**
     * dca config of devices in specified device group.
     *
     * @param cloudAp        the devices to deploy the dca config to
     * @param policyIdentify policy identify
     * @param messageIdMap   device id to message id
     * @return always null
     * @throws DeviceConfigException dca configuration throw exception
     */
    public static String dcaConfig(List<DeviceEntity> cloudAp, String policyIdentify,
                                   Map<String, String> messageIdMap) throws DeviceConfigException {
        LOGGER.info("get NormalizedNodeJsonService.");
        NormalizedNodeJsonService normalizedNodeJsonService =
                SpringBeanFactory.getBean(NormalizedNodeJsonService.class);
        // A null bean aborts the whole batch with DeviceConfigException before any device is
        // contacted.
        if (null == normalizedNodeJsonService) {
            LOGGER.error("Fail to config, normalizedNodeJsonService is null");
            throw new DeviceConfigException("core.process.com.huawei.campus.deviceconfig.service.not.initial.0302010001");
        }
        // The payload carries no fields; the same empty object is serialized with the caller's
        // policy identify for every device in the loop.
        DataObject deployConfig = new GroupradioDcaBussinessBuilder().build();
        String jsonStr = null;
        ConfigInput inputBuilder = null;
        List<CommonTaskParam> failedContents = new ArrayList<>();

        for (DeviceEntity device : cloudAp) {
            CommonTaskParam failedContent = null;
            jsonStr = normalizedNodeJsonService.convertTo(policyIdentify, deployConfig);
            inputBuilder = new ConfigInput();
            inputBuilder.setDeviceId(device.getId());
            inputBuilder.setAdapterParams(null);
            inputBuilder.setPolicyIdentifier(policyIdentify);
            inputBuilder.setConfig(jsonStr);
            // A null map leaves the message id unset; a device missing from a non-null map gets
            // null from get(), and that null is what reaches the state updates.
            if (null != messageIdMap) {
                inputBuilder.setMessageId(messageIdMap.get(device.getId()));
            }
            if (!routeToDeviceConfig(inputBuilder, device, inputBuilder.getMessageId())) {
                failedContent = new CommonTaskParam();
                failedContent.setDeviceId(device.getId());
                failedContent.setMessageId(inputBuilder.getMessageId());
                failedContent.setExpand("core.process.com.huawei.campus.deviceconfig.service.not.initial.0302010001");
                failedContents.add(failedContent);
            }
        }
        // Failed entries are reported in a single failedConfigStateUpdate call after the loop
        // rather than one call per device.
        if (!CollectionUtil.isCollectionEmpty(failedContents)) {
            ConfigStateService configStateService =
                    SpringBeanFactory.getBean(ConfigStateService.class);
            configStateService.failedConfigStateUpdate(failedContents);
        }
        // Returns null in every case; results reach callers only through the config-state service.
        return null;
    }

    /**
     * route to device config.
     *
     * @param syncRpcInput deploy config information
     * @param device the devices to deploy configuration
     * @param messageId messgeId
     * @return result of config to device
     */
    private static boolean routeToDeviceConfig(ConfigInput syncRpcInput, DeviceEntity device, String messageId) {
        // Blocks until the RPC completes. Success needs both the successful flag and a non-null
        // result string; anything else goes to the error handling below.
        ResultDto resultDto = ConfigDeployUtil.syncRpc(syncRpcInput);
        if (resultDto.isSuccessful() && null != resultDto.getResult()) {
            LOGGER.info("[GroupRadio Dca]get result have data success.");

            // sync success, update db
            String output = resultDto.getResult();
            // An empty errorMsg lets updateStatus derive the status from the output text alone.
            updateStatus(device, output, messageId, "");
            return true;
        }
        LOGGER.info("[GroupRadio Dca]get result have data error.");
        // Default key for an unsuccessful reply when no error below matches, including when the
        // error list is null or empty.
        String errorMsg = "com.huawei.campus.acm.config.state.time.out";
        List<ErrorDto> errorList = resultDto.getErrorList();
        if (!CollectionUtil.isCollectionEmpty(errorList)) {
            for (ErrorDto error : errorList) {
                LOGGER.info("[GroupRadio Dca]get result have data error,code:{},msg:{}.", error.getTag(),
                        error.getMessage());
                // Errors are checked in list order and the first match wins. A null tag, or a tag
                // containing 0061000000, COMMUNICATION_ERROR or SEND_RPC_ERROR, records the device
                // as offline and returns at once, so later errors are not examined.
                if ((null == error.getTag() || error.getTag().contains("0061000000")
                        || (error.getTag().contains(COMMUNICATION_ERROR)) || (error.getTag().contains(SEND_RPC_ERROR)))) {
                    // no error tag or a communication failure: treat the device as offline
                    errorMsg = DEV_OFFLINE;
                    updateStatus(device, null, messageId, errorMsg);
                    return true;
                }
                // A tag containing 0302010009 selects the RPC error key. Because that key itself
                // contains 0302010009, updateStatus rates it 1, and it is recorded as an alarm,
                // not a failure.
                if ((error.getTag().contains("0302010009"))) {
                    errorMsg = "core.process.com.huawei.campus.deviceconfig.rpc.error.0302010009";
                    break;
                }
            }
        }
        // With a null output, updateStatus keeps status 3 unless errorMsg contains 0302010009.
        updateStatus(device, null, messageId, errorMsg);
        return true;
    }

    /**
     * update status after record errorMsg and status according the result of cfg.
     *
     * @param device entity for devices
     * @param output rpc output of the device
     * @param messageId messgeId
     * @param errorMsg error information
     */
    private static void updateStatus(DeviceEntity device, String output, String messageId, String errorMsg) {
        LOGGER.info("[GroupRadio Dca]updateStatus errorMsg:{}.", errorMsg);
        if (device == null) {
            return;
        }
        // 3 is the failed status; it stands unless the output reports success or the final error
        // text carries 0302010009.
        int result = 3;
        String errorInfo = errorMsg;

        if (!StringUtil.isStringEmpty(output)) {
            // Success, not-support and in-process replies all count as status 0. They are tested
            // before "error", so an output containing both "success" and "error" is still status
            // 0.
            if (output.contains("success") || output.contains("not-support")
                    || output.contains("in-process")) {
                result = 0;
            } else if (output.contains("error")) {
                // Example: for output "...<error-message>bad value</error-message>...", begin
                // points at the first '<', begin + 15 lands just after the tag, and the substring
                // is "bad value". The begin < end guard skips extraction when the closing tag is
                // absent (end is -1).
                int begin = output.indexOf("<error-message>");
                int end = output.indexOf("</error-message>");
                if (begin < end) {
                    errorInfo = output.substring(begin + COUNT, end);
                }
            }
        }
        // Runs on the final errorInfo, whether it came from the caller or from the output, and
        // replaces any status chosen above with 1 (alarm).
        if (!StringUtil.isStringEmpty(errorInfo) && errorInfo.contains("0302010009")) {
            result = 1;
        }
        LOGGER.info("updateStatus ,status:{},errorMsg:{}.", result, errorInfo);
        updateConfigState(messageId, errorInfo, device, result);
    }

    /**
     * Sends status 0 to successConfigStateUpdate, 3 to failedConfigStateUpdate and any other value
     * to alarmConfigStateUpdate. The success and alarm paths first reload the device from
     * IDeviceApi; if that lookup throws BusinessException, nothing is recorded for the device.
     */
    private static void updateConfigState(String messageId, String errorMsg, DeviceEntity device, int result) {
        LOGGER.info("start to updateConfigState");
        if (null == device) {
            return;
        }
        // Used only by the failed branch, which reports this single device as a one-element list.
        List<CommonTaskParam> failedContents = new ArrayList<>();
        ConfigStateService configStateService =
                SpringBeanFactory.getBean(ConfigStateService.class);
        if (0 == result) {
            LOGGER.info("[Success]updateStatus errorMsg:{}. deviceId:{}. messageId:{}", errorMsg, device.getId(),
                    messageId);
            ServiceCommResult<DeviceEntity> deviceEntityResult = null;
            try {
                // The reloaded record, not the passed entity, supplies the group, name, type, ESN,
                // status and tenant for the state model.
                deviceEntityResult = IDeviceApi.getInstance().getDeviceById(device.getId());
            } catch (BusinessException e) {
                LOGGER.error("getDeviceById failed,", e);
                return;
            }
            ConfigStateModel configState = getConfigStateModel(messageId, errorMsg, deviceEntityResult);
            configStateService.successConfigStateUpdate(configState);
        } else if (3 == result) {
            LOGGER.info("[Failed]updateStatus errorMsg:{}. deviceId:{}. messageId:{}", errorMsg, device.getId(),
                    messageId);
            CommonTaskParam failedContent = new CommonTaskParam();
            failedContent.setDeviceId(device.getId());
            failedContent.setMessageId(messageId);
            failedContent.setExpand(errorMsg);
            failedContents.add(failedContent);
            configStateService.failedConfigStateUpdate(failedContents);
        } else {
            LOGGER.info("[Alarm]updateStatus errorMsg:{}. deviceId:{}. messageId:{}", errorMsg, device.getId(),
                    messageId);
            ServiceCommResult<DeviceEntity> deviceEntityResult = null;
            try {
                deviceEntityResult = IDeviceApi.getInstance().getDeviceById(device.getId());
            } catch (BusinessException e) {
                LOGGER.error("getDeviceById failed,", e);
                return;
            }
            ConfigStateModel configState = getConfigStateModel(messageId, errorMsg, deviceEntityResult);
            configStateService.alarmConfigStateUpdate(configState);
        }
    }

    /**
     * Builds a state model holding a single feature item, named groupradiodca, with operation 2
     * and the error message. It is keyed by the policy identify value registered for
     * groupradiodca.
     */
    private static ConfigStateModel getConfigStateModel(String messageId, String errorMsg,
                                                        ServiceCommResult<DeviceEntity> deviceEntityResult) {
        ConfigFeatureItemStateModel stateModel = new ConfigFeatureItemStateModel();
        stateModel.setName(GROUP_RADIO_DCA);
        stateModel.setOperation(2);
        stateModel.setErrorMessage(errorMsg);
        Set<ConfigFeatureItemStateModel> featureItem = new HashSet<>();
        featureItem.add(stateModel);

        Map<String, Set<ConfigFeatureItemStateModel>> configStateMap = new HashMap<>();
        configStateMap.put(EPolicyIdentify.getPolicyIdentifyValue(GROUP_RADIO_DCA), featureItem);

        ConfigStateModel configState = new ConfigStateModel();
        configState.setConfigState(configStateMap);
        DeviceEntity deviceEntity = deviceEntityResult.getData();
        // The group and device ids must be UUID strings; otherwise UUID.fromString throws
        // IllegalArgumentException, which is unchecked and propagates back through updateStatus to
        // dcaConfig.
        configState.setDeviceGroupId(UUID.fromString(deviceEntity.getDeviceGroupId()));
        configState.setDeviceId(UUID.fromString(deviceEntity.getId()));
        configState.setDeviceName(deviceEntity.getName());
        configState.setDeviceType(deviceEntity.getType());
        configState.setEsn(deviceEntity.getEsn());
        configState.setMessageId(messageId);
        configState.setStatus(deviceEntity.getStatus());
        configState.setTenantId(deviceEntity.getTenantId());
        return configState;
    }

}
