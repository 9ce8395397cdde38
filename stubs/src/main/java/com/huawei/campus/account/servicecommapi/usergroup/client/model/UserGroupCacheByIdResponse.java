// Stand-in for the account service's client model: a user group looked up by id.
package com.huawei.campus.account.servicecommapi.usergroup.client.model;

import lombok.Data;

@Data
public class UserGroupCacheByIdResponse {
    private UserGroup data;

    /** The group's business id. */
    @Data
    public static class UserGroup {
        private String bsid;
    }
}
