package com.huawei.campus.accessuser.policy.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

/**
 * Stand-in for the account service's user policy row (t_campus_usermgr_userpolicy)
 */
@Entity
@Table(name = "t_campus_usermgr_userpolicy")
@Data
public class PolicyEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    private String id;

    private String tenantId;

    private String name;

    private String description;

    private String maxAccessNum;
}
