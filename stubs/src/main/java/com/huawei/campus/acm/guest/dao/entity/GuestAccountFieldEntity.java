/*
 * JPA row keyed by a string id; every other column is an unannotated String field.
 */
package com.huawei.campus.acm.guest.dao.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

/**
 * Stand-in for the account service's guest account field row (t_campus_usermgr_guestpolicy_field)
 */
@Entity
@Table(name = "t_campus_usermgr_guestpolicy_field")
@Data
public class GuestAccountFieldEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    private String id;

    private String tenantId;

    private String policyId;

    private String attrId;

    private String displayName;

    private String defaultName;

    private String defaultMandatory;

    private String defaultDisplay;

    private String attrType;

    private String defaultValue;

    private String custom;

    private String attrOrder;

    private String global;

    private String sensitiveFlag;
}
