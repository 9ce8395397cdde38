// Stand-in for a generated YANG binding builder of module revision rev181105.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.radius.attribute.parameter;

import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Chaining setters fill a name and an Option; build() copies both into an immutable
 * DisableAttribute.
 */
public class DisableAttributeBuilder {
    private String attributeName;
    private DisableAttribute.Option option;

    public DisableAttributeBuilder() {
    }

    public DisableAttributeBuilder(DisableAttribute base) {
        this.attributeName = base.getAttributeName();
        this.option = base.getOption();
    }

    public String getAttributeName() {
        return attributeName;
    }

    public DisableAttributeBuilder setAttributeName(String value) {
        this.attributeName = value;
        return this;
    }

    public DisableAttribute.Option getOption() {
        return option;
    }

    public DisableAttributeBuilder setOption(DisableAttribute.Option value) {
        this.option = value;
        return this;
    }

    public DisableAttribute build() {
        return new DisableAttributeImpl(this);
    }

    /**
     * Has no equals or hashCode, unlike generated Impl classes.
     */
    private static final class DisableAttributeImpl implements DisableAttribute {
        private final String attributeName;
        private final DisableAttribute.Option option;

        DisableAttributeImpl(DisableAttributeBuilder builder) {
            this.attributeName = builder.getAttributeName();
            this.option = builder.getOption();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return DisableAttribute.class;
        }

        @Override
        public String getAttributeName() {
            return attributeName;
        }

        @Override
        public DisableAttribute.Option getOption() {
            return option;
        }

        @Override
        public String toString() {
            return "DisableAttribute{" + "attributeName=" + attributeName + ", " + "option=" + option + "}";
        }
    }
}
