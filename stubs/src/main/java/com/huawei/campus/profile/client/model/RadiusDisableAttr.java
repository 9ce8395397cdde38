// Stand-in for the profile service's client model: a data object as its callers use it.
package com.huawei.campus.profile.client.model;

import lombok.Data;

@Data
public class RadiusDisableAttr {
    private String attributeName;

    private Boolean disableReceive;

    private Boolean disableSend;
}
