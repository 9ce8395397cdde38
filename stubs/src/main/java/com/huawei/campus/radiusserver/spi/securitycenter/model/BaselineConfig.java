// Stand-in for the security center's model: the risk advice of a baseline.
package com.huawei.campus.radiusserver.spi.securitycenter.model;

import lombok.Data;

@Data
public class BaselineConfig {
    private String riskSuggestEn;

    private String riskSuggestZh;

    private String needAllInst;
}
