/*
 * Serializable holder that pairs a service id with a configMap keyed by device id, then identity,
 * to NetElementConfig.
 */
package com.huawei.campus.fabric.netfabric.service.securityaccess.netelement;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class NetElementSerializ implements Serializable {

    public static final String GT_MAP_KEY = "netsecurrityaccess-configMap";
    /**
     * 序列
     */
    private static final long serialVersionUID = 1L;

    private String serviceId;

    private Map<String, Map<String, NetElementConfig>> configMap;

    /**
     * Starts with an empty map. The other constructor and setConfigMap keep the given map itself,
     * so later changes made through either reference are shared.
     */
    public NetElementSerializ() {
        configMap = new HashMap<>();
    }

    public NetElementSerializ(final Map<String, Map<String, NetElementConfig>> configMap) {
        this.configMap = configMap;
    }

    public Map<String, Map<String, NetElementConfig>> getConfigMap() {
        return configMap;
    }

    public void setConfigMap(final Map<String, Map<String, NetElementConfig>> configMap) {
        this.configMap = configMap;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(final String serviceId) {
        this.serviceId = serviceId;
    }
}
