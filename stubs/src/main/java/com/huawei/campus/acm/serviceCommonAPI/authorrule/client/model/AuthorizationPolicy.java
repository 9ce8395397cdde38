// Stand-in for the access-config service's client model: the result of an authorization rule (VLAN, ACL, bandwidth, redirect).
package com.huawei.campus.acm.serviceCommonAPI.authorrule.client.model;

import java.util.List;

import lombok.Data;

@Data
public class AuthorizationPolicy {
    private String configId;

    private String policyName;

    private String policyHash;

    private Boolean deviceManagementService;

    private Integer ruleLevel;

    private Integer upDscp;

    private Integer downDscp;

    private String aclName;

    private List<RuleListDetail> ruleList;

    private String filterId;

    private Integer upLinkBandwidth;

    private Integer downLinkBandwidth;

    private String ipv6AclNum;

    private Integer securityGroupId;

    private String sacProfileName;

    private CustomAttributeList customAttributeList;

    private Boolean redirectEnable;

    private String redirectForceUrl;

    private Integer redirectType;

    private Boolean redirectInnerPortalEnable;

    private Integer authType;

    private String pushPageId;

    private String redirectAclNum;

    private String redirectAclName;

    private Integer vlanId;

    private Integer vlanType;

    private String vlanPoolName;
}
