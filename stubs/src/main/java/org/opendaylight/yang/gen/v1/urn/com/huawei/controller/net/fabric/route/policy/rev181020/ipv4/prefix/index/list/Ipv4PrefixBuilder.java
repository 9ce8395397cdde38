// Stand-in for a generated YANG binding builder of module revision rev181020.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.rev181020.ipv4.prefix.index.list;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class Ipv4PrefixBuilder {
    private String index;
    private String ipAddress;
    private Short maskLength;

    public Ipv4PrefixBuilder() {
    }

    public String getIndex() {
        return index;
    }

    public Ipv4PrefixBuilder setIndex(String value) {
        this.index = value;
        return this;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public Ipv4PrefixBuilder setIpAddress(String value) {
        this.ipAddress = value;
        return this;
    }

    public Short getMaskLength() {
        return maskLength;
    }

    public Ipv4PrefixBuilder setMaskLength(Short value) {
        this.maskLength = value;
        return this;
    }

    public Ipv4Prefix build() {
        return new Ipv4PrefixImpl(this);
    }

    private static final class Ipv4PrefixImpl implements Ipv4Prefix {
        private final String index;
        private final String ipAddress;
        private final Short maskLength;

        Ipv4PrefixImpl(Ipv4PrefixBuilder builder) {
            this.index = builder.getIndex();
            this.ipAddress = builder.getIpAddress();
            this.maskLength = builder.getMaskLength();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return Ipv4Prefix.class;
        }

        public String getIndex() {
            return index;
        }

        public String getIpAddress() {
            return ipAddress;
        }

        public Short getMaskLength() {
            return maskLength;
        }

        @Override
        public String toString() {
            return "Ipv4Prefix{" + "index=" + index + ", " + "ipAddress=" + ipAddress + ", " + "maskLength=" + maskLength + "}";
        }
    }
}
