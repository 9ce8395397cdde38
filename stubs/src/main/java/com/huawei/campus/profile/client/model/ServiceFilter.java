// Stand-in for the profile service's client model: one filter on a relation property.
package com.huawei.campus.profile.client.model;

import lombok.Data;

@Data
public class ServiceFilter {
    private String property;

    private Object value;

    private FilterTypeEnum filterType;

    /** How the value is compared. */
    public enum FilterTypeEnum {
        EQ,
        IN
    }
}
