// Stand-in for the account service's client model: a token server as the token service returns it.
package com.huawei.campus.account.serviceCommApi.radiustoken.client.model;

import lombok.Data;

@Data
public class QueryRadiusTokenServerDto {
    private String id;

    private String name;

    private String description;

    private String ip;

    private String secondaryIp;

    private String shareKey;

    private int authPort;

    private int timeout;

    private int retrytimes;

    private Boolean containDNS = false;

    private Boolean connectPrimayDelay = false;

    private int silenceDenyTime;

    private int connectPrimayDelayTime;

    private String userGroupId;

    private String userGroupName;
}
