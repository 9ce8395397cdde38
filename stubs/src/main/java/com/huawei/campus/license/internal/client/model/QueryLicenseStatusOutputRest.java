// Stand-in for the licence service's client model: licence status results.
package com.huawei.campus.license.internal.client.model;

import lombok.Data;

import java.util.List;

@Data
public class QueryLicenseStatusOutputRest {
    private List<ResultDto> resultList;
}
