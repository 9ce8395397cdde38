// Stand-in for the profile service's client model: a data object as its callers use it.
package com.huawei.campus.profile.client.model;

import lombok.Data;

@Data
public class RadiusAttrConfig {
    private String attributeName;

    private String attributeValue;

    private String authTypeDot1xValue;

    private String authTypeMacValue;

    private String authTypePortalValue;

    private String optionValue;
}
