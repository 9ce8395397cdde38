// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfg.config.template.dao.api;

import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.acm.configtemplate.model.api.NormalizedNodeJsonService;
import com.huawei.campus.cfg.config.template.dao.dto.MgrvlanQueryDto;
import com.huawei.campus.cfg.config.template.dao.dto.MgrvlanQueryOutput;
import com.huawei.campus.cfg.config.template.dao.entity.MgrConfigTemplateEntity;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;

import java.util.ArrayList;
import java.util.List;


public class ICfgConfigTemplateDao {
    private static final ICfgConfigTemplateDao INSTANCE = new ICfgConfigTemplateDao();

    private static final String MGRVLAN =
        "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mgrvlan.rev180314.MgrvlanBusiness";

    public static ICfgConfigTemplateDao getInstance() {
        return INSTANCE;
    }

    /**
     * The site's devices matching type, status and key (name or ESN), one page of them (index from 1),
     * each with its stored management VLAN config.
     */
    public MgrvlanQueryOutput getMgrvlan(MgrvlanQueryDto input) {
        List<DeviceEntity> matches = new ArrayList<>();
        for (DeviceEntity device : IDeviceApi.getInstance().devicesOfGroup(input.getSiteId())) {
            String key = input.getKey();
            if ((input.getType() == null || input.getType().equalsIgnoreCase(device.getType()))
                && (input.getStatus() == null || input.getStatus().equals(device.getStatus()))
                && (key == null || key.isEmpty() || String.valueOf(device.getName()).contains(key)
                    || String.valueOf(device.getEsn()).contains(key))) {
                matches.add(device);
            }
        }
        int size = input.getSize() > 0 ? input.getSize() : 10;
        int from = Math.min(matches.size(), (Math.max(input.getIndex(), 1) - 1) * size);
        List<MgrConfigTemplateEntity> page = new ArrayList<>();
        for (DeviceEntity device : matches.subList(from, Math.min(matches.size(), from + size))) {
            List<ConfigTemplate> templates = SpringBeanFactory.getBean(BusinessConfigTemplateService.class)
                .getConfigTemplates(device.getId(), "device", MGRVLAN);
            String json = templates.isEmpty() ? null : SpringBeanFactory.getBean(NormalizedNodeJsonService.class)
                .convertTo(MGRVLAN, templates.get(0).getConfigContent());
            page.add(new MgrConfigTemplateEntity(device.getId(), device.getEsn(), device.getName(),
                device.getType(), json));
        }
        MgrvlanQueryOutput output = new MgrvlanQueryOutput();
        output.setEntityList(page);
        output.setCount(matches.size());
        return output;
    }
}
