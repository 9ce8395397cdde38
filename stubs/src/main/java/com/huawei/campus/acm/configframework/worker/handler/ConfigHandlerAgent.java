// Stand-in for the config framework host that runs the device-config handlers.
package com.huawei.campus.acm.configframework.worker.handler;

public class ConfigHandlerAgent {
    /** The framework's template store. */
    public static com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService getConfigTemplateService() {
        return com.huawei.campus.core.utils.spring.SpringBeanFactory.getBean(
            com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService.class);
    }

    /** The stacks and single devices of a device group, as the framework's handlers list them. */
    public static java.util.List<com.huawei.campus.cfgservice.spi.device.model.DeviceEntity>
        getDeviceEntitysByGroupIdFromYaml(String deviceGroupId) {
        return com.huawei.campus.acm.configframework.handler.AbstractConfigHandler
            .getDeviceEntitysByGroupIdFromYaml(deviceGroupId);
    }
}
