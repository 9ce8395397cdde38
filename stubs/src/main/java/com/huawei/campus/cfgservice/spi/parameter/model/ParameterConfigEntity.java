// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.parameter.model;

/** One tenant parameter: key and value. */
@lombok.Data
@lombok.NoArgsConstructor
@lombok.AllArgsConstructor
public class ParameterConfigEntity {
    private String parameterKey;

    private String parameterValue;
}
