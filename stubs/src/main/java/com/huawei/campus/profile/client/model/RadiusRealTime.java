// Stand-in for the profile service's client model: a data object as its callers use it.
package com.huawei.campus.profile.client.model;

import lombok.Data;

@Data
public class RadiusRealTime {
    private Boolean realTimeEnable;

    private Integer realTimeInterval;
}
