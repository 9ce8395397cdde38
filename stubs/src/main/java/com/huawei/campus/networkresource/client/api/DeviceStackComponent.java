// Stand-in for the device manager's device and stack query (a host service), over the registered devices.
package com.huawei.campus.networkresource.client.api;

import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.networkresource.client.model.Device;
import com.huawei.campus.networkresource.client.model.GetDeviceByConditionInputDto;
import com.huawei.campus.networkresource.client.model.GetDeviceByConditionRetInfo;

import java.util.Comparator;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;

import net.campusctl.stubs.ServiceData;

import org.springframework.stereotype.Component;

@Component
public class DeviceStackComponent {
    /** Hands this service out through the inner-service factory. */
    @PostConstruct
    public void register() {
        ServiceData.put(ServiceData.key("innerservice", DeviceStackComponent.class.getName()), this);
    }

    /**
     * One page of the site's devices of the sub type whose name, ESN or model holds the keyword, sorted as "field+"
     * or "field-" (name, esn, model).
     */
    public GetDeviceByConditionRetInfo getDeviceByCondition(GetDeviceByConditionInputDto input)
        throws com.huawei.bsp.remoteservice.exception.ServiceException {
        String keyword = input.getKeyword();
        List<DeviceEntity> found = IDeviceApi.getInstance().devicesOfGroup(input.getSiteId()).stream()
            .filter(device -> input.getSubType() == null || input.getSubType().equals(device.getSubType()))
            .filter(device -> keyword == null || String.join(" ", String.valueOf(device.getName()),
                String.valueOf(device.getEsn()), String.valueOf(device.getModel())).contains(keyword))
            .collect(Collectors.toList());
        String sort = input.getSort() == null ? "name-" : input.getSort();
        Function<DeviceEntity, String> field = sort.startsWith("esn") ? DeviceEntity::getEsn
            : sort.startsWith("model") ? DeviceEntity::getModel : DeviceEntity::getName;
        Comparator<DeviceEntity> order = Comparator.comparing(field, Comparator.nullsFirst(Comparator.naturalOrder()));
        found.sort(sort.endsWith("-") ? order.reversed() : order);
        GetDeviceByConditionRetInfo info = new GetDeviceByConditionRetInfo();
        info.setTotalNum(found.size());
        info.setDevices(found.stream().skip((long) (input.getPageIndex() - 1) * input.getPageSize())
            .limit(input.getPageSize()).map(DeviceStackComponent::device).collect(Collectors.toList()));
        return info;
    }

    private static Device device(DeviceEntity entity) {
        Device device = new Device();
        device.setId(entity.getId());
        device.setName(entity.getName());
        device.setEsn(entity.getEsn());
        device.setModel(entity.getModel());
        device.setSiteId(entity.getDeviceGroupId());
        device.setStatus(entity.getStatus());
        return device;
    }
}
