// Stand-in for a generated YANG binding builder of module revision rev160310.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.route.policy.rev160310.bgp;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class NetworksIpv6Builder {
    private String ipv6Address;
    private Short mask;

    public NetworksIpv6Builder() {
    }

    public NetworksIpv6Builder(NetworksIpv6 base) {
        this.ipv6Address = base.getIpv6Address();
        this.mask = base.getMask();
    }

    public String getIpv6Address() {
        return ipv6Address;
    }

    public NetworksIpv6Builder setIpv6Address(String value) {
        this.ipv6Address = value;
        return this;
    }

    public Short getMask() {
        return mask;
    }

    public NetworksIpv6Builder setMask(Short value) {
        this.mask = value;
        return this;
    }

    public NetworksIpv6 build() {
        return new NetworksIpv6Impl(this);
    }

    /**
     * Unlike a generated binding class, this one does not override equals or hashCode, so two
     * objects built from the same values compare unequal.
     */
    private static final class NetworksIpv6Impl implements NetworksIpv6 {
        private final String ipv6Address;
        private final Short mask;

        NetworksIpv6Impl(NetworksIpv6Builder builder) {
            this.ipv6Address = builder.getIpv6Address();
            this.mask = builder.getMask();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return NetworksIpv6.class;
        }

        @Override
        public String getIpv6Address() {
            return ipv6Address;
        }

        @Override
        public Short getMask() {
            return mask;
        }

        @Override
        public String toString() {
            return "NetworksIpv6{" + "ipv6Address=" + ipv6Address + ", " + "mask=" + mask + "}";
        }
    }
}
