// Stand-in for a generated YANG binding builder of module revision rev160310.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.route.policy.rev160310.ip.filters.filters;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.route.policy.rev160310.OperType;


public class FilterNodesBuilder {
    private Long indexNumber;
    private String ipAddress;
    private Short maskLength;
    private String ipv6Address;
    private Short ipv6PrefixLength;

    public FilterNodesBuilder() {
    }

    public Long getIndexNumber() {
        return indexNumber;
    }

    public FilterNodesBuilder setIndexNumber(Long value) {
        this.indexNumber = value;
        return this;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public FilterNodesBuilder setIpAddress(String value) {
        this.ipAddress = value;
        return this;
    }

    public Short getMaskLength() {
        return maskLength;
    }

    public FilterNodesBuilder setMaskLength(Short value) {
        this.maskLength = value;
        return this;
    }

    public String getIpv6Address() {
        return ipv6Address;
    }

    public FilterNodesBuilder setIpv6Address(String value) {
        this.ipv6Address = value;
        return this;
    }

    public Short getIpv6PrefixLength() {
        return ipv6PrefixLength;
    }

    public FilterNodesBuilder setIpv6PrefixLength(Short value) {
        this.ipv6PrefixLength = value;
        return this;
    }

    private Short greaterEqualValue;

    public Short getGreaterEqualValue() {
        return greaterEqualValue;
    }

    public FilterNodesBuilder setGreaterEqualValue(Short value) {
        this.greaterEqualValue = value;
        return this;
    }

    private Short lessEqualValue;

    public Short getLessEqualValue() {
        return lessEqualValue;
    }

    public FilterNodesBuilder setLessEqualValue(Short value) {
        this.lessEqualValue = value;
        return this;
    }

    private OperType operType;

    public OperType getOperType() {
        return operType;
    }

    public FilterNodesBuilder setOperType(OperType value) {
        this.operType = value;
        return this;
    }

    /**
     * The greater-equal, less-equal and operType values stay in this builder only, and build()
     * leaves them out, whereas a generated builder carries every field it holds into the built
     * object.
     */
    public FilterNodes build() {
        return new FilterNodesImpl(this);
    }

    /**
     * Unlike a generated binding class, this one does not override equals or hashCode, so equal
     * field values do not make equal objects.
     */
    private static final class FilterNodesImpl implements FilterNodes {
        private final Long indexNumber;
        private final String ipAddress;
        private final Short maskLength;
        private final String ipv6Address;
        private final Short ipv6PrefixLength;

        FilterNodesImpl(FilterNodesBuilder builder) {
            this.indexNumber = builder.getIndexNumber();
            this.ipAddress = builder.getIpAddress();
            this.maskLength = builder.getMaskLength();
            this.ipv6Address = builder.getIpv6Address();
            this.ipv6PrefixLength = builder.getIpv6PrefixLength();
        }

        @Override
        public Class<? extends FilterNodes> implementedInterface() {
            return FilterNodes.class;
        }

        @Override
        public Long getIndexNumber() {
            return indexNumber;
        }

        @Override
        public String getIpAddress() {
            return ipAddress;
        }

        @Override
        public Short getMaskLength() {
            return maskLength;
        }

        @Override
        public String getIpv6Address() {
            return ipv6Address;
        }

        @Override
        public Short getIpv6PrefixLength() {
            return ipv6PrefixLength;
        }

        @Override
        public String toString() {
            return "FilterNodes{" + "indexNumber=" + indexNumber + ", " + "ipAddress=" + ipAddress + ", " + "maskLength=" + maskLength + ", " + "ipv6Address=" + ipv6Address + ", " + "ipv6PrefixLength=" + ipv6PrefixLength + "}";
        }
    }
}
