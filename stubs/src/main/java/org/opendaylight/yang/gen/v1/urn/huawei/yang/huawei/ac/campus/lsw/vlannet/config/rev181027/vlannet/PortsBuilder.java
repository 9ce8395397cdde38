// Stand-in for a generated YANG binding builder of module revision rev181027.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.vlannet;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.OperationType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.port.ext.DhcpDnsList;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.ne.dal.port.rev160310.AccessType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.ne.dal.port.rev160310.AdminState;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.ne.dal.port.rev160310.PortType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.ne.dal.port.rev160310.port.DhcpRelay;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Collects port settings through chained setters and build() wraps them in an immutable Ports;
 * setters store each value as given with no range or null check.
 */
public class PortsBuilder {
    private AccessType accessType;
    private AdminState adminState;
    private Boolean arpDirectRoute;
    private Boolean bgp;
    private String description;
    private List<DhcpDnsList> dhcpDnsList;
    private DhcpRelay dhcpRelay;
    private Boolean dhcpSelect;
    private String ifName;
    private OperationType operationType;
    private PortType portType;
    private Long vlanId;

    public PortsBuilder() {
    }

    public PortsBuilder(Ports base) {
        this.accessType = base.getAccessType();
        this.adminState = base.getAdminState();
        this.arpDirectRoute = base.isArpDirectRoute();
        this.bgp = base.isBgp();
        this.description = base.getDescription();
        this.dhcpDnsList = base.getDhcpDnsList();
        this.dhcpRelay = base.getDhcpRelay();
        this.dhcpSelect = base.isDhcpSelect();
        this.ifName = base.getIfName();
        this.operationType = base.getOperationType();
        this.portType = base.getPortType();
        this.vlanId = base.getVlanId();
    }

    public AccessType getAccessType() {
        return accessType;
    }

    public PortsBuilder setAccessType(AccessType value) {
        this.accessType = value;
        return this;
    }

    public AdminState getAdminState() {
        return adminState;
    }

    public PortsBuilder setAdminState(AdminState value) {
        this.adminState = value;
        return this;
    }

    public Boolean isArpDirectRoute() {
        return arpDirectRoute;
    }

    public PortsBuilder setArpDirectRoute(Boolean value) {
        this.arpDirectRoute = value;
        return this;
    }

    public Boolean isBgp() {
        return bgp;
    }

    public PortsBuilder setBgp(Boolean value) {
        this.bgp = value;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public PortsBuilder setDescription(String value) {
        this.description = value;
        return this;
    }

    public List<DhcpDnsList> getDhcpDnsList() {
        return dhcpDnsList;
    }

    public PortsBuilder setDhcpDnsList(List<DhcpDnsList> value) {
        this.dhcpDnsList = value;
        return this;
    }

    public DhcpRelay getDhcpRelay() {
        return dhcpRelay;
    }

    public PortsBuilder setDhcpRelay(DhcpRelay value) {
        this.dhcpRelay = value;
        return this;
    }

    public Boolean isDhcpSelect() {
        return dhcpSelect;
    }

    public PortsBuilder setDhcpSelect(Boolean value) {
        this.dhcpSelect = value;
        return this;
    }

    public String getIfName() {
        return ifName;
    }

    public PortsBuilder setIfName(String value) {
        this.ifName = value;
        return this;
    }

    public OperationType getOperationType() {
        return operationType;
    }

    public PortsBuilder setOperationType(OperationType value) {
        this.operationType = value;
        return this;
    }

    public PortType getPortType() {
        return portType;
    }

    public PortsBuilder setPortType(PortType value) {
        this.portType = value;
        return this;
    }

    public Long getVlanId() {
        return vlanId;
    }

    public PortsBuilder setVlanId(Long value) {
        this.vlanId = value;
        return this;
    }

    public Ports build() {
        return new PortsImpl(this);
    }

    /**
     * Unlike the generated implementation class, this one does not override equals or hashCode, so
     * two Ports built from identical values compare unequal and hash by identity.
     */
    private static final class PortsImpl implements Ports {
        private final AccessType accessType;
        private final AdminState adminState;
        private final Boolean arpDirectRoute;
        private final Boolean bgp;
        private final String description;
        private final List<DhcpDnsList> dhcpDnsList;
        private final DhcpRelay dhcpRelay;
        private final Boolean dhcpSelect;
        private final String ifName;
        private final OperationType operationType;
        private final PortType portType;
        private final Long vlanId;

        PortsImpl(PortsBuilder builder) {
            this.accessType = builder.getAccessType();
            this.adminState = builder.getAdminState();
            this.arpDirectRoute = builder.isArpDirectRoute();
            this.bgp = builder.isBgp();
            this.description = builder.getDescription();
            this.dhcpDnsList = builder.getDhcpDnsList();
            this.dhcpRelay = builder.getDhcpRelay();
            this.dhcpSelect = builder.isDhcpSelect();
            this.ifName = builder.getIfName();
            this.operationType = builder.getOperationType();
            this.portType = builder.getPortType();
            this.vlanId = builder.getVlanId();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return Ports.class;
        }

        @Override
        public AccessType getAccessType() {
            return accessType;
        }

        @Override
        public AdminState getAdminState() {
            return adminState;
        }

        @Override
        public Boolean isArpDirectRoute() {
            return arpDirectRoute;
        }

        @Override
        public Boolean isBgp() {
            return bgp;
        }

        @Override
        public String getDescription() {
            return description;
        }

        @Override
        public List<DhcpDnsList> getDhcpDnsList() {
            return dhcpDnsList;
        }

        @Override
        public DhcpRelay getDhcpRelay() {
            return dhcpRelay;
        }

        @Override
        public Boolean isDhcpSelect() {
            return dhcpSelect;
        }

        @Override
        public String getIfName() {
            return ifName;
        }

        @Override
        public OperationType getOperationType() {
            return operationType;
        }

        @Override
        public PortType getPortType() {
            return portType;
        }

        @Override
        public Long getVlanId() {
            return vlanId;
        }

        @Override
        public String toString() {
            return "Ports{" + "accessType=" + accessType + ", " + "adminState=" + adminState + ", " + "arpDirectRoute=" + arpDirectRoute + ", " + "bgp=" + bgp + ", " + "description=" + description + ", " + "dhcpDnsList=" + dhcpDnsList + ", " + "dhcpRelay=" + dhcpRelay + ", " + "dhcpSelect=" + dhcpSelect + ", " + "ifName=" + ifName + ", " + "operationType=" + operationType + ", " + "portType=" + portType + ", " + "vlanId=" + vlanId + "}";
        }
    }
}
