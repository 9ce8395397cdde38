// Stand-in for the config framework's config-state store: the item states of what the framework stand-in delivered.
package com.huawei.campus.acm.configstate.api;

import com.huawei.campus.acm.configframework.api.BusinessConfigService;
import com.huawei.campus.acm.configstate.model.CommonTaskParam;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configstate.model.ConfigStateModel;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.springframework.stereotype.Component;

/**
 * Every delivered item counts as taken by its device (state 0); the updates the handlers report are not kept. The
 * deletes drop the recorded states of the devices they name, every business.
 */
@Component
public class DeliveredConfigStateService implements ConfigStateService {
    @Override
    public ConfigStateType queryConfigStateByDeviceId(String deviceId) {
        Map<String, FeatureStateContent> states = new HashMap<>();
        BusinessConfigService delivery = SpringBeanFactory.getBean(BusinessConfigService.class);
        for (Map.Entry<String, Set<ConfigFeatureItemStateModel>> entry : delivery.getConfigStates(deviceId)
            .entrySet()) {
            List<FeatureItemStateContent> items = new ArrayList<>();
            for (ConfigFeatureItemStateModel model : entry.getValue()) {
                FeatureItemStateContent item = new FeatureItemStateContent();
                item.setId(model.getId());
                item.setName(model.getName());
                item.setOperation(model.getOperation());
                items.add(item);
            }
            FeatureStateContent feature = new FeatureStateContent();
            feature.setFeatureItems(items);
            states.put(entry.getKey(), feature);
        }
        ConfigStateType type = new ConfigStateType();
        type.setConfigStates(states);
        return type;
    }

    @Override
    public void mergeConfigStates(List<ConfigStateModel> configStates) {
    }

    @Override
    public void updateConfigStateToDeploy(List<ConfigStateModel> configStates) {
    }

    @Override
    public <R> R updateConfigStateToDeployByItemId(List<ConfigStateModel> configStates) {
        return null;
    }

    @Override
    public void failedConfigStateUpdate(List<CommonTaskParam> params) {
    }

    @Override
    public void alarmConfigStateUpdate(ConfigStateModel configState) {
    }

    /** Device id to site: the device's states go unless the device manager holds it in another site. */
    @Override
    public void deleteByDeviceIdsAndSiteIds(Map<String, String> ids) {
        List<DeviceEntity> held = IDeviceApi.getInstance().allDevices();
        ids.forEach((deviceId, siteId) -> {
            if (held.stream().noneMatch(device -> deviceId.equals(device.getId())
                && !Objects.equals(siteId, device.getDeviceGroupId()))) {
                deleteByDeviceIds(List.of(deviceId));
            }
        });
    }

    @Override
    public void deleteByDeviceIds(List<String> deviceIds) {
        BusinessConfigService delivery = SpringBeanFactory.getBean(BusinessConfigService.class);
        for (String deviceId : deviceIds) {
            new ArrayList<>(delivery.getConfigStates(deviceId).keySet())
                .forEach(policy -> delivery.removeConfigState(deviceId, policy));
        }
    }

    @Override
    public void deployConfigStateListUpdate(List<ConfigStateModel> configStates) {
    }

    @Override
    public void successConfigStateUpdate(ConfigStateModel configState) {
    }

    @Override
    public void mergeConfigStatesByItemId(List<ConfigStateModel> configStates) {
    }
}
