/*
 * Sends each listed device's LSW interface configuration to that device, one asynchronous edit
 * request per device. The configuration object looked up for each device is turned into JSON by a
 * Spring-provided conversion service. That JSON is put into one shared request object, together
 * with the device's message id and any Eth-Trunk member adapter parameters. A device whose deploy
 * fails is only logged, and the loop goes on to the next device.
 */
package com.huawei.lsw.lswinterface.util;

import com.huawei.campus.acm.configtemplate.model.api.NormalizedNodeJsonService;
import com.huawei.campus.acm.device.config.dto.ErrorDto;
import com.huawei.campus.acm.device.config.dto.ResultDto;
import com.huawei.campus.acm.device.config.model.ConfigInput;
import com.huawei.campus.acm.device.config.model.DeviceConfigException;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.acm.device.config.service.ConfigDeployUtil;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.List;
import java.util.Map;

import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * batchDeploy Util
 */
public final class BatchDeployUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(BatchDeployUtil.class);

    private BatchDeployUtil() {
    }

    /**
     * batchDeployLswInterfaceConfigExtend
     *
     * @param deviceIdList deviceIdList
     * @param configMap configMap
     * @param messageIds messageIds
     * @param deviceToEthTrunkMembersAdapParams deviceToEthTrunkMembersAdapParams
     * @throws DeviceConfigException if error
     */
    public static void batchDeployLswInterfaceConfigExtend(
            List<String> deviceIdList, Map<String, DataObject> configMap,
            Map<String, String> messageIds, Map<String, String> deviceToEthTrunkMembersAdapParams)
            throws DeviceConfigException {
        // An empty device list or an empty config map ends the call before the conversion service
        // is looked up, so nothing is sent and nothing is thrown.
        if (CollectionUtil.isCollectionEmpty(deviceIdList) || CollectionUtil.isMapEmpty(configMap)) {
            LOGGER.info("No device need deploy config.");
            return;
        }

        NormalizedNodeJsonService normalizedNodeJsonService = SpringBeanFactory.getBean(
                NormalizedNodeJsonService.class);
        // Without the conversion service no device can be configured, so the whole batch is
        // aborted with an exception before any request is sent.
        if (null == normalizedNodeJsonService) {
            LOGGER.error("Failed to config, normalizedNodeJsonService is null.");
            throw new DeviceConfigException("core.validator.network.system.inside.error.0304010045");
        }

        // deploy config
        ConfigInput inputBuilder = new ConfigInput();
        String policyIdentify = EPolicyIdentify.LSW_INTERFACE.getValue();
        // The single request object is reused for every device, so each field must be set again on
        // every pass.
        for (String deviceId : deviceIdList) {
            DataObject config = configMap.get(deviceId);
            // A device with no entry in configMap still gets a request, with a null config string.
            String jsonStr = null == config ? null
                    : normalizedNodeJsonService.convertTo(policyIdentify, config);
            inputBuilder.setConfig(jsonStr);
            inputBuilder.setDeviceId(deviceId);
            inputBuilder.setMessageId(messageIds.get(deviceId));
            inputBuilder.setPolicyIdentifier(policyIdentify);
            // The else branch clears the adapter params left by the previous device; without it, a
            // device that has no Eth-Trunk parameters would inherit the previous device's.
            if (null != deviceToEthTrunkMembersAdapParams.get(deviceId)) {
                inputBuilder.setAdapterParams(deviceToEthTrunkMembersAdapParams.get(deviceId));
            } else {
                inputBuilder.setAdapterParams(null);
            }

            // A failed result does not throw, so one device's failure never stops the deploys to
            // the devices after it.
            ResultDto rpcResult = ConfigDeployUtil.asynEditConfig(inputBuilder);

            if (!rpcResult.isSuccessful()) {
                LOGGER.error("Failed to deploy {} config for device {}", policyIdentify, deviceId);
                List<ErrorDto> rpcErrors = rpcResult.getErrorList();
                if (!CollectionUtil.isCollectionEmpty(rpcErrors)) {
                    // Only the tag of the first error is logged; any further errors in the list
                    // are not reported.
                    ErrorDto rpcError = rpcErrors.iterator().next();
                    LOGGER.error("Failed to deploy {} config for device {}, because:{}",
                            policyIdentify, deviceId, rpcError.getTag());
                }
            }
        }
    }
}
