// Stand-in for the account service's client model: how an account or group relates to its directory entry.
package com.huawei.campus.account.serviceCommApi.third.dataresource.client.model;

import lombok.Data;

@Data
public class RelationObj {
    private String relatedId;

    private String ldapServiceId;

    private String baseDn;

    private String guid;

    private String newGuid;
}
