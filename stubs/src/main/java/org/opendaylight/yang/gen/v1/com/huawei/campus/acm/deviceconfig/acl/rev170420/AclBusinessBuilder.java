// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acl.rev170420;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acl.rev170420.acl.business.Acl;

/**
 * Unlike the generated binding, Impl.equals matches only another Impl from this stub, not any
 * equal AclBusiness, and toString omits field names.
 */
public class AclBusinessBuilder {
    private List<Acl> fAcl;

    public AclBusinessBuilder() {
    }

    public AclBusinessBuilder(AclBusiness base) {
        this.fAcl = base.getAcl();
    }

    public AclBusinessBuilder setAcl(List<Acl> value) {
        this.fAcl = value;
        return this;
    }

    public List<Acl> getAcl() {
        return fAcl;
    }

    public AclBusiness build() {
        return new Impl(this);
    }

    private static final class Impl implements AclBusiness {
        private final List<Acl> fAcl;

        Impl(AclBusinessBuilder builder) {
            this.fAcl = builder.fAcl;
        }

        @Override
        public Class<AclBusiness> implementedInterface() {
            return AclBusiness.class;
        }

        @Override
        public List<Acl> getAcl() {
            return fAcl;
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
            return new Object[] {fAcl};
        }

        @Override
        public String toString() {
            return "AclBusiness" + java.util.Arrays.deepToString(values());
        }
    }
}
