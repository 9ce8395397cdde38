/*
 * Maps one virtual network to a row of t_campus_uvf_virtualnetwork. The row holds its names, its
 * fabric, tenant, subnet and DHCP group ids, the type, network type and status enums, a deleted
 * flag, an operation time and six feature flags. Hibernate fills and reads the entity through the
 * annotated getters and the matching setters. The external gateway ids instead go through the
 * field into a StringArray column, and the network service resource ids go into one column through
 * the jsonb type. The accessors do no validation, and only the gateway ids are copied on the way
 * in and out.
 */
package com.huawei.campus.fabric.virtual.network.dao.db.entity;

import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.NetworkType;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.StatusType;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.VNType;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.type.HWJsonbType;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.type.StringArrayType;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.Type;
import org.hibernate.annotations.TypeDef;
import org.hibernate.annotations.TypeDefs;

/**
 * The id annotation is on getId, so Hibernate uses property access. It goes through these getters
 * and setters, and mapping annotations belong on the getters, not the fields, except for the gateway ids,
 * which Hibernate reads and writes through the field.
 */
@Entity
@Table(name = "t_campus_uvf_virtualnetwork")
@TypeDefs({
        // Both type names are declared here: StringArray serves the gateway id column and jsonb
        // serves the network service resource ids.
        @TypeDef(name = "StringArray", typeClass = StringArrayType.class),
        @TypeDef(name = "jsonb", typeClass = HWJsonbType.class)
})
public class VNEntity implements Serializable {

    /**
     * 串行化版本号
     */
    private static final long serialVersionUID = 5216303861700410655L;

    // Apart from the gateway ids, fields carry no mapping annotations because the getters hold them.
    private String id;

    private String name;

    private String vrfName;

    private String description;

    // Because Hibernate writes this field directly, a null column stays null here and the setter's
    // null check never runs during loading.
    @Access(AccessType.FIELD)
    @Column(name = "externalgateway_ids")
    @Type(type = "StringArray")
    private String[] externalgatewayIds;

    private String dhcpgroupId;

    private List<String> netSerResIds;

    private String fabricId;

    private String tenantId;

    private String subnetId;

    private VNType type;

    private NetworkType networkType;

    private StatusType status;

    private boolean deleted;

    private long opTime;

    private boolean loadBalance;

    private boolean dhcpSnoopingEnable;

    private boolean mdnsSnoopingEnable;

    private boolean ndSnoopingEnable;

    private boolean ipsgEnable;

    private boolean daiEnable;

    @Id
    @Column(name = "id")
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Column(name = "name")
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Column(name = "description")
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Column(name = "vrf_name")
    public String getVrfName() {
        return vrfName;
    }

    public void setVrfName(String vrfName) {
        this.vrfName = vrfName;
    }

    // Each call returns a new copy; for example, a stored array of two ids gives a fresh
    // two-element array whose changes do not reach the entity.
    public String[] getExternalgatewayIds() {
        // A null field is reported as an empty array, so callers never get null. Hibernate reads
        // the field directly and sees the stored value.
        if (null == externalgatewayIds) {
            return new String[0];
        }
        return this.externalgatewayIds.clone();
    }

    // A null argument is ignored and the previous ids are kept, so clearing the ids takes an empty
    // array, which is stored as an empty array rather than null.
    public void setExternalgatewayIds(String[] externalgatewayIds) {
        if (null != externalgatewayIds) {
            this.externalgatewayIds = externalgatewayIds.clone();
        }
    }

    @Column(name = "dhcpgroup_id")
    public String getDhcpgroupId() {
        return dhcpgroupId;
    }

    public void setDhcpgroupId(String dhcpgroupId) {
        this.dhcpgroupId = dhcpgroupId;
    }

    // Stored through the jsonb type; the list is returned and stored by reference, so changes a
    // caller makes to it change the entity.
    @Column(name = "netserres_ids")
    @Type(type = "jsonb")
    public List<String> getNetSerResIds() {
        return netSerResIds;
    }

    public void setNetSerResIds(List<String> netSerResourceIds) {
        this.netSerResIds = netSerResourceIds;
    }

    @Column(name = "fabric_id")
    public String getFabricId() {
        return fabricId;
    }

    public void setFabricId(String fabricId) {
        this.fabricId = fabricId;
    }

    @Column(name = "tenant_id")
    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    @Column(name = "subnet_id")
    public String getSubnetId() {
        return subnetId;
    }

    public void setSubnetId(String subnetId) {
        this.subnetId = subnetId;
    }

    // EnumType.STRING writes the constant's name, so renaming a VNType constant leaves rows
    // holding the old name unreadable as that enum, while reordering constants has no effect on
    // stored rows.
    @Column(name = "type")
    @Enumerated(EnumType.STRING)
    public VNType getType() {
        return type;
    }

    public void setType(VNType type) {
        this.type = type;
    }

    // Status is also stored by name, and the same renaming rule applies to StatusType constants.
    @Column(name = "status")
    @Enumerated(EnumType.STRING)
    public StatusType getStatus() {
        return status;
    }

    public void setStatus(StatusType status) {
        this.status = status;
    }

    // Primitive flags like this one start as false in a new entity and are written that way unless
    // a setter changes them.
    @Column(name = "deleted")
    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    // Primitive long: an entity built without calling setOpTime is saved with 0.
    @Column(name = "op_time")
    public long getOpTime() {
        return opTime;
    }

    public void setOpTime(long opTime) {
        this.opTime = opTime;
    }

    // Stored by NetworkType constant name, like type and status.
    @Column(name = "network_type")
    @Enumerated(EnumType.STRING)
    public NetworkType getNetworkType() {
        return networkType;
    }

    public void setNetworkType(NetworkType networktype) {
        this.networkType = networktype;
    }

    @Column(name = "load_balance")
    public boolean isLoadBalance() {
        return loadBalance;
    }

    public void setLoadBalance(boolean loadBalance) {
        this.loadBalance = loadBalance;
    }

    @Column(name = "dhcp_snooping_enable")
    public boolean isDhcpSnoopingEnable() {
        return dhcpSnoopingEnable;
    }

    public void setDhcpSnoopingEnable(boolean dhcpSnoopingEnable) {
        this.dhcpSnoopingEnable = dhcpSnoopingEnable;
    }

    @Column(name = "mdns_snooping_enable")
    public boolean isMdnsSnoopingEnable() {
        return mdnsSnoopingEnable;
    }

    public void setMdnsSnoopingEnable(boolean mdnsSnoopingEnable) {
        this.mdnsSnoopingEnable = mdnsSnoopingEnable;
    }

    @Column(name = "nd_snooping_enable")
    public boolean isNdSnoopingEnable() {
        return ndSnoopingEnable;
    }

    public void setNdSnoopingEnable(boolean ndSnoopingEnable) {
        this.ndSnoopingEnable = ndSnoopingEnable;
    }

    @Column(name = "ipsg_enable")
    public boolean isIpsgEnable() {
        return ipsgEnable;
    }

    public void setIpsgEnable(boolean ipsgEnable) {
        this.ipsgEnable = ipsgEnable;
    }

    @Column(name = "dai_enable")
    public boolean isDaiEnable() {
        return daiEnable;
    }

    public void setDaiEnable(boolean daiEnable) {
        this.daiEnable = daiEnable;
    }

    // Prints only the id, name, VRF, fabric, tenant, network type and service resource ids. Null
    // values appear as the text null, and the list appears in its own toString form.
    @Override
    public String toString() {
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append("id: ").append(id).append(" name:").append(name)
                .append(" vrfName:").append(vrfName)
                .append(" fabricId:").append(fabricId)
                .append(" tenantId:").append(tenantId)
                .append(" networktype:").append(networkType)
                .append(" netSerResIds").append(netSerResIds);
        return strBuilder.toString();
    }
}
