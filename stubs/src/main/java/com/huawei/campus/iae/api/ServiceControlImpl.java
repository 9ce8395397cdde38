package com.huawei.campus.iae.api;

import com.huawei.campus.iae.sc.ScModel;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.springframework.stereotype.Component;

/**
 * Stand-in for the auth engine's component registry: keeps the components registered with it
 */
@Component
public class ServiceControlImpl implements IServiceControl {
    private final Map<String, ScModel> components = new ConcurrentHashMap<>();

    /**
     * Registers or replaces a component, as the auth engine does when one joins.
     *
     * @param component component
     */
    public void registerServiceCtrl(ScModel component) {
        components.put(component.getId(), component);
    }

    /**
     * Whether a component is registered.
     *
     * @param componentId component id
     * @return true when registered
     */
    public boolean contains(String componentId) {
        return components.containsKey(componentId);
    }

    @Override
    public List<ScModel> queryServiceCtrls(String tenantId) {
        return components.values().stream().filter(sc -> tenantId.equals(sc.getTenantId()))
            .collect(Collectors.toList());
    }
}
