/*
 * Static helpers shared by the builders. They merge one item into the nested configMap (device id,
 * then identity, then item id) and reduce a device's items to one status value. They also test a
 * link's access points for dynamic or dynvoice authorization. A static table maps identity keys to
 * the concrete config types by way of Guava TypeToken.
 */
package com.huawei.campus.fabric.netfabric.service.securityaccess.netelement;

import com.google.common.reflect.TypeToken;
import com.huawei.campus.fabric.netfabric.model.identify.ISecurityAccessIdentify;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.AuthzType;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.SecurityAccessLink;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.access.node.AccessPoints;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 合并配置项
 *
 */
public abstract class NetElementConfigUtil implements ISecurityAccessIdentify, Serializable {

    /**
     * 序列
     */
    private static final long serialVersionUID = 1L;
    private static final Logger LOGGER = LoggerFactory.getLogger(NetElementConfigUtil.class);
    /**
     * Filled once in the static block; keys are identity strings, such as "interfacevlan" for
     * InterfaceVlan.
     */
    private static final Map<String, Type> TYPETOKEN = new HashMap<>();

    /**
     * Creates the device map and the identity entry on first use, then stores the item or merges
     * it into the one already there. Example: two calls for dev1, "interfacevlan", port GE0/0/1
     * leave one item, which is the first call's object with the second merged into it.
     */
    public static void mergeConfig(final Map<String, Map<String, NetElementConfig>> configMap,
        final String deviceId, final String identity, final String itemId, final AbstractConfig config) {
        Map<String, NetElementConfig> identityMap = configMap.get(deviceId);
        if (identityMap == null) {
            identityMap = new HashMap<>();
            configMap.put(deviceId, identityMap);
        }
        NetElementConfig netConfig = identityMap.get(identity);
        if (netConfig == null) {
            netConfig = new NetElementConfig();
            netConfig.setDeviceId(deviceId);
            netConfig.setIdentity(identity);
            identityMap.put(identity, netConfig);
        }
        if (netConfig.getConfigs().containsKey(itemId)) {
            LOGGER.debug("accessNodeUpconfig is containsKey and {}", netConfig.getConfigs());
            netConfig.getConfigs().get(itemId).mergeConfig(config);
        } else {
            LOGGER.debug("accessNodeUpconfig is not containsKey and {}", netConfig.getConfigs());
            netConfig.getConfigs().put(itemId, config);
        }
    }

    /**
     * Returns the highest configStatus over all items of all identities of the device, or -1 when
     * the device is absent or has no items. For example, statuses 0, 2 and 1 give 2.
     */
    public static int getDeviceStatus(final String deviceId,
        final Map<String, Map<String, NetElementConfig>> deviceStatus) {
        int status = -1;
        if (!deviceStatus.containsKey(deviceId)) {
            return status;
        }
        for (Map.Entry<String, NetElementConfig> identityEntry : deviceStatus.get(deviceId).entrySet()) {
            for (Map.Entry<String, AbstractConfig> itemEntry : identityEntry.getValue().getConfigs().entrySet()) {
                int itemStatus = itemEntry.getValue().getConfigStatus();
                status = status < itemStatus ? itemStatus : status;
            }
        }
        return status;

    }

    // 只要有一个接口为dynamic的VLAN，就下发dynamic VLAN
    public static boolean hasDynamicVlan(final SecurityAccessLink link) {
        boolean hasDynamic = false;
        for (AccessPoints accessPoint : link.getAccessParam().getAccessPoints()) {
            // Stops at the first access point whose authorization type is Dynamic; a null type
            // counts as no match.
            if (accessPoint.getAuthzType() != null && accessPoint.getAuthzType().equals(AuthzType.Dynamic)) {
                hasDynamic = true;
                break;
            }
        }
        return hasDynamic;
    }

    // 只要有一个接口为dynvoice的VLAN，就下发dynvoice VLAN
    public static boolean hasDynvoiceVlan(final SecurityAccessLink link) {
        boolean hasDynamic = false;
        for (AccessPoints accessPoint : link.getAccessParam().getAccessPoints()) {
            // Reads voiceAuthzType, not authzType; calling equals on the constant lets a null
            // voice type simply not match.
            if (AuthzType.Dynvoice.equals(accessPoint.getVoiceAuthzType())) {
                hasDynamic = true;
                break;
            }
        }
        return hasDynamic;
    }

    static {
        // Each TypeToken is an anonymous subclass, so the generic argument is kept at runtime and
        // getType() returns the concrete class.
        TypeToken<DeviceVlan> tokenVlan = new TypeToken<DeviceVlan>() {
            private static final long serialVersionUID = 1L;
        };
        TYPETOKEN.put("vlan", tokenVlan.getType());

        TypeToken<DeviceVlanPool> vlanPoolToken = new TypeToken<DeviceVlanPool>() {
            private static final long serialVersionUID = 1L;
        };
        TYPETOKEN.put("vlanPool", vlanPoolToken.getType());

        TypeToken<InterfacePhone> phoneToken = new TypeToken<InterfacePhone>() {
            private static final long serialVersionUID = 1L;
        };
        TYPETOKEN.put("interfacePhone", phoneToken.getType());

        TypeToken<InterfaceVlan> vlanToken = new TypeToken<InterfaceVlan>() {
            private static final long serialVersionUID = 1L;
        };
        TYPETOKEN.put("interfacevlan", vlanToken.getType());

    }
}
