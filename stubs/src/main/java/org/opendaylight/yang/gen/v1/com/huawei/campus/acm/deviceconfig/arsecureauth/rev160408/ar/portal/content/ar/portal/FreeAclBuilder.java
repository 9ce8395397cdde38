// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsecureauth.rev160408.ar.portal.content.ar.portal;


public class FreeAclBuilder {

    public FreeAclBuilder() {
    }

    public FreeAclBuilder(FreeAcl base) {
    }

    public FreeAcl build() {
        return new Impl(this);
    }

    private static final class Impl implements FreeAcl {

        Impl(FreeAclBuilder builder) {
        }

        @Override
        public Class<FreeAcl> implementedInterface() {
            return FreeAcl.class;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {};
        }

        @Override
        public String toString() {
            return "FreeAcl" + java.util.Arrays.deepToString(values());
        }
    }
}
