/*
 * Maps one row of t_campus_uvf_ospf_area to an OSPF area: its area and parent identifiers,
 * interconnect interfaces, authentication settings, network type and network list. Mapping
 * annotations sit on the getters, so Hibernate reads and writes every value through the accessor
 * methods, not through the fields. That makes the null handling inside getNetworks and setNetworks
 * part of what gets loaded and stored. The enum columns keep constant names, and interconItfs is a
 * single jsonb value.
 */
package com.huawei.campus.fabric.virtual.network.dao.db.entity;

import com.huawei.campus.fabric.virtual.network.model.ospf.dto.InterconItf;
import com.huawei.campus.fabric.virtual.network.model.vn.enumeration.AreaNetType;
import com.huawei.campus.fabric.virtual.network.model.vn.enumeration.AuthenticationAlgorithm;
import com.huawei.campus.fabric.virtual.network.model.vn.enumeration.AuthenticationType;
import com.huawei.campus.fabric.virtual.network.model.vn.enumeration.PwdType;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.type.HWJsonbType;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.Type;
import org.hibernate.annotations.TypeDef;

@Entity
@Table(name = "t_campus_uvf_ospf_area")
@TypeDef(name = "jsonb", typeClass = HWJsonbType.class)
public class OspfAreaEntity implements Serializable {
    /**
     * Fixed so that serialized instances stay readable after the class changes.
     */
    private static final long serialVersionUID = 5216303861700410698L;

    private String id;
    private String extId;
    private String ospfId;
    private String areaId;
    /**
     * Persisted through the jsonb type on its getter, so the whole interface list is stored and
     * replaced as one value.
     */
    private List<InterconItf> interconItfs;
    private String keyId;
    private AuthenticationType authenticationType;
    private AuthenticationAlgorithm authAlgorithm;
    private PwdType pwdType;
    private AreaNetType netType;
    private String pwd;
    /**
     * Always reached through the copying accessors; never null in what getNetworks returns.
     */
    private String[] networks;

    /**
     * Has no generator, so the caller must assign id before persisting.
     */
    @Id
    @Column(name = "id")
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Stored as the constant name, so renaming an AuthenticationType constant breaks existing
     * rows.
     */
    @Column(name = "authentication_type")
    @Enumerated(EnumType.STRING)
    public AuthenticationType getAuthenticationType() {
        return authenticationType;
    }

    public void setAuthenticationType(AuthenticationType authenticationType) {
        this.authenticationType = authenticationType;
    }

    @Column(name = "ext_Id")
    public String getExtId() {
        return extId;
    }

    public void setExtId(String extId) {
        this.extId = extId;
    }

    @Column(name = "pwd_type")
    @Enumerated(EnumType.STRING)
    public PwdType getPwdType() {
        return pwdType;
    }

    public void setPwdType(PwdType pwdType) {
        this.pwdType = pwdType;
    }

    @Column(name = "ospf_id")
    public String getOspfId() {
        return ospfId;
    }

    public void setOspfId(String ospfId) {
        this.ospfId = ospfId;
    }

    @Column(name = "pwd")
    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    @Column(name = "area_id")
    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    @Column(name = "net_type")
    @Enumerated(EnumType.STRING)
    public AreaNetType getNetType() {
        return netType;
    }

    public void setNetType(AreaNetType netType) {
        this.netType = netType;
    }

    @Column(name = "intercon_Itfs")
    @Type(type = "jsonb")
    public List<InterconItf> getInterconItfs() {
        return interconItfs;
    }

    public void setInterconItfs(List<InterconItf> interconItfs) {
        this.interconItfs = interconItfs;
    }

    @Column(name = "key_id")
    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    @Column(name = "auth_algorithm")
    @Enumerated(EnumType.STRING)
    public AuthenticationAlgorithm getAuthAlgorithm() {
        return authAlgorithm;
    }

    public void setAuthAlgorithm(AuthenticationAlgorithm authAlgorithm) {
        this.authAlgorithm = authAlgorithm;
    }

    /**
     * Because access goes through this getter, Hibernate writes an empty array rather than NULL
     * when networks was never set.
     */
    @Column(name = "networks")
    @Type(type = "StringArray")
    public String[] getNetworks() {
        // Returns a new empty array for null, so callers can iterate without a null check.
        if (null == this.networks) {
            return new String[0];
        }
        // Returns a copy, so changing the returned array does not change the entity.
        return this.networks.clone();
    }

    /**
     * Ignores null: setNetworks(null) keeps the previous array, so clearing the value needs new
     * String[0]. Any other input is copied, so the caller's array stays independent.
     */
    public void setNetworks(String[] networks) {
        if (null != networks) {
            this.networks = networks.clone();
        }
    }
}
