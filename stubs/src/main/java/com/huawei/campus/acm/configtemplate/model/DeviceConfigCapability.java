// Stand-in for the config framework host's capability of a device type: the config identifies it supports.
package com.huawei.campus.acm.configtemplate.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class DeviceConfigCapability {
    private String deviceType;

    private String[] configIdenfies;
}
