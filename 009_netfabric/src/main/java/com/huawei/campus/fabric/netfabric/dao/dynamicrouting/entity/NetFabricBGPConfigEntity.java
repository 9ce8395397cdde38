/*
 * JPA entity for one BGP configuration row in t_campus_fabric_vnet_bgpconfig. It has scalar
 * columns for identity, AS number, address family and filter policies, plus jsonb columns for the
 * neId list, four route lists and the import settings. The four route-list setters turn null into
 * an empty list, time is cloned on the way in and out, and operType is kept in memory only.
 * deepCopy builds a new instance through the setters, giving it its own route lists while sharing
 * the neId and import lists with the source.
 */
package com.huawei.campus.fabric.netfabric.dao.dynamicrouting.entity;

import com.huawei.campus.fabric.common.util.EOperType;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.type.HWJsonbType;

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
import org.opendaylight.yang.gen.v1.urn.huawei.yang.net.fabric.dynamic.routing.cfg.rev190118.AddressFamilyType;

@Entity
@Table(name = "t_campus_fabric_vnet_bgpconfig")
@TypeDef(name = "jsonb", typeClass = HWJsonbType.class)
public class NetFabricBGPConfigEntity implements Serializable {

    private static final long serialVersionUID = -5912206151701164031L;

    /**
     * No generator is declared, so the id must be set before the entity is saved.
     */
    @Id
    @Column(name = "id")
    private String id;

    /**
     * A list stored as a single jsonb value, whereas NetFabricBGPPeerEntity maps a plain string to
     * a column of the same name.
     */
    @Column(name = "neId")
    @Type(type = "jsonb")
    private List<String> neId;

    @Column(name = "router_id")
    private String routerId;

    @Column(name = "service_id")
    private String serviceId;

    @Column(name = "local_as_number")
    private String localAsNumber;

    /**
     * Stored as the constant's name, so renaming an AddressFamilyType constant leaves existing
     * rows unreadable, while reordering the constants does no harm.
     */
    @Column(name = "address_family_type")
    @Enumerated(EnumType.STRING)
    private AddressFamilyType addrFamilyType;

    @Column(name = "family_vrf_name")
    private String familyVrfName;

    @Column(name = "network_routes")
    @Type(type = "jsonb")
    private List<String> networkRoutes;

    @Column(name = "aggregate_routes")
    @Type(type = "jsonb")
    private List<String> aggregateRoutes;

    @Column(name = "networks_ipv6")
    @Type(type = "jsonb")
    private List<String> netWorksIpv6;

    @Column(name = "aggroutes_ipv6")
    @Type(type = "jsonb")
    private List<String> aggRoutesIpv6;

    @Column(name = "routes_import")
    @Type(type = "jsonb")
    private List<ImportRouteCfg> importRouteCfg;

    @Column(name = "import_filter_policy")
    private String importFilterPolicy;

    @Column(name = "export_filter_policy")
    private String exportFilterPolicy;

    @Column(name = "last_oper_time")
    private Date time;

    @Transient
    private EOperType operType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<String> getNeId() {
        return neId;
    }

    public void setNeId(List<String> neId) {
        this.neId = neId;
    }

    public String getRouterId() {
        return routerId;
    }

    public void setRouterId(String routerId) {
        this.routerId = routerId;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getLocalAsNumber() {
        return localAsNumber;
    }

    public void setLocalAsNumber(String localAsNumber) {
        this.localAsNumber = localAsNumber;
    }

    public AddressFamilyType getAddrFamilyType() {
        return addrFamilyType;
    }

    public void setAddrFamilyType(AddressFamilyType addrFamilyType) {
        this.addrFamilyType = addrFamilyType;
    }

    public String getFamilyVrfName() {
        return familyVrfName;
    }

    public void setFamilyVrfName(String familyVrfName) {
        this.familyVrfName = familyVrfName;
    }

    public List<String> getNetworkRoutes() {
        return networkRoutes;
    }

    public void setNetworkRoutes(List<String> networkRoutes) {
        // Null is replaced by a fresh empty list, so after this setter the field is non-null. The
        // mapping annotations sit on fields, so JPA fills the fields directly on load and skips
        // this rule; a NULL column can still leave the getter returning null.
        if (null == networkRoutes) {
            this.networkRoutes = new ArrayList<>();
        } else {
            this.networkRoutes = networkRoutes;
        }
    }

    public List<String> getAggregateRoutes() {
        return aggregateRoutes;
    }

    public void setAggregateRoutes(List<String> aggregateRoutes) {
        // Same null-to-empty rule as setNetworkRoutes.
        if (null == aggregateRoutes) {
            this.aggregateRoutes = new ArrayList<>();
        } else {
            this.aggregateRoutes = aggregateRoutes;
        }
    }

    public List<String> getNetWorksIpv6() {
        return netWorksIpv6;
    }

    public void setNetWorksIpv6(List<String> netWorksIpv6) {
        if (null == netWorksIpv6) {
            this.netWorksIpv6 = new ArrayList<>();
        } else {
            this.netWorksIpv6 = netWorksIpv6;
        }
    }

    public List<String> getAggRoutesIpv6() {
        return aggRoutesIpv6;
    }

    public void setAggRoutesIpv6(List<String> aggRoutesIpv6) {
        if (null == aggRoutesIpv6) {
            this.aggRoutesIpv6 = new ArrayList<>();
        } else {
            this.aggRoutesIpv6 = aggRoutesIpv6;
        }
    }

    public List<ImportRouteCfg> getImportRouteCfg() {
        return importRouteCfg;
    }

    public void setImportRouteCfg(List<ImportRouteCfg> importRouteCfg) {
        // Unlike the route-list setters, this one stores null as null, so callers of
        // getImportRouteCfg must allow for it.
        this.importRouteCfg = importRouteCfg;
    }

    public String getImportFilterPolicy() {
        return importFilterPolicy;
    }

    public void setImportFilterPolicy(String importFilterPolicy) {
        this.importFilterPolicy = importFilterPolicy;
    }

    public String getExportFilterPolicy() {
        return exportFilterPolicy;
    }

    public void setExportFilterPolicy(String exportFilterPolicy) {
        this.exportFilterPolicy = exportFilterPolicy;
    }

    /**
     * Stores a clone, so later changes to the caller's Date object do not alter this entity's
     * time.
     */
    public void setTime(Date time) {
        if (null != time) {
            this.time = (Date)time.clone();
        } else {
            this.time = null;
        }
    }

    public Date getTime() {
        // Returns a clone, so a caller cannot change the stored time through the returned object;
        // null stays null.
        if (null != time) {
            return (Date)time.clone();
        }
        return null;
    }

    public EOperType getOperType() {
        return operType;
    }

    public void setOperType(EOperType operType) {
        this.operType = operType;
    }

    /**
     * 复制当前配置表项（不复制时间和操作类型，列表字段共享引用）
     * @return BGP配置表项
     */
    public NetFabricBGPConfigEntity deepCopy() {
        // The route lists are copied, so trimming the copy leaves the source alone. Going through the
        // setters turns null route lists into empty ones, so the copy can differ from the source
        // there. importRouteCfg and neId stay null if they were null.
        NetFabricBGPConfigEntity cpy = new NetFabricBGPConfigEntity();
        cpy.setId(id);
        // neId is passed by reference, so adding to or removing from the copy's list also changes
        // the source's list.
        cpy.setNeId(neId);
        cpy.setRouterId(routerId);
        cpy.setServiceId(serviceId);
        cpy.setLocalAsNumber(localAsNumber);
        cpy.setAddrFamilyType(addrFamilyType);
        cpy.setFamilyVrfName(familyVrfName);
        // For example, a source with networkRoutes ["a","b"] gives the copy a new list ["a","b"];
        // removing "a" from the copy leaves the source with both entries.
        cpy.setNetworkRoutes(networkRoutes == null ? null : new ArrayList<>(networkRoutes));
        cpy.setAggregateRoutes(aggregateRoutes == null ? null : new ArrayList<>(aggregateRoutes));
        cpy.setNetWorksIpv6(netWorksIpv6 == null ? null : new ArrayList<>(netWorksIpv6));
        cpy.setAggRoutesIpv6(aggRoutesIpv6 == null ? null : new ArrayList<>(aggRoutesIpv6));
        // Same list object as the source, so edits to the copy's import settings show in the
        // source too.
        cpy.setImportRouteCfg(importRouteCfg);
        cpy.setImportFilterPolicy(importFilterPolicy);
        cpy.setExportFilterPolicy(exportFilterPolicy);
        return cpy;
    }

    @Override
    public String toString() {
        // Prints time from the field rather than through getTime, so no clone is made; lists print
        // in their own toString form.
        return "NetFabricBGPConfigEntity{"
                + "id='" + id + '\''
                + ", neId=" + neId
                + ", routerId='" + routerId + '\''
                + ", serviceId='" + serviceId + '\''
                + ", localAsNumber='" + localAsNumber + '\''
                + ", addrFamilyType=" + addrFamilyType
                + ", familyVrfName='" + familyVrfName + '\''
                + ", networkRoutes=" + networkRoutes
                + ", aggregateRoutes=" + aggregateRoutes
                + ", netWorksIpv6=" + netWorksIpv6
                + ", aggRoutesIpv6=" + aggRoutesIpv6
                + ", importRouteCfg=" + importRouteCfg
                + ", importFilterPolicy='" + importFilterPolicy + '\''
                + ", exportFilterPolicy='" + exportFilterPolicy + '\''
                + ", time=" + time
                + ", operType=" + operType
                + '}';
    }
}
