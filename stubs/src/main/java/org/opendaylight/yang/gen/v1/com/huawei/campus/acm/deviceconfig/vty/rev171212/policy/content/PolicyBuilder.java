// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.vty.rev171212.policy.content;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.vty.rev171212.policy.content.policy.Acl;

/**
 * Holds each value in a mutable slot until build() copies them into an immutable Impl; unlike
 * generated binding builders, this stub has no augmentation support.
 */
public class PolicyBuilder {
    private List<Acl> fAcl;
    private String fAclId;
    private String fAclName;
    private Object fAclNumber;
    private String fDelAclId;
    private Object fDelAclName;
    private Object fDelAclNumber;

    public PolicyBuilder() {
    }

    public PolicyBuilder(Policy base) {
        this.fAcl = base.getAcl();
        this.fAclId = base.getAclId();
        this.fAclName = base.getAclName();
        this.fAclNumber = base.getAclNumber();
        this.fDelAclId = base.getDelAclId();
        this.fDelAclName = base.getDelAclName();
        this.fDelAclNumber = base.getDelAclNumber();
    }

    public PolicyBuilder setAcl(List<Acl> value) {
        this.fAcl = value;
        return this;
    }

    public List<Acl> getAcl() {
        return fAcl;
    }

    public PolicyBuilder setAclId(String value) {
        this.fAclId = value;
        return this;
    }

    public String getAclId() {
        return fAclId;
    }

    public PolicyBuilder setAclName(String value) {
        this.fAclName = value;
        return this;
    }

    public String getAclName() {
        return fAclName;
    }

    public PolicyBuilder setAclNumber(Object value) {
        this.fAclNumber = value;
        return this;
    }

    public Object getAclNumber() {
        return fAclNumber;
    }

    public PolicyBuilder setDelAclId(String value) {
        this.fDelAclId = value;
        return this;
    }

    public String getDelAclId() {
        return fDelAclId;
    }

    public PolicyBuilder setDelAclName(Object value) {
        this.fDelAclName = value;
        return this;
    }

    public Object getDelAclName() {
        return fDelAclName;
    }

    public PolicyBuilder setDelAclNumber(Object value) {
        this.fDelAclNumber = value;
        return this;
    }

    public Object getDelAclNumber() {
        return fDelAclNumber;
    }

    public Policy build() {
        return new Impl(this);
    }

    private static final class Impl implements Policy {
        private final List<Acl> fAcl;
        private final String fAclId;
        private final String fAclName;
        private final Object fAclNumber;
        private final String fDelAclId;
        private final Object fDelAclName;
        private final Object fDelAclNumber;

        Impl(PolicyBuilder builder) {
            this.fAcl = builder.fAcl;
            this.fAclId = builder.fAclId;
            this.fAclName = builder.fAclName;
            this.fAclNumber = builder.fAclNumber;
            this.fDelAclId = builder.fDelAclId;
            this.fDelAclName = builder.fDelAclName;
            this.fDelAclNumber = builder.fDelAclNumber;
        }

        @Override
        public Class<Policy> implementedInterface() {
            return Policy.class;
        }

        @Override
        public List<Acl> getAcl() {
            return fAcl;
        }

        @Override
        public String getAclId() {
            return fAclId;
        }

        @Override
        public String getAclName() {
            return fAclName;
        }

        @Override
        public Object getAclNumber() {
            return fAclNumber;
        }

        @Override
        public String getDelAclId() {
            return fDelAclId;
        }

        @Override
        public Object getDelAclName() {
            return fDelAclName;
        }

        @Override
        public Object getDelAclNumber() {
            return fDelAclNumber;
        }

        @Override
        public boolean equals(Object other) {
            // Only another instance of this stub Impl can be equal; generated binding classes
            // accept any DataObject with the same implementedInterface() and compare its getters.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fAcl, fAclId, fAclName, fAclNumber, fDelAclId, fDelAclName, fDelAclNumber};
        }

        @Override
        public String toString() {
            // Prints bare values with nulls, as "Policy[...]"; generated bindings print
            // "Policy{name=value, ...}" and skip null fields.
            return "Policy" + java.util.Arrays.deepToString(values());
        }
    }
}
