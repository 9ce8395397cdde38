/*
 * JPA row: a string id key plus three unannotated String columns.
 */
package com.huawei.campus.acm.guest.dao.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

/**
 * Stand-in for the account service's guest account field value row (t_campus_usermgr_guestpolicy_fieldenum)
 */
@Entity
@Table(name = "t_campus_usermgr_guestpolicy_fieldenum")
@Data
public class GuestAccountFieldEnumEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    private String id;

    private String fieldId;

    private String valueName;

    private String valueDisplay;
}
