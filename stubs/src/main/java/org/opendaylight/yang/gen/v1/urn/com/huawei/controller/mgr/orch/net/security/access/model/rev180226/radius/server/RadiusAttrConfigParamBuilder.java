// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.radius.server;

import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Only an empty constructor exists in this stub, whereas generated binding builders also have a
 * constructor that takes an existing RadiusAttrConfigParam and copies every attribute and
 * auth-type value from it.
 */
public class RadiusAttrConfigParamBuilder implements Builder<RadiusAttrConfigParam> {
    private String attributeName;
    private String attributeValue;
    private String authTypeDot1xValue;
    private String authTypeMacValue;
    private String authTypePortalValue;
    private String optionValue;

    public RadiusAttrConfigParamBuilder() {
    }

    public String getAttributeName() {
        return attributeName;
    }

    public RadiusAttrConfigParamBuilder setAttributeName(String value) {
        this.attributeName = value;
        return this;
    }

    public String getAttributeValue() {
        return attributeValue;
    }

    public RadiusAttrConfigParamBuilder setAttributeValue(String value) {
        this.attributeValue = value;
        return this;
    }

    public String getAuthTypeDot1xValue() {
        return authTypeDot1xValue;
    }

    public RadiusAttrConfigParamBuilder setAuthTypeDot1xValue(String value) {
        this.authTypeDot1xValue = value;
        return this;
    }

    public String getAuthTypeMacValue() {
        return authTypeMacValue;
    }

    public RadiusAttrConfigParamBuilder setAuthTypeMacValue(String value) {
        this.authTypeMacValue = value;
        return this;
    }

    public String getAuthTypePortalValue() {
        return authTypePortalValue;
    }

    public RadiusAttrConfigParamBuilder setAuthTypePortalValue(String value) {
        this.authTypePortalValue = value;
        return this;
    }

    public String getOptionValue() {
        return optionValue;
    }

    public RadiusAttrConfigParamBuilder setOptionValue(String value) {
        this.optionValue = value;
        return this;
    }

    @Override
    public RadiusAttrConfigParam build() {
        Map<String, Object> values = new HashMap<>();
        values.put("attributeName", attributeName);
        values.put("attributeValue", attributeValue);
        values.put("authTypeDot1xValue", authTypeDot1xValue);
        values.put("authTypeMacValue", authTypeMacValue);
        values.put("authTypePortalValue", authTypePortalValue);
        values.put("optionValue", optionValue);
        return BindingProxy.of(RadiusAttrConfigParam.class, values);
    }
}
