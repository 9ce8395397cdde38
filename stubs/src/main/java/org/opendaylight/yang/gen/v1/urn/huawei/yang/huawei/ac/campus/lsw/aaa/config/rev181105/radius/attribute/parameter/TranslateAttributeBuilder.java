// Stand-in for a generated YANG binding builder of module revision rev181105.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.radius.attribute.parameter;

import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Holds one Boolean behind a chaining setter; build() copies it into an immutable
 * TranslateAttribute.
 */
public class TranslateAttributeBuilder {
    private Boolean enable;

    public TranslateAttributeBuilder() {
    }

    public TranslateAttributeBuilder(TranslateAttribute base) {
        this.enable = base.isEnable();
    }

    public Boolean isEnable() {
        return enable;
    }

    public TranslateAttributeBuilder setEnable(Boolean value) {
        this.enable = value;
        return this;
    }

    public TranslateAttribute build() {
        return new TranslateAttributeImpl(this);
    }

    private static final class TranslateAttributeImpl implements TranslateAttribute {
        private final Boolean enable;

        TranslateAttributeImpl(TranslateAttributeBuilder builder) {
            this.enable = builder.isEnable();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return TranslateAttribute.class;
        }

        @Override
        public Boolean isEnable() {
            return enable;
        }

        @Override
        public String toString() {
            return "TranslateAttribute{" + "enable=" + enable + "}";
        }
    }
}
