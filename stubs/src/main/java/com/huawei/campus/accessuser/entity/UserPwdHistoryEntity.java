package com.huawei.campus.accessuser.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

/**
 * Stand-in for the account service's password history entry row (t_campus_usermgr_userpwdhistory)
 */
@Entity
@Table(name = "t_campus_usermgr_userpwdhistory")
@Data
public class UserPwdHistoryEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    private String id;

    private String tenantId;

    private String userId;

    private String pwd;

    private Long pwdModifyTime;
}
