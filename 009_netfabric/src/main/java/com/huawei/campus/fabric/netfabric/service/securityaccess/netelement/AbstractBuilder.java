package com.huawei.campus.fabric.netfabric.service.securityaccess.netelement;

import com.huawei.campus.fabric.netfabric.dao.securityaccess.entity.SecurityAccessDeviceConfig;
import com.huawei.campus.fabric.netfabric.model.identify.ISecurityAccessIdentify;

import java.util.Map;
import java.util.Set;

import lombok.Data;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.SecurityAccessLink;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.SecurityAccessWirelessLink;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.VlanParam;

/**
 * 安全接入下发设备命令抽象类
 */
@Data
public abstract class AbstractBuilder implements ISecurityAccessIdentify {
    
    /**
     * 合并数据库中已下发的命令
     * @param deviceConfig 内存设备下发命令
     * @param configMap 数据库设备配置命令
     */
    public abstract void mergeDBDeviceConfig(SecurityAccessDeviceConfig deviceConfig,
        Map<String, Map<String, NetElementConfig>> configMap);
    
    /**
     * 删除已下发的命令
     * @param config 数据库设备配置命令
     * @param configs 内存设备下发命令
     * @param vlans 绑定的vlan
     * @return 是否删除所有linkId
     */
    public abstract boolean deleteConfig(SecurityAccessDeviceConfig config, Map<String, NetElementConfig> configs,
        Set<String> vlans);
    
    /**
     * 删除已下发的命令属性 如果配置项没有需要删除的属性，则不进行删除
     * @param config 数据库设备配置命令
     * @param configs 内存设置下发命令
     * @param vlans 绑定的vlan
     * @param linkIds 删除了所有vlan直接删除linkId
     */
    public abstract void deleteConfigProperty(SecurityAccessDeviceConfig config, Map<String, NetElementConfig> configs,
        Set<String> vlans, Set<String> linkIds);
    
    /**
     * 生成无线安全接入下发命令
     * @param link 无线链路
     * @param vlanParam vlan属性
     * @param configMap 无线设备配置命令
     */
    public abstract void buildWirelessConfig(SecurityAccessWirelessLink link, VlanParam vlanParam,
        Map<String, Map<String, NetElementConfig>> configMap);
    
    /**
     * 生成有线安全接入下发命令
     * @param link 有线链路
     * @param vlanParam vlan属性
     * @param configMap 设备下发命令
     * @param bdInfo 安全分区所属domain等信息
     */
    public abstract void buildWiredAccConfig(SecurityAccessLink link, VlanParam vlanParam,
        Map<String, Map<String, NetElementConfig>> configMap, Map<String, Integer> bdInfo);
    
    /**
     * Builders hold no compared state, so any two AbstractBuilder instances that accept each other
     * through canEqual are equal. A subclass that adds fields must override equals, hashCode and
     * canEqual together.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof AbstractBuilder)) {
            return false;
        }
        AbstractBuilder other = (AbstractBuilder)o;
        if (!other.canEqual((Object)this)) {
            return false;
        }
        return true;
    }
    
    /**
     * 对象判定
     *
     * @param other 对象
     * @return other instanceof AbstractBuilder
     */
    protected boolean canEqual(Object other) {
        return other instanceof AbstractBuilder;
    }
    
    /**
     * The constant hash matches equals treating all builders alike. The cost is that every builder
     * lands in the same hash bucket.
     */
    @Override
    public int hashCode() {
        int result = 1;
        return result;
    }
    
    /**
     * This is a fixed text, so it does not say which subclass is printed.
     */
    @Override
    public String toString() {
        return "AbstractBuilder()";
    }
}
