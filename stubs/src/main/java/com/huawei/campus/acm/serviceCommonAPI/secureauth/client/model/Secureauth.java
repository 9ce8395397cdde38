// Stand-in for the access-config service's client model: the authentication settings of an SSID.
package com.huawei.campus.acm.serviceCommonAPI.secureauth.client.model;

import lombok.Data;
import java.util.List;

@Data
public class Secureauth {
    private String ssidId;

    private String authMode;

    private String sharedKey;

    private Boolean accountingEnable;

    private Integer accountingExpire;

    private Boolean passcodeAuthEnable;

    private Boolean portalProtocolType;

    private Boolean anonyAuthEnable;

    private Boolean wechatUrlAuthEnable;

    private Boolean qrCodeAuthEnable;

    private String freeAuthType;

    private Integer portalAuthExpire;

    private String portalAuthExpireUnit;

    private Boolean socialAuthEnable;

    private Boolean twitterAuthEnable;

    private Boolean sinaWeiboAuthEnable;

    private Boolean qqAuthEnable;

    private Boolean googleAuthEnable;

    private List<IaeAndShareKey> portalServerTemp;

    private List<IaeAndShareKey> radiusServerTemp;
}
