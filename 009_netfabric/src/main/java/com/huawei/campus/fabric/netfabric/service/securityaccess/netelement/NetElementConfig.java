/*
 * Holds the settings of one device under one identity, such as "interfacevlan", as a map from item
 * id (a port name for interface VLANs) to its config. NetElementConfigUtil.mergeConfig and the
 * delete path of InterfaceVlanBuilder create these objects and fill their item maps.
 */
package com.huawei.campus.fabric.netfabric.service.securityaccess.netelement;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.ne.config.NeConfigPolicyBuilder;

public class NetElementConfig implements Serializable {
    /**
     * 序列号ID
     */
    private static final long serialVersionUID = 1L;

    private String deviceId;

    private String identity;

    /**
     * Starts empty, so callers can put items without a null check; setConfigs replaces it with the
     * given map itself.
     */
    private Map<String, AbstractConfig> configs = new HashMap<>();

    /**
     * @return the deviceId
     */
    public String getDeviceId() {
        return deviceId;
    }

    /**
     * @param deviceId the deviceId to set
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * @return the identity
     */
    public String getIdentity() {
        return identity;
    }

    /**
     * @param identity the identity to set
     */
    public void setIdentity(String identity) {
        this.identity = identity;
    }

    /**
     * @return the configs
     */
    public Map<String, AbstractConfig> getConfigs() {
        return configs;
    }

    /**
     * @param configs the configs to set
     */
    public void setConfigs(Map<String, AbstractConfig> configs) {
        this.configs = configs;
    }

    /**
     * Folds another item map into this one. For an item id already present, the new config is
     * merged into the existing object, which stays in the map. A new id is stored as given. An
     * empty argument changes nothing.
     */
    public void  mergeConfig(final Map<String, AbstractConfig> newConfigs) {
        for (Map.Entry<String, AbstractConfig> newConfig : newConfigs.entrySet()) {
            String item = newConfig.getKey();
            if (configs.containsKey(item)) {
                configs.get(item).mergeConfig(newConfig.getValue());
            } else {
                configs.put(item, newConfig.getValue());
            }
        }
    }

    /**
     * Delegates to each item's buildConfigPolicy, passing the same builder and policy plus the
     * item id as the key.
     */
    public void  buildConfigPolicy(final NeConfigPolicyBuilder policyBuilder, final String policy) {
        for (Map.Entry<String, AbstractConfig> entry : configs.entrySet()) {
            entry.getValue().buildConfigPolicy(policyBuilder, policy, entry.getKey());
        }
    }
    @Override
    public String toString() {
        return "NetElementConfig [deviceId=" + deviceId + ", identity=" + identity + ", configs=" + configs + "]";
    }

}
