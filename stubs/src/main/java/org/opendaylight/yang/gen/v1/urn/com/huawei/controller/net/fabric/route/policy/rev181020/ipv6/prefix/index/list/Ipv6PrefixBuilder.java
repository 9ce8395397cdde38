// Stand-in for a generated YANG binding builder of module revision rev181020.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.rev181020.ipv6.prefix.index.list;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class Ipv6PrefixBuilder {
    private String index;
    private String ipv6Address;
    private String ipv6PrefixLength;
    private Short maskLength;

    public Ipv6PrefixBuilder() {
    }

    public String getIndex() {
        return index;
    }

    public Ipv6PrefixBuilder setIndex(String value) {
        this.index = value;
        return this;
    }

    public String getIpv6Address() {
        return ipv6Address;
    }

    public Ipv6PrefixBuilder setIpv6Address(String value) {
        this.ipv6Address = value;
        return this;
    }

    public String getIpv6PrefixLength() {
        return ipv6PrefixLength;
    }

    public Ipv6PrefixBuilder setIpv6PrefixLength(String value) {
        this.ipv6PrefixLength = value;
        return this;
    }

    public Short getMaskLength() {
        return maskLength;
    }

    public Ipv6PrefixBuilder setMaskLength(Short value) {
        this.maskLength = value;
        return this;
    }

    public Ipv6Prefix build() {
        return new Ipv6PrefixImpl(this);
    }

    private static final class Ipv6PrefixImpl implements Ipv6Prefix {
        private final String index;
        private final String ipv6Address;
        private final String ipv6PrefixLength;
        private final Short maskLength;

        Ipv6PrefixImpl(Ipv6PrefixBuilder builder) {
            this.index = builder.getIndex();
            this.ipv6Address = builder.getIpv6Address();
            this.ipv6PrefixLength = builder.getIpv6PrefixLength();
            this.maskLength = builder.getMaskLength();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return Ipv6Prefix.class;
        }

        public String getIndex() {
            return index;
        }

        public String getIpv6Address() {
            return ipv6Address;
        }

        public String getIpv6PrefixLength() {
            return ipv6PrefixLength;
        }

        public Short getMaskLength() {
            return maskLength;
        }

        @Override
        public String toString() {
            return "Ipv6Prefix{" + "index=" + index + ", " + "ipv6Address=" + ipv6Address + ", " + "ipv6PrefixLength=" + ipv6PrefixLength + ", " + "maskLength=" + maskLength + "}";
        }
    }
}
