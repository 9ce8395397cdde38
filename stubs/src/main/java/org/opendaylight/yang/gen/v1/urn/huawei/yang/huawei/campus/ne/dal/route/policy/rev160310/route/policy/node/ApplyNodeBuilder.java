// Stand-in for a generated YANG binding builder of module revision rev160310.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.route.policy.rev160310.route.policy.node;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.route.policy.rev160310.ApplyType;

public class ApplyNodeBuilder {
    private ApplyType applyType;
    private Long applyLocalPreference;

    public ApplyNodeBuilder() {
    }

    public ApplyType getApplyType() {
        return applyType;
    }

    public ApplyNodeBuilder setApplyType(ApplyType value) {
        this.applyType = value;
        return this;
    }

    public Long getApplyLocalPreference() {
        return applyLocalPreference;
    }

    public ApplyNodeBuilder setApplyLocalPreference(Long value) {
        this.applyLocalPreference = value;
        return this;
    }

    public ApplyNode build() {
        return new ApplyNodeImpl(this);
    }

    /**
     * Unlike a generated binding class, this one does not override equals or hashCode, so two
     * objects built from the same values compare unequal.
     */
    private static final class ApplyNodeImpl implements ApplyNode {
        private final ApplyType applyType;
        private final Long applyLocalPreference;

        ApplyNodeImpl(ApplyNodeBuilder builder) {
            this.applyType = builder.getApplyType();
            this.applyLocalPreference = builder.getApplyLocalPreference();
        }

        @Override
        public Class<? extends ApplyNode> implementedInterface() {
            return ApplyNode.class;
        }

        @Override
        public ApplyType getApplyType() {
            return applyType;
        }

        @Override
        public Long getApplyLocalPreference() {
            return applyLocalPreference;
        }

        @Override
        public String toString() {
            return "ApplyNode{" + "applyType=" + applyType + ", " + "applyLocalPreference=" + applyLocalPreference + "}";
        }
    }
}
