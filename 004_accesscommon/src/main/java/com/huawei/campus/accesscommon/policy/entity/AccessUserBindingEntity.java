/*
 * JPA entity for one row of the user policy binding table, linking a binding id and binding type
 * to a policy id. The bindings DAO queries it by bindingId and reads policyId from the first
 * match.
 */
package com.huawei.campus.accesscommon.policy.entity;

import com.huawei.enterprise.naas.unified.persistence.hibernate.api.type.HWJsonbType;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.TypeDef;

/**
 * AccessUserBindingEntity
 *
 */
@Entity
@Table(name = "t_campus_usermgr_userpolicy_bind")
@TypeDef(name = "jsonb", typeClass = HWJsonbType.class)
public class AccessUserBindingEntity implements Serializable {

    private static final long serialVersionUID = -5345290186977348255L;

    /**
     * Primary key of the row. Lookups in the shown code go by bindingId, which is not declared
     * unique here, so several rows may match.
     */
    @Id
    private String id;

    private String policyId;

    private String bindingType;

    private String bindingId;

    @Override
    public String toString() {
        // Lists all four fields, so a logged binding shows which policy it points to.
        return "BindingEntity{" + "id='" + id + '\'' + ", policyId='" + policyId + '\'' + ", bindingType='"
            + bindingType + '\'' + ", bindingId='" + bindingId + '\'' + '}';
    }

    public String getId() {
        return id;
    }

    public String getPolicyId() {
        return policyId;
    }

    public String getBindingType() {
        return bindingType;
    }

    public String getBindingId() {
        return bindingId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPolicyId(String policyId) {
        this.policyId = policyId;
    }

    public void setBindingType(String bindingType) {
        this.bindingType = bindingType;
    }

    public void setBindingId(String bindingId) {
        this.bindingId = bindingId;
    }
}
