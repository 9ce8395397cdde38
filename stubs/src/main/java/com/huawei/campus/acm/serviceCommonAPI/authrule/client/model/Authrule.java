// Stand-in for the access-config service's client model: an authentication rule with its conditions.
package com.huawei.campus.acm.serviceCommonAPI.authrule.client.model;

import java.util.List;

import lombok.Data;

@Data
public class Authrule {
    private String id;

    private String name;

    private String description;

    private Long priority;

    private Integer serviceType;

    private Integer accessType;

    private String accessDeviceType;

    private Boolean deviceGroupEnable;

    private List<String> deviceGroups;

    private Boolean ssidEnable;

    private List<String> ssidNames;

    private Boolean deviceEnable;

    private List<String> deviceIds;

    private String objectId;

    private String objectType;

    private Boolean timeTplEnable;

    private String timeTplId;

    private List<AccessDayTiming> accessDayTimings;

    private String identification;

    private Boolean roleEnable;

    private List<String> roleIds;

    private Integer bindings;

    private Boolean radiusProxyEnable;

    private String radiusProxyId;

    private Integer dealNoAccount;

    private Integer dealNoIdentityAuth;

    private Boolean autoBind;

    private Boolean accessParam;

    private Boolean unboundParam;

    private Integer bindMaxCnt;

    private List<String> bindParams;

    private Boolean enable2fa;

    private String identityStoreType2fa;

    private String twoFactorAuthType;

    private Integer sslVpnTimeout;

    private Boolean defaultProtocolFlag;

    private String defaultProtocol;

    private Integer authenProtocol;

    private String identityStoreType;

    private String identityStoreId;

    private Boolean customizedConditionEnable;

    private String customizedConditionId;

    private String terminalIpRange;

    private Boolean userAccountEnable;

    private List<String> userAccountIds;

    private Boolean userGroupAccountEnbale;

    private List<String> userGroupIds;

    private Boolean endpointGroupEnable;

    private List<String> endpointGroupIds;

    private List<String> deviceEndpointGroupIds;

    private List<String> osEndpointGroupIds;

    private Boolean registerEnable;

    private Boolean identifiedEnabled;

    private Boolean admissionDevGroupEnable;

    private List<String> admissionDevGroups;
}
