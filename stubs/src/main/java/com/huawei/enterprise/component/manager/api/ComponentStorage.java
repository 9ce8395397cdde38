// Stand-in for the component manager's registry of started components, looked up by name.
package com.huawei.enterprise.component.manager.api;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ComponentStorage {
    private static final ComponentStorage INSTANCE = new ComponentStorage();

    private final Map<String, ComponentService> components = new ConcurrentHashMap<>();

    public static ComponentStorage getInstance() {
        return INSTANCE;
    }

    public void register(ComponentService component) {
        components.put(component.getComponentName(), component);
    }

    public void unregister(ComponentService component) {
        components.remove(component.getComponentName(), component);
    }

    public ComponentService getComponentByComponentName(String name) {
        return name == null ? null : components.get(name);
    }

    public List<ComponentService> getComponents() {
        return new ArrayList<>(components.values());
    }
}
