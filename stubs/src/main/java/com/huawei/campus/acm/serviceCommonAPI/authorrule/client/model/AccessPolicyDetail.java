// Stand-in for the access-config service's client model: an authorization rule with its conditions.
package com.huawei.campus.acm.serviceCommonAPI.authorrule.client.model;

import java.util.List;

import lombok.Data;

@Data
public class AccessPolicyDetail {
    private String id;

    private String name;

    private String description;

    private Long priority;

    private Integer serviceType;

    private Integer accessType;

    private String accessDeviceType;

    private Boolean ssidEnable;

    private List<String> ssidNames;

    private Boolean deviceEnable;

    private List<String> devices;

    private Boolean siteEnable;

    private List<String> siteIds;

    private List<String> terminalIps;

    private Boolean timingEnable;

    private String timeTplId;

    private String timeTplName;

    private AcmTimingCutoff acmTimingCutoff;

    private String ucl;

    private Boolean roleEnable;

    private List<String> roleIds;

    private List<String> territorys;

    private Boolean accountInAdDomain;

    private Boolean endpointGroupEnable;

    private List<String> endpointGroups;

    private List<String> deviceEndpointGroups;

    private List<String> osEndpointGroups;

    private Boolean registerEnable;

    private Boolean identifiedEnabled;

    private Boolean admissionDevGroupEnable;

    private List<String> admissionDevGroups;

    private Boolean customizedConditionEnable;

    private String customizedConditionId;

    private Boolean userAccountEnable;

    private List<String> accounts;

    private Boolean userGroupAccountEnable;

    private List<String> usergroups;

    private Boolean exGroupEnable;

    private List<String> externalGroups;

    private Boolean authenProtocolEnable;

    private List<String> authenProtocol;

    private Boolean mdmCheckEnable;

    private MdmCheckObj mdmCheck;

    private Boolean cwaPortalMatchEnable;

    private Boolean cwaUserGroupAccountEnable;

    private List<String> cwaUserGroupAccounts;

    private Boolean cwaExGroupEnable;

    private List<String> cwaExternalGroups;

    private Boolean cwaUserAccountEnable;

    private List<String> cwaUserAccounts;

    private Boolean cwaRoleEnable;

    private List<String> cwaRoles;

    private AuthorizationPolicy authorizationPolicy;

    private Integer vipType;
}
