// Stand-in for the profile service's client model: filters that must all match.
package com.huawei.campus.profile.client.model;

import lombok.Data;

import java.util.List;

@Data
public class ServiceFilters {
    private List<ServiceFilter> params;
}
