// Stand-in for the component manager's view of one component and the RPC services it registered.
package com.huawei.enterprise.component.manager.api;

public interface ComponentService {
    String getComponentName();

    <T> T getRpcService(Class<T> type);

    <T> void registerRpcService(Class<T> type, T impl);
}
