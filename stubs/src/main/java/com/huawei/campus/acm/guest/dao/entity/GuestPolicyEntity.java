/*
 * JPA row keyed by a string id with unannotated columns; four are Long (randomPasswordTime,
 * validTime, emailUrlInvalidTime, smsCodeValidTime), all others String.
 */
package com.huawei.campus.acm.guest.dao.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

/**
 * Stand-in for the account service's guest policy row (t_campus_usermgr_guestpolicy)
 */
@Entity
@Table(name = "t_campus_usermgr_guestpolicy")
@Data
public class GuestPolicyEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    private String id;

    private String tenantId;

    private String name;

    private String description;

    private String accountCreateType;

    private String guestAccountType;

    private String userGroupId;

    private String guestRoleIds;

    private String passwordType;

    private String passwordComplexity;

    private String passwordLength;

    private String randomPasswordStrategy;

    private Long randomPasswordTime;

    private String activateType;

    private String validTimeCalcType;

    private Long validTime;

    private String validTimeUnit;

    private String approveMode;

    private String enableApproverNotifyEmail;

    private String enableApproverNotifySms;

    private String enableGuestNotifyEmail;

    private String enableGuestNotifySms;

    private String enableGuestNotifyWeb;

    private String approverNotifyEmailId;

    private String approverNotifySmsId;

    private String guestNotifyEmailId;

    private String guestNotifySmsId;

    private String receiverEmailFormat;

    private Long emailUrlInvalidTime;

    private String emailUrlInvalidTimeUnit;

    private String accountInfoRecipient;

    private String firstTimeChangePassword;

    private String allowRepeatRegister;

    private String repeatRegisterMode;

    private String registerFrequency;

    private String registerFrequencyCycle;

    private String registerFrequencyCycleUnit;

    private String registerMaxNumber;

    private String defaultPolicy;

    private Long smsCodeValidTime;

    private String smsCodeValidTimeUnit;

    private String maxAccessNum;

    private String guestAdminApproveMode;

    private String defaultAdminApprover;

    private String registerCode;

    private String enableRegisterCode;

    private String receiverEmailRoleId;
}
