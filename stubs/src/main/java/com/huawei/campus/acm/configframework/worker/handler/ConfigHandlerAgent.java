// Stand-in for the config framework host that runs the device-config handlers.
package com.huawei.campus.acm.configframework.worker.handler;

public class ConfigHandlerAgent {
    /** The framework's template store. */
    public static com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService getConfigTemplateService() {
        return com.huawei.campus.core.utils.spring.SpringBeanFactory.getBean(
            com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService.class);
    }

    /** The devices of a device group, from the device manager's records. */
    public static java.util.List<com.huawei.campus.cfgservice.spi.device.model.DeviceEntity>
        getDeviceEntitysByGroupIdFromYaml(String deviceGroupId) {
        return com.huawei.campus.cfgservice.spi.device.IDeviceApi.getInstance().devicesOfGroup(deviceGroupId);
    }
}
