package com.huawei.campus.accessuser.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

/**
 * Stand-in for the account service's online user row (t_campus_usermgr_onlineuser): a signed-in session of an account
 */
@Entity
@Table(name = "t_campus_usermgr_onlineuser")
@Data
public class OnlineUserEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    private String id;
    private String userId;
    private String tenantId;
    private String userName;
}
