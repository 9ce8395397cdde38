// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.iapi.rev180226;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.StatusType;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.security.access.link.list.SecurityAccessLinks;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.security.access.param.NetEdgesBindVlan;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.security.access.wireless.link.list.SecurityAccessWirelessLinks;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.vlan.list.Vlans;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class UpdateNetSecurityAccessInputBuilder {
    private String deviceId;
    private List<NetEdgesBindVlan> netEdgesBindVlan;
    private List<SecurityAccessLinks> securityAccessLinks;
    private List<SecurityAccessWirelessLinks> securityAccessWirelessLinks;
    private String serviceId;
    private StatusType status;
    private Boolean upgrade;
    private List<Vlans> vlans;

    public UpdateNetSecurityAccessInputBuilder() {
    }

    public String getDeviceId() {
        return deviceId;
    }

    public UpdateNetSecurityAccessInputBuilder setDeviceId(String value) {
        this.deviceId = value;
        return this;
    }

    public List<NetEdgesBindVlan> getNetEdgesBindVlan() {
        return netEdgesBindVlan;
    }

    public UpdateNetSecurityAccessInputBuilder setNetEdgesBindVlan(List<NetEdgesBindVlan> value) {
        this.netEdgesBindVlan = value;
        return this;
    }

    public List<SecurityAccessLinks> getSecurityAccessLinks() {
        return securityAccessLinks;
    }

    public UpdateNetSecurityAccessInputBuilder setSecurityAccessLinks(List<SecurityAccessLinks> value) {
        this.securityAccessLinks = value;
        return this;
    }

    public List<SecurityAccessWirelessLinks> getSecurityAccessWirelessLinks() {
        return securityAccessWirelessLinks;
    }

    public UpdateNetSecurityAccessInputBuilder setSecurityAccessWirelessLinks(List<SecurityAccessWirelessLinks> value) {
        this.securityAccessWirelessLinks = value;
        return this;
    }

    public String getServiceId() {
        return serviceId;
    }

    public UpdateNetSecurityAccessInputBuilder setServiceId(String value) {
        this.serviceId = value;
        return this;
    }

    public StatusType getStatus() {
        return status;
    }

    public UpdateNetSecurityAccessInputBuilder setStatus(StatusType value) {
        this.status = value;
        return this;
    }

    public Boolean isUpgrade() {
        return upgrade;
    }

    public UpdateNetSecurityAccessInputBuilder setUpgrade(Boolean value) {
        this.upgrade = value;
        return this;
    }

    public List<Vlans> getVlans() {
        return vlans;
    }

    public UpdateNetSecurityAccessInputBuilder setVlans(List<Vlans> value) {
        this.vlans = value;
        return this;
    }

    public UpdateNetSecurityAccessInput build() {
        return new UpdateNetSecurityAccessInputImpl(this);
    }

    private static final class UpdateNetSecurityAccessInputImpl implements UpdateNetSecurityAccessInput {
        private final String deviceId;
        private final List<NetEdgesBindVlan> netEdgesBindVlan;
        private final List<SecurityAccessLinks> securityAccessLinks;
        private final List<SecurityAccessWirelessLinks> securityAccessWirelessLinks;
        private final String serviceId;
        private final StatusType status;
        private final Boolean upgrade;
        private final List<Vlans> vlans;

        UpdateNetSecurityAccessInputImpl(UpdateNetSecurityAccessInputBuilder builder) {
            this.deviceId = builder.getDeviceId();
            this.netEdgesBindVlan = builder.getNetEdgesBindVlan();
            this.securityAccessLinks = builder.getSecurityAccessLinks();
            this.securityAccessWirelessLinks = builder.getSecurityAccessWirelessLinks();
            this.serviceId = builder.getServiceId();
            this.status = builder.getStatus();
            this.upgrade = builder.isUpgrade();
            this.vlans = builder.getVlans();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return UpdateNetSecurityAccessInput.class;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public List<NetEdgesBindVlan> getNetEdgesBindVlan() {
            return netEdgesBindVlan;
        }

        public List<SecurityAccessLinks> getSecurityAccessLinks() {
            return securityAccessLinks;
        }

        public List<SecurityAccessWirelessLinks> getSecurityAccessWirelessLinks() {
            return securityAccessWirelessLinks;
        }

        public String getServiceId() {
            return serviceId;
        }

        public StatusType getStatus() {
            return status;
        }

        public Boolean isUpgrade() {
            return upgrade;
        }

        public List<Vlans> getVlans() {
            return vlans;
        }

        @Override
        public String toString() {
            return "UpdateNetSecurityAccessInput{" + "deviceId=" + deviceId + ", " + "netEdgesBindVlan=" + netEdgesBindVlan + ", " + "securityAccessLinks=" + securityAccessLinks + ", " + "securityAccessWirelessLinks=" + securityAccessWirelessLinks + ", " + "serviceId=" + serviceId + ", " + "status=" + status + ", " + "upgrade=" + upgrade + ", " + "vlans=" + vlans + "}";
        }
    }
}
