package com.huawei.campus.accessuser.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

/**
 * Stand-in for the account service's MAC account row (t_campus_usermgr_macuser)
 */
@Entity
@Table(name = "t_campus_usermgr_macuser")
@Data
public class MacEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    private String id;

    private String tenantId;

    private String name;

    private String description;

    private String terminalMacs;

    private String devMac;

    private String devPort;

    private String userGroupId;

    private Long creatTime;

    private String bindIp;

    private String bindImsi;

    private String bindEsn;

    private String roleId;

    private String accountStatus;

    private String bindDeviceInfo;

    private Long disableTime;

    private Long validPeriodLong;

    private String email;

    private String telephone;

    private String customField1;

    private String customField2;

    private String customField3;

    private String customField4;

    private String customField5;

    private String customField6;

    private String customField7;

    private String customField8;

    private String customField9;

    private String customField10;

    private String bindAccDeviceInfo;
}
