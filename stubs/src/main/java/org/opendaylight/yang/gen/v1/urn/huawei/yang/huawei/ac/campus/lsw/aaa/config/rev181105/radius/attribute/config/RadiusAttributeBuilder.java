// Stand-in for a generated YANG binding builder of module revision rev181105.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.radius.attribute.config;

import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Collects RadiusAttribute leaf values through chaining setters; build() copies them into an
 * immutable RadiusAttribute that later setter calls don't change.
 */
public class RadiusAttributeBuilder {
    private String attributeName;
    private String attributeValue;
    private String authTypeDot1xValue;
    private String authTypeMacValue;
    private String authTypePortalValue;
    private String optionValue;

    public RadiusAttributeBuilder() {
    }

    /**
     * Copies only the six leaf values, while generated builders also copy augmentations.
     */
    public RadiusAttributeBuilder(RadiusAttribute base) {
        this.attributeName = base.getAttributeName();
        this.attributeValue = base.getAttributeValue();
        this.authTypeDot1xValue = base.getAuthTypeDot1xValue();
        this.authTypeMacValue = base.getAuthTypeMacValue();
        this.authTypePortalValue = base.getAuthTypePortalValue();
        this.optionValue = base.getOptionValue();
    }

    public String getAttributeName() {
        return attributeName;
    }

    public RadiusAttributeBuilder setAttributeName(String value) {
        this.attributeName = value;
        return this;
    }

    public String getAttributeValue() {
        return attributeValue;
    }

    public RadiusAttributeBuilder setAttributeValue(String value) {
        this.attributeValue = value;
        return this;
    }

    public String getAuthTypeDot1xValue() {
        return authTypeDot1xValue;
    }

    public RadiusAttributeBuilder setAuthTypeDot1xValue(String value) {
        this.authTypeDot1xValue = value;
        return this;
    }

    public String getAuthTypeMacValue() {
        return authTypeMacValue;
    }

    public RadiusAttributeBuilder setAuthTypeMacValue(String value) {
        this.authTypeMacValue = value;
        return this;
    }

    public String getAuthTypePortalValue() {
        return authTypePortalValue;
    }

    public RadiusAttributeBuilder setAuthTypePortalValue(String value) {
        this.authTypePortalValue = value;
        return this;
    }

    public String getOptionValue() {
        return optionValue;
    }

    public RadiusAttributeBuilder setOptionValue(String value) {
        this.optionValue = value;
        return this;
    }

    public RadiusAttribute build() {
        return new RadiusAttributeImpl(this);
    }

    /**
     * Has no equals or hashCode, so attributes with equal fields compare unequal, unlike generated
     * Impl classes.
     */
    private static final class RadiusAttributeImpl implements RadiusAttribute {
        private final String attributeName;
        private final String attributeValue;
        private final String authTypeDot1xValue;
        private final String authTypeMacValue;
        private final String authTypePortalValue;
        private final String optionValue;

        RadiusAttributeImpl(RadiusAttributeBuilder builder) {
            this.attributeName = builder.getAttributeName();
            this.attributeValue = builder.getAttributeValue();
            this.authTypeDot1xValue = builder.getAuthTypeDot1xValue();
            this.authTypeMacValue = builder.getAuthTypeMacValue();
            this.authTypePortalValue = builder.getAuthTypePortalValue();
            this.optionValue = builder.getOptionValue();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return RadiusAttribute.class;
        }

        @Override
        public String getAttributeName() {
            return attributeName;
        }

        @Override
        public String getAttributeValue() {
            return attributeValue;
        }

        @Override
        public String getAuthTypeDot1xValue() {
            return authTypeDot1xValue;
        }

        @Override
        public String getAuthTypeMacValue() {
            return authTypeMacValue;
        }

        @Override
        public String getAuthTypePortalValue() {
            return authTypePortalValue;
        }

        @Override
        public String getOptionValue() {
            return optionValue;
        }

        @Override
        public String toString() {
            return "RadiusAttribute{" + "attributeName=" + attributeName + ", " + "attributeValue=" + attributeValue + ", " + "authTypeDot1xValue=" + authTypeDot1xValue + ", " + "authTypeMacValue=" + authTypeMacValue + ", " + "authTypePortalValue=" + authTypePortalValue + ", " + "optionValue=" + optionValue + "}";
        }
    }
}
