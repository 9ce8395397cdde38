// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.acm.device.config.service;

import com.huawei.campus.acm.device.config.model.ConfigInput;
import com.huawei.campus.acm.device.config.dto.ResultDto;

public class ConfigDeployUtil {

    /** Sends the JSON config to the device (the devices' stand-in records it and takes it). */
    public static ResultDto asynEditConfig(ConfigInput input) {
        return send(input, false);
    }

    /** Sends the JSON config to the device and waits for the answer. */
    public static ResultDto syncEditConfig(ConfigInput input) {
        return send(input, false);
    }

    public static ResultDto syncRpc(ConfigInput input) {
        return send(input, true);
    }

    /** A device the device manager (IDeviceApi) does not hold answers, not successful, "no devices found". */
    private static ResultDto send(ConfigInput input, boolean rpc) {
        if (com.huawei.campus.cfgservice.spi.device.IDeviceApi.getInstance().allDevices().stream()
            .noneMatch(device -> device.getId().equals(input.getDeviceId()))) {
            ResultDto result = new ResultDto();
            result.setSuccessful(false);
            result.setResult("no devices found");
            return result;
        }
        org.opendaylight.yangtools.yang.binding.DataObject content = input.getConfig() == null ? null
            : com.huawei.campus.core.utils.spring.SpringBeanFactory.getBean(
                com.huawei.campus.acm.configtemplate.model.api.NormalizedNodeJsonService.class)
                .convertFrom(input.getPolicyIdentifier(), input.getConfig());
        java.util.Map<String, String> messageIds = new java.util.HashMap<>();
        messageIds.put(input.getDeviceId(), input.<String>getMessageId());
        com.huawei.campus.acm.configframework.api.BusinessConfigService service =
            com.huawei.campus.core.utils.spring.SpringBeanFactory.getBean(
                com.huawei.campus.acm.configframework.api.BusinessConfigService.class);
        String adapterParams = input.getAdapterParams() == null ? null : String.valueOf(input.getAdapterParams());
        if (rpc) {
            service.rpc(messageIds, input.getPolicyIdentifier(), content, adapterParams);
        } else {
            service.config(messageIds, input.getPolicyIdentifier(), content, adapterParams);
        }
        ResultDto result = new ResultDto();
        result.setSuccessful(content != null);
        // the device's reply to what it took
        result.setResult(content != null ? "<rpc-reply><ok/></rpc-reply>" : null);
        return result;
    }
}
