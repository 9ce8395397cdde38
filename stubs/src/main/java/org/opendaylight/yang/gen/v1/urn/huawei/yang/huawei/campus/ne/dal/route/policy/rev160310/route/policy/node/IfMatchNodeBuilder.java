// Stand-in for a generated YANG binding builder of module revision rev160310.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.route.policy.rev160310.route.policy.node;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.route.policy.rev160310.IfMatchType;

public class IfMatchNodeBuilder {
    private IfMatchType ifMatchType;
    private String ipFilterName;
    private String ipv4NexthopFilterName;
    private String ipv6NexthopFilterName;

    public IfMatchNodeBuilder() {
    }

    public IfMatchType getIfMatchType() {
        return ifMatchType;
    }

    public IfMatchNodeBuilder setIfMatchType(IfMatchType value) {
        this.ifMatchType = value;
        return this;
    }

    public String getIpFilterName() {
        return ipFilterName;
    }

    public IfMatchNodeBuilder setIpFilterName(String value) {
        this.ipFilterName = value;
        return this;
    }

    public String getIpv4NexthopFilterName() {
        return ipv4NexthopFilterName;
    }

    public IfMatchNodeBuilder setIpv4NexthopFilterName(String value) {
        this.ipv4NexthopFilterName = value;
        return this;
    }

    public String getIpv6NexthopFilterName() {
        return ipv6NexthopFilterName;
    }

    public IfMatchNodeBuilder setIpv6NexthopFilterName(String value) {
        this.ipv6NexthopFilterName = value;
        return this;
    }

    public IfMatchNode build() {
        return new IfMatchNodeImpl(this);
    }

    /**
     * Unlike a generated binding class, this one does not override equals or hashCode, so two
     * objects built from the same values compare unequal.
     */
    private static final class IfMatchNodeImpl implements IfMatchNode {
        private final IfMatchType ifMatchType;
        private final String ipFilterName;
        private final String ipv4NexthopFilterName;
        private final String ipv6NexthopFilterName;

        IfMatchNodeImpl(IfMatchNodeBuilder builder) {
            this.ifMatchType = builder.getIfMatchType();
            this.ipFilterName = builder.getIpFilterName();
            this.ipv4NexthopFilterName = builder.getIpv4NexthopFilterName();
            this.ipv6NexthopFilterName = builder.getIpv6NexthopFilterName();
        }

        @Override
        public Class<? extends IfMatchNode> implementedInterface() {
            return IfMatchNode.class;
        }

        @Override
        public IfMatchType getIfMatchType() {
            return ifMatchType;
        }

        @Override
        public String getIpFilterName() {
            return ipFilterName;
        }

        @Override
        public String getIpv4NexthopFilterName() {
            return ipv4NexthopFilterName;
        }

        @Override
        public String getIpv6NexthopFilterName() {
            return ipv6NexthopFilterName;
        }

        @Override
        public String toString() {
            return "IfMatchNode{" + "ifMatchType=" + ifMatchType + ", " + "ipFilterName=" + ipFilterName + ", " + "ipv4NexthopFilterName=" + ipv4NexthopFilterName + ", " + "ipv6NexthopFilterName=" + ipv6NexthopFilterName + "}";
        }
    }
}
