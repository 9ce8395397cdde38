// Stand-in for the account service's client model: a roaming policy between two territories.
package com.huawei.campus.account.serviceCommApi.roampolicy.client.model;

import lombok.Data;

@Data
public class RoamPolicyDto {
    private int priority;

    private String userGroupID;

    private Boolean portalMacFlag;

    private Boolean updateUserGroupFlag;
}
