// Stand-in for a generated YANG binding builder of module revision rev180417.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.dal.dhcp.action.rev180417.update.dhcp.relay.input;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.ne.dal.port.rev160310.PortType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.ne.dal.port.rev160310.port.DhcpRelay;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class PortlistBuilder {
    private DhcpRelay dhcpRelay;
    private String ifName;
    private String neGroupId;
    private PortType portType;

    public PortlistBuilder() {
    }

    public PortlistBuilder(Portlist base) {
        this.dhcpRelay = base.getDhcpRelay();
        this.ifName = base.getIfName();
        this.neGroupId = base.getNeGroupId();
        this.portType = base.getPortType();
    }

    public DhcpRelay getDhcpRelay() {
        return dhcpRelay;
    }

    public PortlistBuilder setDhcpRelay(DhcpRelay value) {
        this.dhcpRelay = value;
        return this;
    }

    public String getIfName() {
        return ifName;
    }

    public PortlistBuilder setIfName(String value) {
        this.ifName = value;
        return this;
    }

    public String getNeGroupId() {
        return neGroupId;
    }

    public PortlistBuilder setNeGroupId(String value) {
        this.neGroupId = value;
        return this;
    }

    public PortType getPortType() {
        return portType;
    }

    public PortlistBuilder setPortType(PortType value) {
        this.portType = value;
        return this;
    }

    public Portlist build() {
        return new PortlistImpl(this);
    }

    /**
     * The built object overrides neither equals nor hashCode, so two Portlist values with the same
     * fields compare unequal in this stub, unlike generated binding implementations, which compare
     * by field values.
     */
    private static final class PortlistImpl implements Portlist {
        private final DhcpRelay dhcpRelay;
        private final String ifName;
        private final String neGroupId;
        private final PortType portType;

        PortlistImpl(PortlistBuilder builder) {
            this.dhcpRelay = builder.getDhcpRelay();
            this.ifName = builder.getIfName();
            this.neGroupId = builder.getNeGroupId();
            this.portType = builder.getPortType();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return Portlist.class;
        }

        @Override
        public DhcpRelay getDhcpRelay() {
            return dhcpRelay;
        }

        @Override
        public String getIfName() {
            return ifName;
        }

        @Override
        public String getNeGroupId() {
            return neGroupId;
        }

        @Override
        public PortType getPortType() {
            return portType;
        }

        @Override
        public String toString() {
            return "Portlist{" + "dhcpRelay=" + dhcpRelay + ", " + "ifName=" + ifName + ", " + "neGroupId=" + neGroupId + ", " + "portType=" + portType + "}";
        }
    }
}
