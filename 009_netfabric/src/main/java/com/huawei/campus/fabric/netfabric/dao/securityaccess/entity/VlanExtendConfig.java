/*
 * Holds the per-VLAN security feature settings (DHCP, mDNS and ND snooping, DAI, IPSG, VLAN
 * reauthentication) plus static user bindings, and reshapes them for create and update flows.
 * buildCreateConfig and buildWithConfig keep only sub-configs whose enable flag is set, and route
 * bindings into the transient add list. buildBdId then stamps a BD ID onto whichever DHCP, ND and
 * DAI sub-configs remain. The check methods read each sub-config's flag, treating null as off, and
 * checkIsConfigEmpty reports when nothing is left to apply. The add and remove binding lists are
 * transient, so Java serialization drops them.
 */
package com.huawei.campus.fabric.netfabric.dao.securityaccess.entity;

import com.huawei.enterprise.naas.core.util.CollectionUtil;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;

/**
 * VLAN关联配置
 *
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode
public class VlanExtendConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * DHCP Snooping配置
     */
    private DhcpSnoopingConfig dhcpSnoopingConfig;

    /**
     * MULTICAST-DNS Snooping配置
     */
    private MdnsSnoopingConfig mdnsSnoopingConfig;

    /**
     * 动态ARP检查配置
     */
    private DaiConfig daiConfig;

    /**
     * IP源防护配置
     */
    private IpsgConfig ipsgConfig;

    /**
     * ND Snooping防护配置
     */
    private NdSnoopingConfig ndSnoopingConfig;

    /**
     * VLAN重认证配置
     */
    private VlanReauthConfig vlanReauthConfig;

    /**
     * Vlan下静态用户绑定
     */
    private List<StaticUserBindConfig> userBindConfigs;

    /**
     * 新增静态用户绑定
     */
    private transient List<StaticUserBindConfig> addUserBindConfigs;

    /**
     * 删除静态用户绑定
     */
    private transient List<StaticUserBindConfig> removeUserBindConfigs;

    public VlanExtendConfig() { }

    /**
     * 浅拷贝构造方法
     *
     * @param extendConfig 资源对象
     */
    public VlanExtendConfig(VlanExtendConfig extendConfig) {
        // Copies references only, so the new object shares the sub-config objects and the binding
        // list with the source; the transient add and remove lists stay null.
        this.dhcpSnoopingConfig = extendConfig.dhcpSnoopingConfig;
        this.mdnsSnoopingConfig = extendConfig.mdnsSnoopingConfig;
        this.daiConfig = extendConfig.daiConfig;
        this.ipsgConfig = extendConfig.ipsgConfig;
        this.ndSnoopingConfig = extendConfig.ndSnoopingConfig;
        this.vlanReauthConfig = extendConfig.vlanReauthConfig;
        this.userBindConfigs = extendConfig.userBindConfigs;
    }

    /**
     * 创建场景下构造VLAN关联配置，未开启的配置置空
     */
    public void buildCreateConfig() {
        // Filters in place: a sub-config that is null or has its flag off becomes null, so later
        // steps and checkIsConfigEmpty see only enabled features; the full persisted binding list
        // then becomes the add list.
        if (!checkMdnsSnoopingEnable()) {
            this.mdnsSnoopingConfig = null;
        }
        if (!checkDhcpSnoopingEnable()) {
            this.dhcpSnoopingConfig = null;
        }
        // ND Snooping配置
        if (!checkNdSnoopingEnable()) {
            this.ndSnoopingConfig = null;
        }
        // IPSG配置
        if (!checkIpsgEnable()) {
            this.ipsgConfig = null;
        }
        // DAI配置
        if (!checkDaiEnable()) {
            this.daiConfig = null;
        }
        // VLAN重认证配置
        if (!checkVlanReauthEnable()) {
            this.vlanReauthConfig = null;
        }
        // 静态用户绑定
        setAddUserBindConfigs(getUserBindConfigs());
    }

    /**
     * 使用BdID填充VLAN扩展配置
     *
     * @param bdId BdID
     */
    public void buildBdId(Integer bdId) {
        // Only DHCP snooping, ND snooping and DAI take a BD ID; null sub-configs are skipped, so
        // calling this after buildCreateConfig touches only the enabled ones. A null bdId is
        // passed through unchanged.
        if (null != getDhcpSnoopingConfig()) {
            getDhcpSnoopingConfig().setBdId(bdId);
        }
        if (null != getNdSnoopingConfig()) {
            getNdSnoopingConfig().setBdId(bdId);
        }
        if (null != getDaiConfig()) {
            getDaiConfig().setBdId(bdId);
        }
    }

    /**
     * 根据已有的VLAN扩展配置构建本地VLAN配置
     *
     * @param vlanExtendConfig vlan扩展配置
     */
    public void buildWithConfig(VlanExtendConfig vlanExtendConfig) {
        // DhcpSnooping配置
        if (vlanExtendConfig.checkDhcpSnoopingEnable()) {
            // A sub-config reference is copied only when it is enabled on the source; a disabled
            // or null source value leaves this object's current value untouched rather than
            // clearing it, unlike buildCreateConfig.
            setDhcpSnoopingConfig(vlanExtendConfig.getDhcpSnoopingConfig());
        }
        // MdnsSnooping配置
        if (vlanExtendConfig.checkMdnsSnoopingEnable()) {
            setMdnsSnoopingConfig(vlanExtendConfig.getMdnsSnoopingConfig());
        }
        // ND Snooping配置
        if (vlanExtendConfig.checkNdSnoopingEnable()) {
            setNdSnoopingConfig(vlanExtendConfig.getNdSnoopingConfig());
        }
        // IPSG配置
        if (vlanExtendConfig.checkIpsgEnable()) {
            setIpsgConfig(vlanExtendConfig.getIpsgConfig());
        }
        // DAI配置
        if (vlanExtendConfig.checkDaiEnable()) {
            setDaiConfig(vlanExtendConfig.getDaiConfig());
        }
        // VLAN重认证配置
        if (vlanExtendConfig.checkVlanReauthEnable()) {
            setVlanReauthConfig(vlanExtendConfig.getVlanReauthConfig());
        }
        // 静态用户绑定
        if (!CollectionUtil.isCollectionEmpty(vlanExtendConfig.getUserBindConfigs())) {
            // Non-empty source bindings go to the transient add list, not to userBindConfigs; an
            // empty or null source list leaves the add list as it was.
            setAddUserBindConfigs(vlanExtendConfig.getUserBindConfigs());
        }
    }

    /**
     * DHCP Snooping开关是否开启
     *
     * @return true | false
     */
    public boolean checkDhcpSnoopingEnable() {
        // A missing sub-config counts as disabled, so this never throws on null.
        return null != getDhcpSnoopingConfig() && getDhcpSnoopingConfig().isDhcpSnoopingEnable();
    }

    /**
     * mDNS Snooping是否开启
     *
     * @return true | false
     */
    public boolean checkMdnsSnoopingEnable() {
        return (null != getMdnsSnoopingConfig()) && getMdnsSnoopingConfig().isMdnsSnoopingEnable();
    }

    /**
     * ND Snooping开关是否开启
     *
     * @return true | false
     */
    public boolean checkNdSnoopingEnable() {
        return null != getNdSnoopingConfig() && getNdSnoopingConfig().isNdSnoopingEnable();
    }

    /**
     * IPSG开关是否开启
     *
     * @return true | false
     */
    public boolean checkIpsgEnable() {
        return null != getIpsgConfig() && getIpsgConfig().isIpsgEnable();
    }

    /**
     * DAI开关是否开启
     *
     * @return true | false
     */
    public boolean checkDaiEnable() {
        return null != getDaiConfig() && getDaiConfig().isDaiEnable();
    }

    /**
     * VLAN重认证配置是否开启
     *
     * @return true | false
     */
    public boolean checkVlanReauthEnable() {
        return null != getVlanReauthConfig() && getVlanReauthConfig().isVlanReauthEnable();
    }

    /**
     * 配置是否全部为空
     *
     * @return true | false
     */
    public boolean checkIsConfigEmpty() {
        // True only when all six sub-configs are null and both transient binding lists are empty.
        // userBindConfigs itself is not checked, so bindings held only there still count as empty.
        // Flags are not read either, so a sub-config that is present but disabled makes the result
        // false.
        return checkIsSnoopingEmpty() && checkIsIDVEmpty() && checkIsStaicBindEmpty();
    }

    private boolean checkIsIDVEmpty() {
        return (null == getIpsgConfig() && null == getDaiConfig()) && null == getVlanReauthConfig();
    }

    private boolean checkIsSnoopingEmpty() {
        return (null == getDhcpSnoopingConfig() && null == getNdSnoopingConfig()) && null == getMdnsSnoopingConfig();
    }

    private boolean checkIsStaicBindEmpty() {
        return CollectionUtil.isCollectionEmpty(getAddUserBindConfigs()) && CollectionUtil.isCollectionEmpty(
                getRemoveUserBindConfigs());
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        // Both hooks just delegate to default serialization, which skips the transient add and
        // remove lists, so they come back null after deserializing.
        out.defaultWriteObject();
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
    }
}
