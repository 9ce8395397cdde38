// Stand-in for the account service's client model: an MDM server.
package com.huawei.campus.account.serviceCommApi.mdmserver.client.model;

import lombok.Data;

@Data
public class MDMServerDto {
    private String id;

    private String tenantId;

    private String url;

    private String secondUrl;

    private String userName;

    private String passwd;

    private String tenantCode;

    private String scope;

    private String clientID;

    private String clientSecret;

    private String checkCode;

    private Boolean tlsEnable;

    private String tlsVersion;

    private Boolean cerCheckEnable;

    private String certData;

    private Boolean queryStateEnable;

    private Boolean notifyStateEnable;

    private Integer vendor;

    private Integer timeout;

    private Boolean pollingEnable;

    private Integer pollingperiod;

    private Integer connectstatus;
}
