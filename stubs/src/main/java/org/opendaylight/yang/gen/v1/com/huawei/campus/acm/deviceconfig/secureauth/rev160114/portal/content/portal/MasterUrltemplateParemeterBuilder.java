// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.portal.content.portal;


public class MasterUrltemplateParemeterBuilder {
    private String fName;
    private String fValue;

    public MasterUrltemplateParemeterBuilder() {
    }

    public MasterUrltemplateParemeterBuilder(MasterUrltemplateParemeter base) {
        this.fName = base.getName();
        this.fValue = base.getValue();
    }

    public MasterUrltemplateParemeterBuilder setName(String value) {
        this.fName = value;
        return this;
    }

    public String getName() {
        return fName;
    }

    public MasterUrltemplateParemeterBuilder setValue(String value) {
        this.fValue = value;
        return this;
    }

    public String getValue() {
        return fValue;
    }

    public MasterUrltemplateParemeter build() {
        return new Impl(this);
    }

    private static final class Impl implements MasterUrltemplateParemeter {
        private final String fName;
        private final String fValue;

        Impl(MasterUrltemplateParemeterBuilder builder) {
            this.fName = builder.fName;
            this.fValue = builder.fValue;
        }

        @Override
        public Class<MasterUrltemplateParemeter> implementedInterface() {
            return MasterUrltemplateParemeter.class;
        }

        @Override
        public String getName() {
            return fName;
        }

        @Override
        public String getValue() {
            return fValue;
        }

        /**
         * This equals only matches another instance of this stub's Impl; generated bindings accept
         * any DataObject whose implementedInterface() is MasterUrltemplateParemeter and compare
         * its getter values.
         */
        @Override
        public boolean equals(Object other) {
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fName, fValue};
        }

        @Override
        public String toString() {
            return "MasterUrltemplateParemeter" + java.util.Arrays.deepToString(values());
        }
    }
}
