/*
 * A JPA entity mapped to table T_CAMPUS_UVF_VLAN_POOL that holds one row of VLAN settings per id.
 * Each row has identifying strings (name, fabric, VN and tenant ids) and six boolean switches for
 * address snooping, DAI, IPSG and periodic re-authentication. The class only stores and returns
 * values through plain setters and getters, with no checks or derived state.
 */
package com.huawei.campus.fabric.virtual.network.dao.db.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 非资源池，VN的扩展属性，只是作为存储用
 *
 */
@Entity
@Table(name = "T_CAMPUS_UVF_VLAN_POOL")
public class VlanPoolEntity implements Serializable
{
    /**
     * A fixed version id keeps serialized instances readable after compatible changes to the
     * class.
     */
    private static final long serialVersionUID = 5257253835836157617L;

    /**
     * The primary key has no generation strategy, so the caller must set a String id through setId
     * before the entity is persisted.
     */
    @Id
    @Column(name = "id")
    private String id;

    @Column(name = "name")
    private String name;

    /**
     * The fabric this row belongs to, stored in column fabric_id.
     */
    @Column(name = "fabric_id")
    private String fabricId;

    /**
     * The VN whose extended attributes this row stores, stored in column vn_id.
     */
    @Column(name = "vn_id")
    private String vnId;

    /**
     * The owning tenant, stored in column tenant_id.
     */
    @Column(name = "tenant_id")
    private String tenantId;

    /**
     * DHCP-Snooping地址探测
     */
    @Column(name = "dhcp_snooping_enable")
    private boolean dhcpSnoopingEnable;

    /**
     * Multicast DNS地址探测
     */
    @Column(name = "mdns_snooping_enable")
    private boolean mdnsSnoopingEnable;

    /**
     * ND-Snooping地址探测
     */
    @Column(name = "nd_snooping_enable")
    private boolean ndSnoopingEnable;

    /**
     * 启用VLAN DAI
     */
    @Column(name = "dai_enable")
    private boolean daiEnable;

    /**
     * 启用VLAN IPSG
     */
    @Column(name = "ipsg_enable")
    private boolean ipsgEnable;

    /**
     * 是否定期周期性重认证，默认不启动
     */
    @Column(name = "vlan_reauth_enable")
    private boolean vlanReauthEnable;

    /**
     * Builds a log-friendly string from id, name, vnId, tenantId and all six switches; fabricId is
     * not part of the output.
     */
    @Override
    public String toString()
    {
        return "VlanPoolEntity{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", vnId='" + vnId + '\'' +
                ", tenantId='" + tenantId + '\'' +
                ", dhcpSnoopingEnable=" + dhcpSnoopingEnable +
                ", mdnsSnoopingEnable=" + mdnsSnoopingEnable +
                ", ndSnoopingEnable=" + ndSnoopingEnable +
                ", daiEnable=" + daiEnable +
                ", ipsgEnable=" + ipsgEnable +
                ", vlanReauthEnable=" + vlanReauthEnable +
                '}';
    }

    /**
     * Setters copy the argument as given, with no null or format checks.
     */
    public void setId(String id)
    {
        this.id = id;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setFabricId(String fabricId)
    {
        this.fabricId = fabricId;
    }

    public void setVnId(String vnId)
    {
        this.vnId = vnId;
    }

    public void setTenantId(String tenantId)
    {
        this.tenantId = tenantId;
    }

    /**
     * The switches are primitive booleans, so on a new instance any switch that is never set stays
     * false.
     */
    public void setDhcpSnoopingEnable(boolean dhcpSnoopingEnable)
    {
        this.dhcpSnoopingEnable = dhcpSnoopingEnable;
    }

    public void setMdnsSnoopingEnable(boolean mdnsSnoopingEnable)
    {
        this.mdnsSnoopingEnable = mdnsSnoopingEnable;
    }

    public void setNdSnoopingEnable(boolean ndSnoopingEnable)
    {
        this.ndSnoopingEnable = ndSnoopingEnable;
    }

    public void setDaiEnable(boolean daiEnable)
    {
        this.daiEnable = daiEnable;
    }

    public void setIpsgEnable(boolean ipsgEnable)
    {
        this.ipsgEnable = ipsgEnable;
    }

    public void setVlanReauthEnable(boolean vlanReauthEnable)
    {
        this.vlanReauthEnable = vlanReauthEnable;
    }

    /**
     * Getters return the stored fields directly; the String ids can be null until they are set.
     */
    public String getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public String getFabricId()
    {
        return fabricId;
    }

    public String getVnId()
    {
        return vnId;
    }

    public String getTenantId()
    {
        return tenantId;
    }

    public boolean isDhcpSnoopingEnable()
    {
        return dhcpSnoopingEnable;
    }

    public boolean isMdnsSnoopingEnable()
    {
        return mdnsSnoopingEnable;
    }

    public boolean isNdSnoopingEnable()
    {
        return ndSnoopingEnable;
    }

    public boolean isDaiEnable()
    {
        return daiEnable;
    }

    public boolean isIpsgEnable()
    {
        return ipsgEnable;
    }

    public boolean isVlanReauthEnable()
    {
        return vlanReauthEnable;
    }
}
