// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.radiusserver.model;

/** One configured RADIUS attribute. */
@lombok.Data
public class RadiusAttrConfigEntity {
    private String attributeName;

    private String attributeType;

    private String attributeValue;

    private String optionValue;

    private String macValue;

    private String dot1xValue;

    private String portalValue;
}
