// Stand-in for the security center's model: a business baseline to register (items by key, advice, start flag).
package com.huawei.campus.radiusserver.spi.securitycenter.model;

import lombok.Data;

@Data
public class BaselineConfigsRequest {
    private Boolean needStart;

    private BaselineConfig configs;

    private Object items;
}
