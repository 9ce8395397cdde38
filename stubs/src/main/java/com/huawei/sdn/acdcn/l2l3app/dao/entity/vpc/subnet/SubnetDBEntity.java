// Stand-in for another service's data model: a data object as its callers use it.
package com.huawei.sdn.acdcn.l2l3app.dao.entity.vpc.subnet;

import lombok.Data;

@Data
public class SubnetDBEntity {
    private String description;

    private String id;
}
