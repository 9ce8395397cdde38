// Stand-in for the config framework host's device type key of a capability query.
package com.huawei.campus.acm.configtemplate.model;

import lombok.Data;

@Data
public class DeviceType {
    private String type;
}
