// Stand-in for a generated YANG binding builder of module revision rev181105.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.mac.format.parameter;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class MacFormatEnableBuilder {
    private boolean enable;

    public MacFormatEnableBuilder() {
    }

    public MacFormatEnableBuilder(MacFormatEnable base) {
        this.enable = base.getEnable();
    }

    public boolean getEnable() {
        return enable;
    }

    public MacFormatEnableBuilder setEnable(boolean value) {
        this.enable = value;
        return this;
    }

    public MacFormatEnable build() {
        return new MacFormatEnableImpl(this);
    }

    private static final class MacFormatEnableImpl implements MacFormatEnable {
        private final boolean enable;

        MacFormatEnableImpl(MacFormatEnableBuilder builder) {
            this.enable = builder.getEnable();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return MacFormatEnable.class;
        }

        @Override
        public boolean getEnable() {
            return enable;
        }

        @Override
        public String toString() {
            return "MacFormatEnable{" + "enable=" + enable + "}";
        }
    }
}
