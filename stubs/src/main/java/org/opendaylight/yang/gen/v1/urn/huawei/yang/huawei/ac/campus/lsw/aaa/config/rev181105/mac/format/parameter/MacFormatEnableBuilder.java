// Stand-in for a generated YANG binding builder of module revision rev181105.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.mac.format.parameter;

import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Holds one Boolean behind a chaining setter; build() copies it into an immutable MacFormatEnable.
 */
public class MacFormatEnableBuilder {
    private Boolean enable;

    public MacFormatEnableBuilder() {
    }

    public MacFormatEnableBuilder(MacFormatEnable base) {
        this.enable = base.isEnable();
    }

    public Boolean isEnable() {
        return enable;
    }

    public MacFormatEnableBuilder setEnable(Boolean value) {
        this.enable = value;
        return this;
    }

    public MacFormatEnable build() {
        return new MacFormatEnableImpl(this);
    }

    private static final class MacFormatEnableImpl implements MacFormatEnable {
        private final Boolean enable;

        MacFormatEnableImpl(MacFormatEnableBuilder builder) {
            this.enable = builder.isEnable();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return MacFormatEnable.class;
        }

        @Override
        public Boolean isEnable() {
            return enable;
        }

        @Override
        public String toString() {
            return "MacFormatEnable{" + "enable=" + enable + "}";
        }
    }
}
