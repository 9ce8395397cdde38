// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.common.sysname.rev160401;


/**
 * Builds an immutable CommonSystemnameBusiness holding a name; augmentation support of generated
 * builders is absent here.
 */
public class CommonSystemnameBusinessBuilder {
    private String fName;

    public CommonSystemnameBusinessBuilder() {
    }

    public CommonSystemnameBusinessBuilder(CommonSystemnameBusiness base) {
        this.fName = base.getName();
    }

    public CommonSystemnameBusinessBuilder setName(String value) {
        this.fName = value;
        return this;
    }

    public String getName() {
        return fName;
    }

    public CommonSystemnameBusiness build() {
        return new Impl(this);
    }

    private static final class Impl implements CommonSystemnameBusiness {
        private final String fName;

        Impl(CommonSystemnameBusinessBuilder builder) {
            this.fName = builder.fName;
        }

        @Override
        public Class<CommonSystemnameBusiness> implementedInterface() {
            return CommonSystemnameBusiness.class;
        }

        @Override
        public String getName() {
            return fName;
        }

        @Override
        public boolean equals(Object other) {
            // This equals only other Impl instances, unlike generated bindings, which compare by
            // implemented interface.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fName};
        }

        @Override
        public String toString() {
            return "CommonSystemnameBusiness" + java.util.Arrays.deepToString(values());
        }
    }
}
