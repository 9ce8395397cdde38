/*
 * Serves as the base for one secure-access network-element command. It holds a config status, an
 * operation (create, update or delete) and a needUpdate flag, which starts as true. Subclasses
 * decide how to merge with another config of the same kind, write themselves into a stored
 * device-config entity, and diff against it on update. Two protected helpers compare sets and maps
 * of VLAN-keyed values by content. Equality and hashing cover only the three base fields, and they
 * read operation through its getter, so a subclass that overrides getOperation changes both.
 */
package com.huawei.campus.fabric.netfabric.service.securityaccess.netelement;

import com.huawei.campus.fabric.netfabric.dao.securityaccess.entity.SecurityAccessDeviceConfig;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;

import lombok.Data;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.ne.config.NeConfigPolicyBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 安全接入网元配置抽象类
 */
@Data
public abstract class AbstractConfig implements Serializable {
    
    private static final Logger LOGGER = LoggerFactory.getLogger(AbstractConfig.class);
    
    private static final long serialVersionUID = 1L;
    
    /**
     * 配置的状态
     */
    private int configStatus;
    
    /**
     * 当前的操作方式
     */
    // 当次操作方式
    private Operation operation;
    
    /**
     * 是否需要更新数据库
     */
    private boolean needUpdate = true;
    
    /**
     * 安全接入设备下发命令合并
     *
     * @param deviceConfig 设备下发命令
     */
    public abstract void createDeviceConfig(SecurityAccessDeviceConfig deviceConfig);
    
    /**
     * 设置安全接入命令更新
     *
     * @param entity 设备命令
     */
    public abstract boolean updateDeviceConfig(SecurityAccessDeviceConfig entity);
    
    /**
     * 合并设备配置命令
     *
     * @param config 配置命令
     * @return 是否合并成功
     */
    public abstract boolean mergeConfig(AbstractConfig config);
    
    /**
     * 构建默认策略
     *
     * @param builder 构建规则
     * @param policy 规则
     * @param itemId 配置项标识
     */
    public void buildConfigPolicy(NeConfigPolicyBuilder builder, String policy, String itemId) {
        // The default adds nothing to the policy builder and only logs. A subclass that
        // contributes policy parameters, such as DescVlan, must override this method.
        LOGGER.info("No sfco");
    }
    
    /**
     * 比较数组间内容是否相同
     *
     * @param list1 集合1
     * @param list2 集合2
     * @return 内容是否相同
     */
    protected boolean compareList(Set<Short> list1, Set<Short> list2) {
        // Two null sets count as equal, but exactly one null counts as different.
        if (list1 == null && list2 == null) {
            return true;
        }
        if (list1 == null || list2 == null) {
            return false;
        }
        // Mutual containsAll gives set equality regardless of order. Example: {1, 2} vs {2, 1}
        // gives true, while {1} vs {1, 2} fails the second containsAll and gives false.
        return list1.containsAll(list2) && list2.containsAll(list1);
    }
    
    /**
     * 比较map内容是否相同
     *
     * @param list1 集合1
     * @param list2 集合2
     * @return 内容是否相同
     */
    protected boolean compareMap(Map<Short, String> list1, Map<Short, String> list2) {
        if (list1 == null && list2 == null) {
            return true;
        }
        if (list1 == null || list2 == null) {
            return false;
        }
        // The size check plus a key and value check for every entry of list1 proves the maps are
        // equal. Example: {10:"a"} vs {10:"b"} has equal sizes but fails the value test.
        if (list1.size() != list2.size()) {
            return false;
        }
        for (Map.Entry<Short, String> entry : list1.entrySet()) {
            if (!list2.containsKey(entry.getKey()) || !list2.get(entry.getKey()).equals(entry.getValue())) {
                return false;
            }
        }
        return true;
    }
    
    /**
     * 命令操作方式
     */
    public enum Operation {
        /**
         * 增加 修改 删除
         */
        CREATE, UPDATE, DELETE
    }
    
    /**
     * Compares configStatus, operation and needUpdate, in that order.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof AbstractConfig)) {
            return false;
        }
        AbstractConfig other = (AbstractConfig)o;
        // The reverse canEqual call keeps equality symmetric when a subclass narrows canEqual.
        if (!other.canEqual((Object)this)) {
            return false;
        }
        if (this.getConfigStatus() != other.getConfigStatus()) {
            return false;
        }
        // The getter is used instead of the field, so a subclass that derives the operation, as
        // DescVlan does from its descs, is compared by that derived value.
        Object this$operation = this.getOperation();
        Object other$operation = other.getOperation();
        if (this$operation == null ? other$operation != null : !this$operation.equals(other$operation)) {
            return false;
        }
        if (this.isNeedUpdate() != other.isNeedUpdate()) {
            return false;
        }
        return true;
    }
    
    /**
     * 对象判定
     *
     * @param other 对象
     * @return other instanceof AbstractConfig
     */
    protected boolean canEqual(Object other) {
        return other instanceof AbstractConfig;
    }
    
    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, which keeps the two consistent. A
        // null operation contributes 43, and needUpdate contributes 79 when true and 97 when
        // false.
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + this.getConfigStatus();
        Object $operation = this.getOperation();
        result = result * PRIME + ($operation == null ? 43 : $operation.hashCode());
        result = result * PRIME + (this.isNeedUpdate() ? 79 : 97);
        return result;
    }
    
    @Override
    public String toString() {
        // The output lists only the base fields, through their getters.
        return "AbstractConfig(configStatus=" + this.getConfigStatus() + ", operation=" + this.getOperation()
            + ", needUpdate=" + this.isNeedUpdate() + ")";
    }
}
