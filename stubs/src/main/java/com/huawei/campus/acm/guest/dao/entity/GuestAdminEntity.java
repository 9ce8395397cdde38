/*
 * JPA row keyed by a string id; name and description lack @Column, while the others set snake_case
 * column names.
 */
package com.huawei.campus.acm.guest.dao.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

/**
 * Stand-in for the account service's guest administrator row (t_campus_guestmgr_guestadmin)
 */
@Entity
@Table(name = "t_campus_guestmgr_guestadmin")
@Data
public class GuestAdminEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    private String id;

    @Column(name = "tenant_id")
    private String tenantId;

    @Column(name = "account_id")
    private String accountId;

    @Column(name = "role_id")
    private String roleId;

    private String name;

    @Column(name = "ldap_server_id")
    private String ldapServerId;

    @Column(name = "guest_manageable")
    private String guestManageable;

    @Column(name = "pwd_visible")
    private String pwdVisible;

    private String description;
}
