// Stand-in for the secure-authentication service's client model: a data object as its callers use it.
package com.huawei.campus.acm.serviceCommonAPI.secureauth.client.model;

import lombok.Data;
import java.util.List;

@Data
public class SecureauthDto {
    private Boolean accountingEnable;

    private Integer accountingExpire;

    private String accountingExpireUnit;

    private Boolean anonyAuthEnable;

    private String authDeviceId;

    private String authDeviceIp;

    private String authDeviceSiteId;

    private String authMode;

    private Long authType;

    private Integer businessType;

    private String dot1xTypeValue;

    private Boolean dtls;

    private Boolean fastPushEnable;

    private Boolean googleAuthEnable;

    private String macTypeValue;

    private String name;

    private Boolean normalEnable;

    private String objectId;

    private String objectType;

    private Boolean passcodeAuthEnable;

    private Integer portalAuthExpire;

    private String portalAuthExpireUnit;

    private Integer portalProtocolType;

    private List<IaeAndShareKey> portalServerTemp;

    private String portalSharedKey;

    private String portalTypeValue;

    private Boolean portalUserSyncEnable;

    private List<IaeAndShareKey> radiusServerTemp;

    private String radiusSharedKey;

    private Boolean smsAuthEnable;

    private Integer smsPasswordExpire;

    private String smsPasswordExpireUnit;

    private Integer smsUserExpire;

    private String smsUserExpireUnit;

    private String smsUserGroupId;

    private Integer smsUserMaxAccessNumber;

    private Boolean smsUserRegisterEnable;

    private Boolean socialAuthEnable;

    private String ssidId;

    private String ssidIdentification;

    private String tenantId;

    private String userGroupId;

    private Boolean userRegisterEnable;

    private Integer userRegisterExpire;

    private String userRegisterExpireUnit;

    private Integer userRegisterMaxAccessNumber;

    private Boolean weChatAuthEnable;

    private Boolean wechatUrlAuthEnable;
}
