/*
 * Maps one row of the security access port table to a JPA entity, with Lombok generating
 * accessors, equals, hashCode and toString over every field. equalsVlan is a narrower check. It
 * compares only the VLAN settings and auth mode, using equalsObj for nullable objects and
 * StringUtil.equal for strings. Rows for different ports can therefore still count as having the
 * same VLAN setup.
 */
package com.huawei.campus.fabric.security.access.dao.srvorch.entity;

import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

import org.hibernate.annotations.NamedNativeQueries;
import org.hibernate.annotations.NamedNativeQuery;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.UseStatus;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.VirtualNetworkType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.VlanType;

/**
 * Table "t_campus_uvf_security_access_port."
 *
 */
@Data
@Entity
@Table(name = "t_campus_uvf_security_access_port")
@NamedNativeQueries({
    // Native query yielding each distinct combination of virtual network, service and device id in
    // the table.
    @NamedNativeQuery(
        name = "selectDistinctAccDev",
        query = "select distinct vn_id, svc_id, dev_id from t_campus_uvf_security_access_port",
        resultClass = SecuAccPortEntity.class)
})
public class SecuAccPortEntity implements Serializable {
    private static final long serialVersionUID = -3464405759555887489L;

    // Primary key supplied by the caller, since no generation strategy is declared.
    @Id
    @Column(name = "id")
    private String id;

    @Column(name = "svc_id")
    private String svcId;

    @Column(name = "dev_id")
    private String devId;

    @Column(name = "site_id")
    private String siteId;

    @Column(name = "vn_id")
    private String vnId;

    // Stored as the enum constant's name, so renaming a constant breaks reading existing rows; the
    // same holds for the other STRING-mapped enums.
    @Column(name = "vn_type")
    @Enumerated(EnumType.STRING)
    private VirtualNetworkType vnType;

    @Column(name = "interface_id")
    private String itfId;

    @Column(name = "interface_name")
    private String itfName;

    @Column(name = "auth_mode")
    private String authMode;

    @Column(name = "vlan_type")
    @Enumerated(EnumType.STRING)
    private VlanType vlanType;

    @Column(name = "pvid")
    private Integer pvid;

    @Column(name = "voice_vlan")
    private Integer voiceVlan;

    @Column(name = "voice_type")
    @Enumerated(EnumType.STRING)
    private VlanType voiceType;

    @Column(name = "tagged_vlans")
    private String taggedVlans;

    @Column(name = "allow_vlans")
    private String allowVlans;

    @Column(name = "deleted")
    private boolean deleted;

    @Column(name = "use_status")
    @Enumerated(EnumType.STRING)
    private UseStatus useStatus;

    // 只需要对比和vlan相关属性
    public boolean equalsVlan(SecuAccPortEntity obj) {
        // The argument must be non-null because its fields are read directly; id, service, device,
        // site, network, interface, deleted and use status are not compared.
        return equalsObj(vlanType, obj.vlanType)
                && equalsObj(voiceType, obj.voiceType)
                && equalsObj(pvid, obj.pvid)
                && equalsObj(voiceVlan, obj.voiceVlan)
                && StringUtil.equal(taggedVlans, obj.taggedVlans)
                && StringUtil.equal(allowVlans, obj.allowVlans)
                && StringUtil.equal(authMode, obj.authMode);
    }

    // Two nulls match and null against a value does not; otherwise the first value's equals
    // decides, e.g. pvid 10 and 10 match while null and 10 do not.
    private boolean equalsObj(Object obj1, Object obj2) {
        if (obj1 == null) {
            return obj2 == null;
        }
        return obj1.equals(obj2);
    }
}
