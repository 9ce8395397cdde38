/*
 * Maps one OSPF process configuration row of table t_campus_uvf_ospf to a serializable JPA entity.
 * The entity holds identifiers, the router-id, route-import switches and three LSA distribution
 * switches. Because @Id sits on getId rather than on the field, the persistence provider uses
 * property access: it reads and writes through the getter/setter pairs, so every mapping
 * annotation must stay on a getter.
 */
package com.huawei.campus.fabric.virtual.network.dao.db.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * OSPF实体类，对应表 t_campus_uvf_ospf
 *
 */
@Entity
@Table(name = "t_campus_uvf_ospf")
public class OspfEntity implements Serializable {
    private static final long serialVersionUID = 5216303861700410698L;

    private String id;

    private String extId;

    /**
     * OSPF ID
     */
    private String processId;

    /**
     * OSPF的引入的router-id
     */
    private String routeId;

    /**
     * 引入静态路由
     */
    private boolean importStatic;

    /**
     * 引入直连路由
     */
    private boolean importDirect;

    /**
     * Summary类型的LSA分发是否使能
     */
    private boolean dnBsDisSummary;

    /**
     * ASE类型的LSA分发是否使能
     */
    private boolean dnBsDisAse;

    /**
     * NSSA类型的LSA分发是否使能
     */
    private boolean dnBsDisNssa;

    @Id
    @Column(name = "id")
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Column(name = "ext_id")
    public String getExtId() {
        return extId;
    }

    /**
     * This method is static, so the persistence provider does not treat it as a mapped property.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public void setExtId(String extId) {
        this.extId = extId;
    }

    @Column(name = "process_id")
    public String getProcessId() {
        return processId;
    }

    /**
     * The boolean columns map to primitives: an unset flag is false, and a NULL read from the
     * column cannot be stored in the primitive.
     */
    @Column(name = "dn_bs_dis_summary")
    public boolean isDnBsDisSummary() {
        return dnBsDisSummary;
    }

    public void setDnBsDisSummary(boolean dnBsDisSummary) {
        this.dnBsDisSummary = dnBsDisSummary;
    }

    @Column(name = "dn_bs_dis_ase")
    public boolean isDnBsDisAse() {
        return dnBsDisAse;
    }

    public void setDnBsDisAse(boolean dnBsDisAse) {
        this.dnBsDisAse = dnBsDisAse;
    }

    @Column(name = "dn_bs_dis_nssa")
    public boolean isDnBsDisNssa() {
        return dnBsDisNssa;
    }

    public void setDnBsDisNssa(boolean dnBsDisNssa) {
        this.dnBsDisNssa = dnBsDisNssa;
    }

    @Column(name = "route_id")
    public String getRouteId() {
        return routeId;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    /**
     * Pairs with getProcessId above; under property access both halves are needed for process_id
     * to load and save.
     */
    public void setProcessId(String processId) {
        this.processId = processId;
    }

    @Column(name = "import_static")
    public boolean isImportStatic() {
        return importStatic;
    }

    public void setImportStatic(boolean importStatic) {
        this.importStatic = importStatic;
    }

    @Column(name = "import_direct")
    public boolean isImportDirect() {
        return importDirect;
    }

    public void setImportDirect(boolean importDirect) {
        this.importDirect = importDirect;
    }
}
