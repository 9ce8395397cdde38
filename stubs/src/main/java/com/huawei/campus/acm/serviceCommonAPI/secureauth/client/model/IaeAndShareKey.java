// Stand-in for the secure-authentication service's client model: a data object as its callers use it.
package com.huawei.campus.acm.serviceCommonAPI.secureauth.client.model;

import lombok.Data;

@Data
public class IaeAndShareKey {
    private String iaeId;

    private String sharekey;
}
