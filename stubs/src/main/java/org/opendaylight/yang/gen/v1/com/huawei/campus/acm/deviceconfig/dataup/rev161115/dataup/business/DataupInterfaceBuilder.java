// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.dataup.rev161115.dataup.business;


/**
 * Builds an immutable DataupInterface holding a radio name; augmentations of generated builders
 * are absent.
 */
public class DataupInterfaceBuilder {
    private String fWlanRadioName;

    public DataupInterfaceBuilder() {
    }

    public DataupInterfaceBuilder(DataupInterface base) {
        this.fWlanRadioName = base.getWlanRadioName();
    }

    public DataupInterfaceBuilder setWlanRadioName(String value) {
        this.fWlanRadioName = value;
        return this;
    }

    public String getWlanRadioName() {
        return fWlanRadioName;
    }

    public DataupInterface build() {
        return new Impl(this);
    }

    private static final class Impl implements DataupInterface {
        private final String fWlanRadioName;

        Impl(DataupInterfaceBuilder builder) {
            this.fWlanRadioName = builder.fWlanRadioName;
        }

        @Override
        public Class<DataupInterface> implementedInterface() {
            return DataupInterface.class;
        }

        @Override
        public String getWlanRadioName() {
            return fWlanRadioName;
        }

        @Override
        public boolean equals(Object other) {
            // This only matches Impl instances, not any DataupInterface as generated bindings do.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fWlanRadioName};
        }

        @Override
        public String toString() {
            return "DataupInterface" + java.util.Arrays.deepToString(values());
        }
    }
}
