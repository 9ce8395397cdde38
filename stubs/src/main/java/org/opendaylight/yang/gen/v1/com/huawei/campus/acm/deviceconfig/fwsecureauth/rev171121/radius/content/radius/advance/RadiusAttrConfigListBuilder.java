// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwsecureauth.rev171121.radius.content.radius.advance;


/**
 * Holds four RADIUS attribute strings and copies them into an immutable RadiusAttrConfigList on
 * build().
 */
public class RadiusAttrConfigListBuilder {
    private String fAttributeName;
    private String fAttributeType;
    private String fAttributeValue;
    private String fOptionValue;

    public RadiusAttrConfigListBuilder() {
    }

    public RadiusAttrConfigListBuilder(RadiusAttrConfigList base) {
        this.fAttributeName = base.getAttributeName();
        this.fAttributeType = base.getAttributeType();
        this.fAttributeValue = base.getAttributeValue();
        this.fOptionValue = base.getOptionValue();
    }

    public RadiusAttrConfigListBuilder setAttributeName(String value) {
        this.fAttributeName = value;
        return this;
    }

    public String getAttributeName() {
        return fAttributeName;
    }

    public RadiusAttrConfigListBuilder setAttributeType(String value) {
        this.fAttributeType = value;
        return this;
    }

    public String getAttributeType() {
        return fAttributeType;
    }

    public RadiusAttrConfigListBuilder setAttributeValue(String value) {
        this.fAttributeValue = value;
        return this;
    }

    public String getAttributeValue() {
        return fAttributeValue;
    }

    public RadiusAttrConfigListBuilder setOptionValue(String value) {
        this.fOptionValue = value;
        return this;
    }

    public String getOptionValue() {
        return fOptionValue;
    }

    public RadiusAttrConfigList build() {
        return new Impl(this);
    }

    private static final class Impl implements RadiusAttrConfigList {
        private final String fAttributeName;
        private final String fAttributeType;
        private final String fAttributeValue;
        private final String fOptionValue;

        Impl(RadiusAttrConfigListBuilder builder) {
            this.fAttributeName = builder.fAttributeName;
            this.fAttributeType = builder.fAttributeType;
            this.fAttributeValue = builder.fAttributeValue;
            this.fOptionValue = builder.fOptionValue;
        }

        @Override
        public Class<RadiusAttrConfigList> implementedInterface() {
            return RadiusAttrConfigList.class;
        }

        @Override
        public String getAttributeName() {
            return fAttributeName;
        }

        @Override
        public String getAttributeType() {
            return fAttributeType;
        }

        @Override
        public String getAttributeValue() {
            return fAttributeValue;
        }

        @Override
        public String getOptionValue() {
            return fOptionValue;
        }

        @Override
        public boolean equals(Object other) {
            // Only another object built by this stub can be equal here. The generated binding
            // instead accepts any DataObject whose implementedInterface() is RadiusAttrConfigList
            // and compares its getter values.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fAttributeName, fAttributeType, fAttributeValue, fOptionValue};
        }

        @Override
        public String toString() {
            return "RadiusAttrConfigList" + java.util.Arrays.deepToString(values());
        }
    }
}
