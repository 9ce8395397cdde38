// Stand-in for the secure-authentication service's client model: a data object as its callers use it.
package com.huawei.campus.acm.serviceCommonAPI.secureauth.client.model;

import lombok.Data;
import java.util.List;

@Data
public class SecureauthDto {
    private boolean accountingEnable;

    private Integer accountingExpire;

    private String accountingExpireUnit;

    private Boolean anonyAuthEnable;

    private String authDeviceId;

    private String authDeviceIp;

    private String authDeviceSiteId;

    private String authMode;

    private long authType;

    private int businessType;

    private String dot1xTypeValue;

    private boolean dtls;

    private Boolean fastPushEnable;

    private Boolean googleAuthEnable;

    private String macTypeValue;

    private String name;

    private boolean normalEnable;

    private String objectId;

    private String objectType;

    private Boolean passcodeAuthEnable;

    private int portalAuthExpire;

    private String portalAuthExpireUnit;

    private int portalProtocolType;

    private List<IaeAndShareKey> portalServerTemp;

    private String portalSharedKey;

    private String portalTypeValue;

    private boolean portalUserSyncEnable;

    private List<IaeAndShareKey> radiusServerTemp;

    private String radiusSharedKey;

    private Boolean smsAuthEnable;

    private int smsPasswordExpire;

    private String smsPasswordExpireUnit;

    private int smsUserExpire;

    private String smsUserExpireUnit;

    private String smsUserGroupId;

    private int smsUserMaxAccessNumber;

    private boolean smsUserRegisterEnable;

    private Boolean socialAuthEnable;

    private String ssidId;

    private String ssidIdentification;

    private String tenantId;

    private String userGroupId;

    private boolean userRegisterEnable;

    private int userRegisterExpire;

    private String userRegisterExpireUnit;

    private int userRegisterMaxAccessNumber;

    private Boolean weChatAuthEnable;

    private Boolean wechatUrlAuthEnable;
}
