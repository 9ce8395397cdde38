// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.smart.link.smart.link.profile;


public class LinkBuilder {
    private Long fId;
    private String fInterface;
    private String fLocalAddress;
    private String fNextHop;
    private String fRemoteAddress;
    private String fRemoteDeviceName;
    private String fDeviceId;

    public LinkBuilder() {
    }

    /**
     * Copies only these seven fields; a generated builder's copy constructor also carries over the
     * base object's augmentations, which this stub has no place for.
     */
    public LinkBuilder(Link base) {
        this.fId = base.getId();
        this.fInterface = base.getInterface();
        this.fLocalAddress = base.getLocalAddress();
        this.fNextHop = base.getNextHop();
        this.fRemoteAddress = base.getRemoteAddress();
        this.fRemoteDeviceName = base.getRemoteDeviceName();
        this.fDeviceId = base.getDeviceId();
    }

    public LinkBuilder setId(Long value) {
        this.fId = value;
        return this;
    }

    public Long getId() {
        return fId;
    }

    public LinkBuilder setInterface(String value) {
        this.fInterface = value;
        return this;
    }

    public String getInterface() {
        return fInterface;
    }

    public LinkBuilder setLocalAddress(String value) {
        this.fLocalAddress = value;
        return this;
    }

    public String getLocalAddress() {
        return fLocalAddress;
    }

    public LinkBuilder setNextHop(String value) {
        this.fNextHop = value;
        return this;
    }

    public String getNextHop() {
        return fNextHop;
    }

    public LinkBuilder setRemoteAddress(String value) {
        this.fRemoteAddress = value;
        return this;
    }

    public String getRemoteAddress() {
        return fRemoteAddress;
    }

    public LinkBuilder setRemoteDeviceName(String value) {
        this.fRemoteDeviceName = value;
        return this;
    }

    public String getRemoteDeviceName() {
        return fRemoteDeviceName;
    }

    public LinkBuilder setDeviceId(String value) {
        this.fDeviceId = value;
        return this;
    }

    public String getDeviceId() {
        return fDeviceId;
    }

    public Link build() {
        return new Impl(this);
    }

    private static final class Impl implements Link {
        private final Long fId;
        private final String fInterface;
        private final String fLocalAddress;
        private final String fNextHop;
        private final String fRemoteAddress;
        private final String fRemoteDeviceName;
        private final String fDeviceId;

        Impl(LinkBuilder builder) {
            this.fId = builder.fId;
            this.fInterface = builder.fInterface;
            this.fLocalAddress = builder.fLocalAddress;
            this.fNextHop = builder.fNextHop;
            this.fRemoteAddress = builder.fRemoteAddress;
            this.fRemoteDeviceName = builder.fRemoteDeviceName;
            this.fDeviceId = builder.fDeviceId;
        }

        @Override
        public Class<Link> implementedInterface() {
            return Link.class;
        }

        @Override
        public Long getId() {
            return fId;
        }

        @Override
        public String getInterface() {
            return fInterface;
        }

        @Override
        public String getLocalAddress() {
            return fLocalAddress;
        }

        @Override
        public String getNextHop() {
            return fNextHop;
        }

        @Override
        public String getRemoteAddress() {
            return fRemoteAddress;
        }

        @Override
        public String getRemoteDeviceName() {
            return fRemoteDeviceName;
        }

        @Override
        public String getDeviceId() {
            return fDeviceId;
        }

        @Override
        public boolean equals(Object other) {
            // Equality here matches only this stub's Impl, comparing fields in order; generated
            // bindings accept any Link with equal fields, whatever class implements it.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fId, fInterface, fLocalAddress, fNextHop, fRemoteAddress, fRemoteDeviceName, fDeviceId};
        }

        @Override
        public String toString() {
            return "Link" + java.util.Arrays.deepToString(values());
        }
    }
}
