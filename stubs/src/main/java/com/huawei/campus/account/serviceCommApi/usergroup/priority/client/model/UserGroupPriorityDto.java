// Stand-in for the account service's client model: the priority of a user group.
package com.huawei.campus.account.serviceCommApi.usergroup.priority.client.model;

import lombok.Data;

@Data
public class UserGroupPriorityDto {
    private String userGroupId;

    private Integer priority;
}
