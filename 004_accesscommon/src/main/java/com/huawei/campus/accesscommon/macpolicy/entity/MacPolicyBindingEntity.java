/*
 * JPA entity mapped to table t_campus_usermgr_macpolicy_bind that ties a policy id, within a
 * tenant, to a target given by a binding type and a binding id.
 */
package com.huawei.campus.accesscommon.macpolicy.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Setter
@Getter
@Entity
@Table(name = "t_campus_usermgr_macpolicy_bind")
@ToString
public class MacPolicyBindingEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    private String id;

    private String tenantId;

    private String policyId;

    private String bindingType;

    private String bindingId;
}
