// Stand-in for the generated YANG binding builder of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.radius.content.radius.advance;

import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;

/**
 * Unlike the generated YANG builder, this stub keeps no augmentation map and has no
 * addAugmentation method, so a built entry carries only these seven leaf values.
 */
public class RadiusAttrConfigListBuilder {
    private String fAttributeName;
    private String fAttributeType;
    private String fAttributeValue;
    private String fDot1xValue;
    private String fMacValue;
    private String fOptionValue;
    private String fPortalValue;

    public RadiusAttrConfigListBuilder() {
    }

    public RadiusAttrConfigListBuilder(RadiusAttrConfigList base) {
        BindingProxy.copyFields(base, this);
    }

    public String getAttributeName() {
        return fAttributeName;
    }

    public RadiusAttrConfigListBuilder setAttributeName(String value) {
        this.fAttributeName = value;
        return this;
    }

    public String getAttributeType() {
        return fAttributeType;
    }

    public RadiusAttrConfigListBuilder setAttributeType(String value) {
        this.fAttributeType = value;
        return this;
    }

    public String getAttributeValue() {
        return fAttributeValue;
    }

    public RadiusAttrConfigListBuilder setAttributeValue(String value) {
        this.fAttributeValue = value;
        return this;
    }

    public String getDot1xValue() {
        return fDot1xValue;
    }

    public RadiusAttrConfigListBuilder setDot1xValue(String value) {
        this.fDot1xValue = value;
        return this;
    }

    public String getMacValue() {
        return fMacValue;
    }

    public RadiusAttrConfigListBuilder setMacValue(String value) {
        this.fMacValue = value;
        return this;
    }

    public String getOptionValue() {
        return fOptionValue;
    }

    public RadiusAttrConfigListBuilder setOptionValue(String value) {
        this.fOptionValue = value;
        return this;
    }

    public String getPortalValue() {
        return fPortalValue;
    }

    public RadiusAttrConfigListBuilder setPortalValue(String value) {
        this.fPortalValue = value;
        return this;
    }

    public RadiusAttrConfigList build() {
        Map<String, Object> values = new HashMap<>();
        values.put("attributeName", fAttributeName);
        values.put("attributeType", fAttributeType);
        values.put("attributeValue", fAttributeValue);
        values.put("dot1xValue", fDot1xValue);
        values.put("macValue", fMacValue);
        values.put("optionValue", fOptionValue);
        values.put("portalValue", fPortalValue);
        return BindingProxy.of(RadiusAttrConfigList.class, values);
    }
}
