// Stand-in for a generated YANG binding builder of module revision rev160310.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.route.policy.rev160310.bgp;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class NetworksBuilder {
    private String ipAddress;
    private Short mask;

    public NetworksBuilder() {
    }

    public NetworksBuilder(Networks base) {
        this.ipAddress = base.getIpAddress();
        this.mask = base.getMask();
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public NetworksBuilder setIpAddress(String value) {
        this.ipAddress = value;
        return this;
    }

    public Short getMask() {
        return mask;
    }

    public NetworksBuilder setMask(Short value) {
        this.mask = value;
        return this;
    }

    public Networks build() {
        return new NetworksImpl(this);
    }

    /**
     * Unlike a generated binding class, this one does not override equals or hashCode, so two
     * objects built from the same values compare unequal.
     */
    private static final class NetworksImpl implements Networks {
        private final String ipAddress;
        private final Short mask;

        NetworksImpl(NetworksBuilder builder) {
            this.ipAddress = builder.getIpAddress();
            this.mask = builder.getMask();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return Networks.class;
        }

        @Override
        public String getIpAddress() {
            return ipAddress;
        }

        @Override
        public Short getMask() {
            return mask;
        }

        @Override
        public String toString() {
            return "Networks{" + "ipAddress=" + ipAddress + ", " + "mask=" + mask + "}";
        }
    }
}
