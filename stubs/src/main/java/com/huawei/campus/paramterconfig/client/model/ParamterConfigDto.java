// Stand-in for the parameter-config service's model: one setting of a tenant.
package com.huawei.campus.paramterconfig.client.model;

import lombok.Data;

@Data
public class ParamterConfigDto {
    private String id;

    private String tenantId;

    private String serviceType;

    private String paramterKey;

    private String paramterValue;
}
