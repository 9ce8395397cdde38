// Stand-in for the host's device-VLAN config service: what the host keeps of the devicevlan business per device.
package com.huawei.campus.acm.configvlan.device.service;

import com.huawei.campus.acm.configframework.api.BusinessConfigService;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;

import java.util.ArrayList;
import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.devicevlan.rev180510.DevicevlanBusiness;
import org.springframework.stereotype.Component;

/**
 * Deletes the devices' devicevlan config templates (object type device) and their recorded devicevlan config state.
 */
@Component
public class DeviceVlanConfigServiceImpl implements DeviceVlanConfigService {
    private static final String BUSINESS = DevicevlanBusiness.class.getName();

    @Override
    public void deleteByDeviceIds(List<String> deviceIds) {
        BusinessConfigTemplateService templates = SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
        List<String> ids = new ArrayList<>();
        for (ConfigTemplate template : templates.getTemplates(deviceIds, BUSINESS)) {
            if (EConfigObjectType.DEVICE.getValue().equals(template.getObjectType())) {
                ids.add(template.getId());
            }
        }
        templates.deleteTemplate(ids);
        BusinessConfigService states = SpringBeanFactory.getBean(BusinessConfigService.class);
        deviceIds.forEach(deviceId -> states.removeConfigState(deviceId, BUSINESS));
    }
}
