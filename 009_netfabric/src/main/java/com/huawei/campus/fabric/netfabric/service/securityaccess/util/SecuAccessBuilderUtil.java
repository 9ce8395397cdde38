/*
 * Spreads each device-layer configuration operation over a fixed registry of six builders. Every
 * public method walks the registry and calls the matching AbstractBuilder method with the same
 * arguments, so all builders read and mutate the same caller-owned maps and sets. The map keys are
 * never read; only the builder values matter. Because the registry is a HashMap, builders run in
 * hash order rather than in the order of the put calls.
 */
package com.huawei.campus.fabric.netfabric.service.securityaccess.util;

import com.huawei.campus.fabric.netfabric.dao.securityaccess.entity.SecurityAccessDeviceConfig;
import com.huawei.campus.fabric.netfabric.model.identify.ISecurityAccessIdentify;
import com.huawei.campus.fabric.netfabric.service.securityaccess.netelement.AbstractBuilder;
import com.huawei.campus.fabric.netfabric.service.securityaccess.netelement.DescVlanBuilder;
import com.huawei.campus.fabric.netfabric.service.securityaccess.netelement.DeviceVlanBuilder;
import com.huawei.campus.fabric.netfabric.service.securityaccess.netelement.DeviceVlanPoolBuilder;
import com.huawei.campus.fabric.netfabric.service.securityaccess.netelement.ExtendVlanBuilder;
import com.huawei.campus.fabric.netfabric.service.securityaccess.netelement.InterfacePhoneBuilder;
import com.huawei.campus.fabric.netfabric.service.securityaccess.netelement.InterfaceVlanBuilder;
import com.huawei.campus.fabric.netfabric.service.securityaccess.netelement.NetElementConfig;
import com.huawei.campus.fabric.netfabric.service.securityaccess.netelement.NetElementSerializ;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.SecurityAccessLink;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.SecurityAccessWirelessLink;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.VlanParam;

/**
 * 生成接入点设备层配置内容
 */
public final class SecuAccessBuilderUtil implements ISecurityAccessIdentify {
    /**
     * Shared static registry: each builder instance is created once and reused by every call of
     * every method below.
     */
    private static final Map<String, AbstractBuilder> SECACC_BUILDER = new HashMap<>();

    private SecuAccessBuilderUtil() {}

    static {
        // Filled once at class load. A builder added here is automatically invoked by all five
        // public methods, so it must implement each of those AbstractBuilder operations.
        SECACC_BUILDER.put("vlan", new DeviceVlanBuilder());
        SECACC_BUILDER.put("vlandesc", new DescVlanBuilder());
        SECACC_BUILDER.put("vlanPool", new DeviceVlanPoolBuilder());
        SECACC_BUILDER.put("vlanExtend", new ExtendVlanBuilder());
        SECACC_BUILDER.put("interfacePhone", new InterfacePhoneBuilder());
        SECACC_BUILDER.put("interfacevlan", new InterfaceVlanBuilder());
    }

    /**
     * 新增或修改设备层配置数据合并到合并后的设备层配置下发内容中
     *
     * @param netElements netElements
     * @param deviceEntity 设备层配置数据库模型
     */
    public static void mergeDBConfig(NetElementSerializ netElements, SecurityAccessDeviceConfig deviceEntity) {
        // The config map from netElements is handed to each builder in turn, so each builder
        // merges its part of deviceEntity into the same map and sees the entries earlier builders
        // wrote.
        for (Map.Entry<String, AbstractBuilder> entry : SECACC_BUILDER.entrySet()) {
            entry.getValue().mergeDBDeviceConfig(deviceEntity, netElements.getConfigMap());
        }
    }

    /**
     * 删除配置
     *
     * @param needToDeleteInterface  接入点中被删除的设备
     * @param deviceEntity 设备层配置数据
     * @param identityMap  设备层配置下发内容
     */
    public static void deleteConfig(Set<String> needToDeleteInterface, SecurityAccessDeviceConfig deviceEntity,
                                    Map<String, NetElementConfig> identityMap) {
        for (Map.Entry<String, AbstractBuilder> entry : SECACC_BUILDER.entrySet()) {
            // Every builder receives the same needToDeleteInterface set and identityMap, so
            // deletions made by one builder are visible to the builders that run after it.
            entry.getValue().deleteConfig(deviceEntity, identityMap, needToDeleteInterface);
        }
    }

    /**
     * 接入点中删除设备或端口时删除对应配置
     *
     * @param deleteInterface   接入点中被删除的设备
     * @param deviceEntity 设备层数据库模型
     * @param identityMap  设备层配置下发内容
     * @param updateDevice 需要更新的设备集合
     */
    public static void buildDeleteNetElementConfig(Set<String> deleteInterface, SecurityAccessDeviceConfig deviceEntity,
                                                   Map<String, NetElementConfig> identityMap,
                                                   Set<String> updateDevice) {
        for (Map.Entry<String, AbstractBuilder> entry : SECACC_BUILDER.entrySet()) {
            // The same updateDevice set reference goes to every builder, so anything one builder
            // adds to it is visible to later builders and to the caller afterwards.
            entry.getValue().deleteConfigProperty(deviceEntity, identityMap, deleteInterface, updateDevice);
        }
    }

    /**
     * 生成基于wireless接入点模型的接入点配置内容
     *
     * @param link 接入点配置link
     * @param vlanParam 动态或池vlan选择结果
     * @param configMap 合并的配置内容
     */
    public static void buildWirelessConfig(SecurityAccessWirelessLink link, VlanParam vlanParam,
                                           Map<String, Map<String, NetElementConfig>> configMap) {
        for (Map.Entry<String, AbstractBuilder> entry : SECACC_BUILDER.entrySet()) {
            // The wireless path passes no BD information; only the link, the chosen VLANs and the
            // shared configMap reach the builders.
            entry.getValue().buildWirelessConfig(link, vlanParam, configMap);
        }
    }

    /**
     * 生成基于wired接入点模型的接入点配置内容
     *
     * @param link 接入点配置link
     * @param vlanParam 动态或池vlan选择结果
     * @param configMap 合并的配置内容
     * @param bdInfo BD信息
     */
    public static void buildWiredAccConfig(SecurityAccessLink link, VlanParam vlanParam,
                                           Map<String, Map<String, NetElementConfig>> configMap,
                                           Map<String, Integer> bdInfo) {
        for (Map.Entry<String, AbstractBuilder> entry : SECACC_BUILDER.entrySet()) {
            // Unlike the wireless path, the wired path also forwards bdInfo, and the same map
            // instance is passed unchanged to each builder.
            entry.getValue().buildWiredAccConfig(link, vlanParam, configMap, bdInfo);
        }
    }
}
