// Stand-in for the secure-authentication service's client model: a data object as its callers use it.
package com.huawei.campus.acm.serviceCommonAPI.secureauth.client.model;

import lombok.Data;

@Data
public class DeleteSecureauthParam {
    private String name;

    private String objectId;

    private String ssidIdentification;
}
