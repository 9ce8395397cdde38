// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.radius.server;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class RadiusAttrConfigParamBuilder {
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

    public RadiusAttrConfigParam build() {
        return new RadiusAttrConfigParamImpl(this);
    }

    private static final class RadiusAttrConfigParamImpl implements RadiusAttrConfigParam {
        private final String attributeName;
        private final String attributeValue;
        private final String authTypeDot1xValue;
        private final String authTypeMacValue;
        private final String authTypePortalValue;
        private final String optionValue;

        RadiusAttrConfigParamImpl(RadiusAttrConfigParamBuilder builder) {
            this.attributeName = builder.getAttributeName();
            this.attributeValue = builder.getAttributeValue();
            this.authTypeDot1xValue = builder.getAuthTypeDot1xValue();
            this.authTypeMacValue = builder.getAuthTypeMacValue();
            this.authTypePortalValue = builder.getAuthTypePortalValue();
            this.optionValue = builder.getOptionValue();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return RadiusAttrConfigParam.class;
        }

        public String getAttributeName() {
            return attributeName;
        }

        public String getAttributeValue() {
            return attributeValue;
        }

        public String getAuthTypeDot1xValue() {
            return authTypeDot1xValue;
        }

        public String getAuthTypeMacValue() {
            return authTypeMacValue;
        }

        public String getAuthTypePortalValue() {
            return authTypePortalValue;
        }

        public String getOptionValue() {
            return optionValue;
        }

        @Override
        public String toString() {
            return "RadiusAttrConfigParam{" + "attributeName=" + attributeName + ", " + "attributeValue=" + attributeValue + ", " + "authTypeDot1xValue=" + authTypeDot1xValue + ", " + "authTypeMacValue=" + authTypeMacValue + ", " + "authTypePortalValue=" + authTypePortalValue + ", " + "optionValue=" + optionValue + "}";
        }
    }
}
