// Stand-in for another service's data model: a data object as its callers use it.
package com.huawei.campus.netresource.serviceapi.client.model;

import lombok.Data;
import java.util.List;

@Data
public class QueryAvailableResourcesResult {
    private List<ResourceSegmentList> resourceSegmentList;
}
