package com.huawei.campus.usergroupmanager.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

/**
 * Stand-in for the user-group service's group row (t_campus_usermgr_usergroup); bsid is the path of 5-character steps
 */
@Entity
@Table(name = "t_campus_usermgr_usergroup")
@Data
public class UserGroupEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String address;
    private String adminEmail;
    private String bsid;
    private String description;
    private String fullName;
    @Id
    private String id;
    private String name;
    private Integer orderId;
    private String parentId;
    private String postalCode;
    private String tenantId;
    private String tenantName;
    private Integer dataSource;
}
