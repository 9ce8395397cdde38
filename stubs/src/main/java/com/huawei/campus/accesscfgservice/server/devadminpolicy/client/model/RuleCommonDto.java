// Stand-in for the device-admin policy service's client model: the match conditions common to its rules.
package com.huawei.campus.accesscfgservice.server.devadminpolicy.client.model;

import java.util.List;

import lombok.Data;

@Data
public class RuleCommonDto {
    private String id;

    private String name;

    private String tenantId;

    private int orderId;

    private Boolean accountEnable;

    private List<String> accounts;

    private Boolean userGroupEnable;

    private List<String> userGroups;

    private List<String> usrGrpBsids;

    private Boolean roleEnable;

    private List<String> roles;

    private Boolean devGroupEnable;

    private List<String> devGroups;

    private List<String> devGrpBsids;

    private Boolean siteEnable;

    private List<String> sites;

    private List<String> ipRanges;

    private List<String> timeRange;

    private Boolean exGroupEnable;

    private List<String> extnalGroupPathName;

    private Boolean authDevEnable;

    private List<String> authDevIds;
}
