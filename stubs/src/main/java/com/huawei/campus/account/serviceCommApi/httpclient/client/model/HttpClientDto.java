// Stand-in for the account service's client model: an HTTP identity store.
package com.huawei.campus.account.serviceCommApi.httpclient.client.model;

import lombok.Data;

@Data
public class HttpClientDto {
    private String id;

    private String appId;

    private String serverType;

    private String httpURL;

    private String sendModes;

    private String parameters;

    private String codeFlag;

    private String succFlag;

    private Integer encryption;

    private String encryptionKey;

    private Boolean isEnable;

    private Boolean enableAuthPass;

    private String orgId;

    private String orgs;

    private String testUserName;

    private String testPassword;

    private Boolean tlSEnable;

    private Boolean cerCheckEnable;

    private Integer tlSVersion;

    private String certContent;
}
