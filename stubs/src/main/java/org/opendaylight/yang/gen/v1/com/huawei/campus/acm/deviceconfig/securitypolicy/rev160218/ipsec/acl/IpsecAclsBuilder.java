// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.securitypolicy.rev160218.ipsec.acl;


public class IpsecAclsBuilder {

    public IpsecAclsBuilder() {
    }

    public IpsecAclsBuilder(IpsecAcls base) {
    }

    public IpsecAcls build() {
        return new Impl(this);
    }

    private static final class Impl implements IpsecAcls {

        Impl(IpsecAclsBuilder builder) {
        }

        @Override
        public Class<IpsecAcls> implementedInterface() {
            return IpsecAcls.class;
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
            return "IpsecAcls" + java.util.Arrays.deepToString(values());
        }
    }
}
