// Stand-in for the resource-pool service's client model: delete a pool instance.
package com.huawei.campus.netresource.serviceapi.client.model;

import lombok.Data;

@Data
public class DeletePoolParam {
    private String key;

    private String oid;
}
