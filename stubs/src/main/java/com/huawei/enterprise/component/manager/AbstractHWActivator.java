// Stand-in for the component manager's activator base: the start (net.campusctl.platform.ComponentStarter)
// registers each activator bean in ComponentStorage and calls initial(), lower parts first, and close() at stop.
package com.huawei.enterprise.component.manager;

import com.huawei.enterprise.component.manager.api.ComponentService;
import com.huawei.enterprise.component.manager.api.ComponentStorage;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class AbstractHWActivator implements ComponentService {
    private final Map<Class<?>, Object> rpcServices = new ConcurrentHashMap<>();

    public abstract String version();

    public abstract void initial();

    public abstract void close();

    @Override
    public <T> void registerRpcService(Class<T> type, T impl) {
        rpcServices.put(type, impl);
    }

    /** The RPC registry is shared: a service another component registered is found through any component. */
    @Override
    public <T> T getRpcService(Class<T> type) {
        Object impl = rpcServices.get(type);
        for (ComponentService other : ComponentStorage.getInstance().getComponents()) {
            if (impl == null && other instanceof AbstractHWActivator) {
                impl = ((AbstractHWActivator) other).rpcServices.get(type);
            }
        }
        return type.cast(impl);
    }
}
