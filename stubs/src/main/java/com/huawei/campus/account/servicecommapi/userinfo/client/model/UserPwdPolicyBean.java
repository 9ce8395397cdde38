// Stand-in for the account service's model: a tenant's password policy (lock after tryTimes failures within tryTimeLimit minutes, for lockTime minutes).
package com.huawei.campus.account.servicecommapi.userinfo.client.model;

import lombok.Data;

@Data
public class UserPwdPolicyBean {
    private String id;

    private String tenantId;

    private Integer maxLength;

    private Integer minLength;

    private Boolean hasDigit;

    private Boolean hasUpperLetter;

    private Boolean hasLowLetter;

    private Boolean hasSpecialChar;

    private Boolean enableSameCharacter;

    private Integer sameCharacterNum;

    private Boolean pwdEqualUser;

    private Integer pwdKeepDays;

    private Integer pwdNotifyDays;

    private Integer pwdHistory;

    private Boolean enableAutoLock;

    private Integer tryTimeLimit;

    private Integer tryTimes;

    private Integer lockTime;
}
