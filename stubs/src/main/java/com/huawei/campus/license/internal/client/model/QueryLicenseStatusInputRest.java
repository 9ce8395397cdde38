// Stand-in for the licence service's client model: a licence status query.
package com.huawei.campus.license.internal.client.model;

import lombok.Data;

import java.util.List;

@Data
public class QueryLicenseStatusInputRest {
    private String tenantId;

    private List<String> resourceTye;
}
