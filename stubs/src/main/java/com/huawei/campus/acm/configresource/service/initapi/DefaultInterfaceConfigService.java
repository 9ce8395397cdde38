// Stand-in for the config resource service of switch models' default interfaces; the rows are kept in memory.
package com.huawei.campus.acm.configresource.service.initapi;

import com.huawei.campus.acm.configresource.service.model.defaultinterface.DefaultInterfaceConfigsDto;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.springframework.stereotype.Component;

@Component
public class DefaultInterfaceConfigService implements IDefaultInterfaceConfigServiceApi {
    private final Map<String, List<DefaultInterfaceConfigsDto>> byDeviceType = new ConcurrentHashMap<>();

    private final Map<String, List<DefaultInterfaceConfigsDto>> byDeviceStyle = new ConcurrentHashMap<>();

    public void addDefaultInterfaceConfig(DefaultInterfaceConfigsDto config) {
        byDeviceType.computeIfAbsent(config.getDeviceType(), key -> new CopyOnWriteArrayList<>()).add(config);
    }

    /** A row of a device style: "sw" for switch models, "board" for boards. */
    public void addDefaultInterfaceConfig(String deviceStyle, DefaultInterfaceConfigsDto config) {
        addDefaultInterfaceConfig(config);
        byDeviceStyle.computeIfAbsent(deviceStyle, key -> new CopyOnWriteArrayList<>()).add(config);
    }

    /** The default interfaces of the device model (a list of DefaultInterfaceConfigsDto). */
    @Override
    @SuppressWarnings("unchecked")
    public <R> R getDefaultConfigsByDeviceType(String deviceType) {
        return (R) new ArrayList<>(byDeviceType.getOrDefault(deviceType, new ArrayList<>()));
    }

    @Override
    @SuppressWarnings("unchecked")
    public <R> R getDefaultInterfaceConfigs(String deviceStyle) {
        return (R) new ArrayList<>(byDeviceStyle.getOrDefault(deviceStyle, new ArrayList<>()));
    }
}
