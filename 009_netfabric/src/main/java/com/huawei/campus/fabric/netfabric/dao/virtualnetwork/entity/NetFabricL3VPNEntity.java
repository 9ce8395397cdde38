/*
 * Stores one VRF-based layer-3 VPN of a network element in the table t_campus_fabric_vnet_l3vpn
 * and turns it into the YANG Instances entries that are sent toward the device. The four
 * route-target lists are stored as jsonb and the address family as its constant name. The
 * transient addrFamily2Del and operType fields live only in memory and steer the conversion.
 * mergeAddrFamilyUpdating switches the stored family and returns the family that has to be
 * removed. buildL3Instance then emits add or update entries for the current family and Delete
 * entries for addrFamily2Del. Both transient fields must be set before buildL3Instance runs;
 * nothing in the class fills addrFamily2Del except its setter.
 */
package com.huawei.campus.fabric.netfabric.dao.virtualnetwork.entity;

import com.huawei.campus.fabric.common.util.EOperType;
import com.huawei.campus.fabric.netfabric.dao.util.CommonYangModelConverter;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.type.HWJsonbType;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.Type;
import org.hibernate.annotations.TypeDef;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020.AddressFamilyType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.OperationType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.vlannet.Instances;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.vlannet.InstancesBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.ne.dal.instance.rev160310.AddressFamily;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.ne.dal.instance.rev160310.instance.L3InstanceBuilder;

@Entity
@Table(name = "t_campus_fabric_vnet_l3vpn")
@TypeDef(name = "jsonb", typeClass = HWJsonbType.class)
public class NetFabricL3VPNEntity implements Serializable {
    private static final long serialVersionUID = -5912206151701164031L;
    /**
     * Primary key with no generation strategy declared, so a caller has to assign id before the
     * entity is persisted.
     */
    @Id
    @Column(name = "id")
    private String id;

    @Column(name = "neId")
    private String neId;

    /**
     * Copied into VrfName on every entry that buildL3Instance emits, for both families and for add
     * and delete entries alike.
     */
    @Column(name = "vrf_name")
    private String name;

    /**
     * The same value is sent as RouteDistinguisher on the IPv4 entry and as RouteDistinguisherV6
     * on the IPv6 entry.
     */
    @Column(name = "route_distinguisher")
    private String rd;

    /**
     * Import route targets of the VRF, passed to setVrfRtImport for IPv4 or to setVrfRtImportV6
     * for IPv6, depending on which family entry is being built.
     */
    @Column(name = "import_rt")
    @Type(type = "jsonb")
    private List<String> importRt;

    /**
     * The EVPN route-target lists follow the same split as the VRF lists: the V6 setters for the
     * IPv6 entry, the plain setters for the IPv4 entry.
     */
    @Column(name = "evpn_export_rt")
    @Type(type = "jsonb")
    private List<String> evpnExportRt;

    @Column(name = "evpn_import_rt")
    @Type(type = "jsonb")
    private List<String> evpnImportRt;

    @Column(name = "export_rt")
    @Type(type = "jsonb")
    private List<String> exportRt;

    @Column(name = "as_number")
    private String asNumber;

    @Column(name = "dhcp_id")
    private String dhcpId;

    @Column(name = "fabric_id")
    private String fabricId;

    @Column(name = "service_id")
    private String serviceId;

    /**
     * Persisted as the enum constant name, such as Ipv4, Ipv6 or Both, so renaming a constant of
     * AddressFamilyType would stop it matching values already stored in rows.
     */
    @Column(name = "address_family")
    @Enumerated(EnumType.STRING)
    private AddressFamilyType addrFamily;

    /**
     * Kept as text and converted to a long only inside buildL3Instance.
     */
    @Column(name = "l3_vni")
    private String l3Vni;

    @Column(name = "context_id")
    private String contextId;

    @Column(name = "last_oper_time")
    private Date time;

    /**
     * Family whose device configuration is to be removed. It is not persisted, so it is absent
     * after the entity is reloaded and has to be set again before buildL3Instance.
     */
    @Transient
    private AddressFamilyType addrFamily2Del;

    /**
     * Requested operation, not persisted. DELETE suppresses the add or update entries in
     * buildL3Instance; any other value is translated through
     * CommonYangModelConverter.parseOperationType.
     */
    @Transient
    private EOperType operType;

    public Date getTime() {
        // Returns a copy, so a caller cannot change the stored timestamp through the returned
        // Date.
        return time == null ? null : (Date) time.clone();
    }

    public void setTime(Date time) {
        // Stores a copy, so later changes to the caller's Date object do not alter this entity.
        this.time = time == null ? null : (Date) time.clone();
    }

    /**
     * Writes rd and the four route-target lists into the V6 setters and puts the built L3 instance
     * into the Instances builder. It stamps the operation converted from operType; buildL3Instance
     * uses it for the IPv6 add or update entry.
     */
    private void buildInstanceByIpv6L3VPN(InstancesBuilder instancesBuilder, L3InstanceBuilder l3InstanceBuilder) {
        l3InstanceBuilder.setAddressFamily(AddressFamily.Ipv6);

        l3InstanceBuilder.setRouteDistinguisherV6(rd);
        l3InstanceBuilder.setVrfRtImportV6(importRt);
        l3InstanceBuilder.setVrfRtExportV6(exportRt);
        l3InstanceBuilder.setEvpnRtImportV6(evpnImportRt);
        l3InstanceBuilder.setEvpnRtExportV6(evpnExportRt);

        instancesBuilder.setL3Instance(l3InstanceBuilder.build());
        instancesBuilder.setOperationType(CommonYangModelConverter.parseOperationType(this.operType));
    }

    /**
     * IPv4 counterpart of the method above: it writes the route distinguisher and route targets
     * through the non-V6 setters and uses the same operation mapping from operType.
     */
    private void buildInstacneByIpV4L3Vpn(InstancesBuilder instancesBuilder, L3InstanceBuilder l3InstanceBuilder) {
        l3InstanceBuilder.setAddressFamily(AddressFamily.Ipv4);
        l3InstanceBuilder.setRouteDistinguisher(this.rd);
        l3InstanceBuilder.setVrfRtImport(this.importRt);
        l3InstanceBuilder.setVrfRtExport(this.exportRt);
        l3InstanceBuilder.setEvpnRtImport(this.evpnImportRt);
        l3InstanceBuilder.setEvpnRtExport(this.evpnExportRt);
        instancesBuilder.setL3Instance(l3InstanceBuilder.build());
        instancesBuilder.setOperationType(CommonYangModelConverter.parseOperationType(this.operType));
    }

    /**
     * Copies the same fields as the IPv6 add path, but always sets the operation to Delete
     * whatever operType holds. It is used when addrFamily2Del covers IPv6.
     */
    private void buildInstanceByIpv6(InstancesBuilder instancesBuilder, L3InstanceBuilder l3InstanceBuilder) {
        l3InstanceBuilder.setAddressFamily(AddressFamily.Ipv6);

        l3InstanceBuilder.setRouteDistinguisherV6(rd);
        l3InstanceBuilder.setVrfRtImportV6(importRt);
        l3InstanceBuilder.setVrfRtExportV6(exportRt);
        l3InstanceBuilder.setEvpnRtImportV6(evpnImportRt);
        l3InstanceBuilder.setEvpnRtExportV6(evpnExportRt);

        instancesBuilder.setL3Instance(l3InstanceBuilder.build());
        instancesBuilder.setOperationType(OperationType.Delete);
    }

    /**
     * IPv4 counterpart of the delete builder: it fills the same fields as the IPv4 add path and
     * forces the operation to Delete.
     */
    private void buildInstanceByIPv4(InstancesBuilder instancesBuilder, L3InstanceBuilder l3InstanceBuilder) {
        l3InstanceBuilder.setAddressFamily(AddressFamily.Ipv4);

        l3InstanceBuilder.setRouteDistinguisher(this.rd);
        l3InstanceBuilder.setVrfRtImport(this.importRt);
        l3InstanceBuilder.setVrfRtExport(this.exportRt);
        l3InstanceBuilder.setEvpnRtImport(this.evpnImportRt);
        l3InstanceBuilder.setEvpnRtExport(this.evpnExportRt);
        instancesBuilder.setL3Instance(l3InstanceBuilder.build());
        instancesBuilder.setOperationType(OperationType.Delete);
    }

    /**
     * 更新地址族
     *
     * @param type2Update 待更新的地址族
     * @return 删除的地址族，可能为空
     */
    public AddressFamilyType mergeAddrFamilyUpdating(AddressFamilyType type2Update) {
        // By default the current family is the one reported for removal. That value survives only
        // when the current family is single-stack and differs from the target; for example, Ipv4
        // switching to Ipv6 returns Ipv4. addrFamily must be non-null unless the target is Both,
        // because of the equals call on it below.
        AddressFamilyType family2Del = this.addrFamily;
        // 目标为双栈或与现有地址族相同，直接将当前地址族更新为目标地址族
        if (AddressFamilyType.Both.equals(type2Update) || family2Del.equals(type2Update)) {
            // Moving to Both, or keeping the same family, removes nothing; for example, Ipv6 to
            // Both returns null.
            family2Del = null;
        } else if (AddressFamilyType.Both.equals(this.addrFamily)) {
            // 当前地址族为双栈且目标不为双栈，将另一个地址族加入到删除地址族
            if (AddressFamilyType.Ipv4.equals(type2Update)) {
                // For example, Both to Ipv4 returns Ipv6 and leaves addrFamily at Ipv4.
                family2Del = AddressFamilyType.Ipv6;
            } else {
                family2Del = AddressFamilyType.Ipv4;
            }
        }
        // The stored family is replaced on every path. The returned value is not written into
        // addrFamily2Del here, so the caller has to pass it to setAddrFamily2Del if the removal
        // should be emitted.
        this.addrFamily = type2Update;
        return family2Del;
    }

    public List<Instances> buildL3Instance() {
        // Entries are appended in a fixed order: IPv4 update, IPv6 update, IPv4 delete, IPv6
        // delete, each present only when its condition holds. The list can be empty, for example
        // when operType is DELETE and addrFamily2Del is null.
        List<Instances> instLst = new ArrayList<>();
        // One Instances builder and one L3 instance builder are shared by all entries. Each build
        // call takes the builders' state at that moment, and fields set by an earlier step, such
        // as the IPv4 route distinguisher, stay set on the builders for later entries.
        InstancesBuilder instance = new InstancesBuilder();
        L3InstanceBuilder l3Inst = new L3InstanceBuilder();

        // VRF name, AS number and the BGP flag are common to every entry, so they are set once
        // before any family-specific step.
        l3Inst.setVrfName(this.name);
        l3Inst.setAsNumber(this.asNumber);
        l3Inst.setBgp(true);
        // When StringUtil.isTrimStrEmpty reports l3Vni empty, the VNI is left unset. Otherwise the
        // text must be a decimal long, or Long.parseLong throws NumberFormatException and no list
        // is returned.
        if (!StringUtil.isTrimStrEmpty(this.l3Vni)) {
            l3Inst.setL3vni(Long.parseLong(this.l3Vni));
        }
        // A DELETE request skips the add and update entries entirely and produces output only
        // through addrFamily2Del.
        if (!EOperType.DELETE.equals(this.operType)) {
            // Both matches here and in the next check, so a dual-stack VRF with any operType other
            // than DELETE yields two entries, IPv4 then IPv6, carrying the same converted
            // operation.
            if (AddressFamilyType.Both.equals(this.addrFamily) || AddressFamilyType.Ipv4.equals(this.addrFamily)) {
                buildInstacneByIpV4L3Vpn(instance, l3Inst);
                instLst.add(instance.build());
            }
            if (AddressFamilyType.Both.equals(this.addrFamily) || AddressFamilyType.Ipv6.equals(this.addrFamily)) {
                buildInstanceByIpv6L3VPN(instance, l3Inst);
                instLst.add(instance.build());
            }
        }
        // Delete entries come after the updates. For example, switching from Both to Ipv4
        // (addrFamily Ipv4, addrFamily2Del Ipv6) yields an IPv4 entry with the requested operation
        // followed by an IPv6 Delete entry.
        if (AddressFamilyType.Both.equals(this.addrFamily2Del) || AddressFamilyType.Ipv4.equals(this.addrFamily2Del)) {
            buildInstanceByIPv4(instance, l3Inst);
            instLst.add(instance.build());
        }
        if (AddressFamilyType.Both.equals(this.addrFamily2Del) || AddressFamilyType.Ipv6.equals(this.addrFamily2Del)) {
            buildInstanceByIpv6(instance, l3Inst);
            instLst.add(instance.build());
        }
        return instLst;
    }

    @Override
    public String toString() {
        // Lists every field except dhcpId, the two transient fields included.
        return "NetFabricL3VPNEntity [id=" + this.id + ", neId=" + this.neId + ", name=" + this.name + ", rd=" + this.rd
            + ", importRt=" + this.importRt + ", evpnExportRt=" + this.evpnExportRt + ", evpnImportRt=" + this.evpnImportRt
            + ", exportRt=" + this.exportRt + ", asNumber=" + this.asNumber + ", fabricId=" + this.fabricId + ", serviceId="
            + this.serviceId + ", addrFamily=" + this.addrFamily + ", l3Vni=" + this.l3Vni + ", contextId=" + this.contextId
            + ", time=" + this.time + ", addrFamily2Del=" + this.addrFamily2Del + ", operType=" + this.operType + "]";
    }

    public String getId() {
        return this.id;
    }

    public String getNeId() {
        return this.neId;
    }

    public String getName() {
        return this.name;
    }

    public String getRd() {
        return this.rd;
    }

    public List<String> getImportRt() {
        return this.importRt;
    }

    public List<String> getEvpnExportRt() {
        return this.evpnExportRt;
    }

    public List<String> getEvpnImportRt() {
        return this.evpnImportRt;
    }

    public List<String> getExportRt() {
        return this.exportRt;
    }

    public String getAsNumber() {
        return this.asNumber;
    }

    public String getDhcpId() {
        return this.dhcpId;
    }

    public String getFabricId() {
        return this.fabricId;
    }

    public String getServiceId() {
        return this.serviceId;
    }

    public AddressFamilyType getAddrFamily() {
        return this.addrFamily;
    }

    public String getL3Vni() {
        return this.l3Vni;
    }

    public String getContextId() {
        return this.contextId;
    }

    public AddressFamilyType getAddrFamily2Del() {
        return this.addrFamily2Del;
    }

    public EOperType getOperType() {
        return this.operType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNeId(String neId) {
        this.neId = neId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRd(String rd) {
        this.rd = rd;
    }

    public void setImportRt(List<String> importRt) {
        this.importRt = importRt;
    }

    public void setEvpnExportRt(List<String> evpnExportRt) {
        this.evpnExportRt = evpnExportRt;
    }

    public void setEvpnImportRt(List<String> evpnImportRt) {
        this.evpnImportRt = evpnImportRt;
    }

    public void setExportRt(List<String> exportRt) {
        this.exportRt = exportRt;
    }

    public void setAsNumber(String asNumber) {
        this.asNumber = asNumber;
    }

    public void setDhcpId(String dhcpId) {
        this.dhcpId = dhcpId;
    }

    public void setFabricId(String fabricId) {
        this.fabricId = fabricId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setAddrFamily(AddressFamilyType addrFamily) {
        this.addrFamily = addrFamily;
    }

    public void setL3Vni(String l3Vni) {
        this.l3Vni = l3Vni;
    }

    public void setContextId(String contextId) {
        this.contextId = contextId;
    }

    public void setAddrFamily2Del(AddressFamilyType addrFamily2Del) {
        this.addrFamily2Del = addrFamily2Del;
    }

    public void setOperType(EOperType operType) {
        this.operType = operType;
    }

    @Override
    public boolean equals(Object o) {
        // Compares all eighteen fields, including time and the transient addrFamily2Del and
        // operType, so two objects with the same id are unequal as soon as any other value
        // differs.
        if (o == this) {
            return true;
        }
        if (!(o instanceof NetFabricL3VPNEntity)) {
            return false;
        }
        final NetFabricL3VPNEntity other = (NetFabricL3VPNEntity) o;
        // Asking the other object's canEqual lets a subclass that overrides it refuse equality,
        // which keeps equals symmetric across the type hierarchy.
        if (!other.canEqual((Object) this)) {
            return false;
        }
        final java.lang.Object this$id = this.getId();
        final java.lang.Object other$id = other.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) {
            return false;
        }
        final java.lang.Object this$neId = this.getNeId();
        final java.lang.Object other$neId = other.getNeId();
        if (this$neId == null ? other$neId != null : !this$neId.equals(other$neId)) {
            return false;
        }
        final java.lang.Object this$name = this.getName();
        final java.lang.Object other$name = other.getName();
        if (this$name == null ? other$name != null : !this$name.equals(other$name)) {
            return false;
        }
        final java.lang.Object this$rd = this.getRd();
        final java.lang.Object other$rd = other.getRd();
        if (this$rd == null ? other$rd != null : !this$rd.equals(other$rd)) {
            return false;
        }
        final java.lang.Object this$importRt = this.getImportRt();
        final java.lang.Object other$importRt = other.getImportRt();
        if (this$importRt == null ? other$importRt != null : !this$importRt.equals(other$importRt)) {
            return false;
        }
        final java.lang.Object this$evpnExportRt = this.getEvpnExportRt();
        final java.lang.Object other$evpnExportRt = other.getEvpnExportRt();
        if (this$evpnExportRt == null ? other$evpnExportRt != null : !this$evpnExportRt.equals(other$evpnExportRt)) {
            return false;
        }
        final java.lang.Object this$evpnImportRt = this.getEvpnImportRt();
        final java.lang.Object other$evpnImportRt = other.getEvpnImportRt();
        if (this$evpnImportRt == null ? other$evpnImportRt != null : !this$evpnImportRt.equals(other$evpnImportRt)) {
            return false;
        }
        final java.lang.Object this$exportRt = this.getExportRt();
        final java.lang.Object other$exportRt = other.getExportRt();
        if (this$exportRt == null ? other$exportRt != null : !this$exportRt.equals(other$exportRt)) {
            return false;
        }
        final java.lang.Object this$asNumber = this.getAsNumber();
        final java.lang.Object other$asNumber = other.getAsNumber();
        if (this$asNumber == null ? other$asNumber != null : !this$asNumber.equals(other$asNumber)) {
            return false;
        }
        final java.lang.Object this$dhcpId = this.getDhcpId();
        final java.lang.Object other$dhcpId = other.getDhcpId();
        if (this$dhcpId == null ? other$dhcpId != null : !this$dhcpId.equals(other$dhcpId)) {
            return false;
        }
        final java.lang.Object this$fabricId = this.getFabricId();
        final java.lang.Object other$fabricId = other.getFabricId();
        if (this$fabricId == null ? other$fabricId != null : !this$fabricId.equals(other$fabricId)) {
            return false;
        }
        final java.lang.Object this$serviceId = this.getServiceId();
        final java.lang.Object other$serviceId = other.getServiceId();
        if (this$serviceId == null ? other$serviceId != null : !this$serviceId.equals(other$serviceId)) {
            return false;
        }
        final java.lang.Object this$addrFamily = this.getAddrFamily();
        final java.lang.Object other$addrFamily = other.getAddrFamily();
        if (this$addrFamily == null ? other$addrFamily != null : !this$addrFamily.equals(other$addrFamily)) {
            return false;
        }
        final java.lang.Object this$l3Vni = this.getL3Vni();
        final java.lang.Object other$l3Vni = other.getL3Vni();
        if (this$l3Vni == null ? other$l3Vni != null : !this$l3Vni.equals(other$l3Vni)) {
            return false;
        }
        final java.lang.Object this$contextId = this.getContextId();
        final java.lang.Object other$contextId = other.getContextId();
        if (this$contextId == null ? other$contextId != null : !this$contextId.equals(other$contextId)) {
            return false;
        }
        // getTime returns clones, so this compares the two Date values rather than the stored
        // instances.
        final java.lang.Object this$time = this.getTime();
        final java.lang.Object other$time = other.getTime();
        if (this$time == null ? other$time != null : !this$time.equals(other$time)) {
            return false;
        }
        final java.lang.Object this$addrFamily2Del = this.getAddrFamily2Del();
        final java.lang.Object other$addrFamily2Del = other.getAddrFamily2Del();
        if (this$addrFamily2Del == null ? other$addrFamily2Del != null : !this$addrFamily2Del.equals(other$addrFamily2Del)) {
            return false;
        }
        final java.lang.Object this$operType = this.getOperType();
        final java.lang.Object other$operType = other.getOperType();
        if (this$operType == null ? other$operType != null : !this$operType.equals(other$operType)) {
            return false;
        }
        return true;
    }

    /**
     * A subclass that adds state can override this to accept only its own type, which makes equals
     * with a plain instance false in both directions.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof NetFabricL3VPNEntity;
    }

    @Override
    public int hashCode() {
        // Each field is folded in as result times 59 plus its hash, with 43 standing in for null.
        // Because mutable and transient fields take part, changing any of them after the entity is
        // placed in a hash-based collection changes its hash code there.
        final int PRIME = 59;
        int result = 1;
        final java.lang.Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final java.lang.Object $neId = this.getNeId();
        result = result * PRIME + ($neId == null ? 43 : $neId.hashCode());
        final java.lang.Object $name = this.getName();
        result = result * PRIME + ($name == null ? 43 : $name.hashCode());
        final java.lang.Object $rd = this.getRd();
        result = result * PRIME + ($rd == null ? 43 : $rd.hashCode());
        final java.lang.Object $importRt = this.getImportRt();
        result = result * PRIME + ($importRt == null ? 43 : $importRt.hashCode());
        final java.lang.Object $evpnExportRt = this.getEvpnExportRt();
        result = result * PRIME + ($evpnExportRt == null ? 43 : $evpnExportRt.hashCode());
        final java.lang.Object $evpnImportRt = this.getEvpnImportRt();
        result = result * PRIME + ($evpnImportRt == null ? 43 : $evpnImportRt.hashCode());
        final java.lang.Object $exportRt = this.getExportRt();
        result = result * PRIME + ($exportRt == null ? 43 : $exportRt.hashCode());
        final java.lang.Object $asNumber = this.getAsNumber();
        result = result * PRIME + ($asNumber == null ? 43 : $asNumber.hashCode());
        final java.lang.Object $dhcpId = this.getDhcpId();
        result = result * PRIME + ($dhcpId == null ? 43 : $dhcpId.hashCode());
        final java.lang.Object $fabricId = this.getFabricId();
        result = result * PRIME + ($fabricId == null ? 43 : $fabricId.hashCode());
        final java.lang.Object $serviceId = this.getServiceId();
        result = result * PRIME + ($serviceId == null ? 43 : $serviceId.hashCode());
        final java.lang.Object $addrFamily = this.getAddrFamily();
        result = result * PRIME + ($addrFamily == null ? 43 : $addrFamily.hashCode());
        final java.lang.Object $l3Vni = this.getL3Vni();
        result = result * PRIME + ($l3Vni == null ? 43 : $l3Vni.hashCode());
        final java.lang.Object $contextId = this.getContextId();
        result = result * PRIME + ($contextId == null ? 43 : $contextId.hashCode());
        final java.lang.Object $time = this.getTime();
        result = result * PRIME + ($time == null ? 43 : $time.hashCode());
        final java.lang.Object $addrFamily2Del = this.getAddrFamily2Del();
        result = result * PRIME + ($addrFamily2Del == null ? 43 : $addrFamily2Del.hashCode());
        final java.lang.Object $operType = this.getOperType();
        result = result * PRIME + ($operType == null ? 43 : $operType.hashCode());
        return result;
    }
}
