package com.huawei.campus.acm.userrole.dao.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

/**
 * Stand-in for the account service's user role row (t_campus_userrole_role)
 */
@Entity
@Table(name = "t_campus_userrole_role")
@Data
public class UserRoleEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    private String id;

    private String tenantId;

    private String name;

    private String description;
}
