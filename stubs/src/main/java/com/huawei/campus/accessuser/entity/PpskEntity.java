package com.huawei.campus.accessuser.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

/**
 * Stand-in for the account service's PPSK account row (t_campus_usermgr_ppskaccount)
 */
@Entity
@Table(name = "t_campus_usermgr_ppskaccount")
@Data
public class PpskEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    private String id;

    private String tenantId;

    private String deviceGroupId;

    private String userGroupId;

    private String ppskAccount;

    private String ppskPwd;

    private String ppskHash;

    private String email;

    private String telephone;

    private String accessNumber;

    private String mac;

    private String vlan;

    private Long updateTime;

    private String ssidName;

    private String ssidId;

    private String description;
}
