// Stand-in for the profile service's client model: a data object as its callers use it.
package com.huawei.campus.profile.client.model;

import lombok.Data;
import java.util.List;

@Data
public class RadiusServerAdvance {
    private List<RadiusDisableAttr> attributeList;

    private RadiusRetransmitConfig authRequestRetransmitConfig;

    private RadiusServerStatusDetection automaticServerStatusDetection;

    private String connector;

    private Boolean disableRadiusAttr;

    private Boolean enableAuthRequestRetransmitConfig;

    private Boolean enableAutomaticServerStatusDetection;

    private Boolean enableRadiusAttrConfig;

    private String letter;

    private Boolean macFormat;

    private String mode;

    private List<RadiusAttrConfig> radiusAttrConfigList;
}
