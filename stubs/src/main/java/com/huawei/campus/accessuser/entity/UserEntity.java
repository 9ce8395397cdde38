package com.huawei.campus.accessuser.entity;

import com.huawei.enterprise.naas.unified.persistence.hibernate.api.type.HWJsonbType;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

import org.hibernate.annotations.Type;
import org.hibernate.annotations.TypeDef;

/**
 * Stand-in for the account service's access user row (t_campus_usermgr_accessuser)
 */
@Entity
@Table(name = "t_campus_usermgr_accessuser")
@TypeDef(name = "jsonb", typeClass = HWJsonbType.class)
@Data
public class UserEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    private String id;
    private String userGroupId;
    private String tenantId;
    private String bsid;
    private int userType;
    private String modifyDate;
    private String userName;
    private String password;
    private String vaildPeriod;
    private String telephone;
    private boolean telephoneBindStatus;
    private boolean nextUpdateUserpass;
    private long vaildPeriodLong;
    private String email;
    private boolean emailBindStatus;
    private long passwordModifyTime;
    private int effectiveType;
    private int effectiveDays;
    private String description;
    private boolean isSslVpn;
    private String effectiveUnit;
    private int accountType;
    private long activeDateLong;
    private int maxAccessNum;
    private int accountStatus;
    private long createDateLong;
    private boolean deviceManagerFlag;
    private String name;
    private String registerPolicyId;
    private int createdManually;
    private String receptionist;
    private String receptionistGroupId;
    private String approver;
    private String receptionistId;
    private String receptionistEmail;
    private String approverId;
    private String approverRoleId;
    private String company;
    private String applyReason;
    private String approverOpinion;
    private long approveTime;
    private String workPhone;
    private String bindImsi;
    private String bindEsn;
    private String jobPosition;
    private String bindIP;
    private String bindMac;
    private String roleId;
    private String adRoleId;
    @Type(type = "jsonb")
    private List<BindDeviceEntity> bindDeviceInfo;
    @Type(type = "jsonb")
    private List<BindDeviceEntity> bindAccDeviceInfo;
    private long disableTime;
    private int loginType;
    private int forcePkiAuth;
    private String authIpParam;
    private String authMaskParam;
    private String authIpRangeParam;
    private long lastLoginTime;
    private long modifyTimeLong;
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

    /**
     * The key of this user in the account service's user cache.
     *
     * @return tenant and user name
     */
    public String getCacheKey() {
        return tenantId + "_" + userName;
    }
}
