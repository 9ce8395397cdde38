// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.iapi.rev180226;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.SecurityAccessParam;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.StatusType;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.security.access.link.list.SecurityAccessLinks;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.security.access.param.NetEdgesBindVlan;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.security.access.wireless.link.list.SecurityAccessWirelessLinks;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.vlan.list.Vlans;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Builds a QueryNetSecurityAccessOutput snapshot of its fields, which start empty or are copied
 * from an output, from a SecurityAccessParam or through fieldsFrom, and can then be changed by
 * setters.
 */
public class QueryNetSecurityAccessOutputBuilder {
    private String deviceId;
    private List<NetEdgesBindVlan> netEdgesBindVlan;
    private List<SecurityAccessLinks> securityAccessLinks;
    private List<SecurityAccessWirelessLinks> securityAccessWirelessLinks;
    private String serviceId;
    private StatusType status;
    private Boolean upgrade;
    private List<Vlans> vlans;

    public QueryNetSecurityAccessOutputBuilder() {
    }

    public QueryNetSecurityAccessOutputBuilder(QueryNetSecurityAccessOutput base) {
        this.deviceId = base.getDeviceId();
        this.netEdgesBindVlan = base.getNetEdgesBindVlan();
        this.securityAccessLinks = base.getSecurityAccessLinks();
        this.securityAccessWirelessLinks = base.getSecurityAccessWirelessLinks();
        this.serviceId = base.getServiceId();
        this.status = base.getStatus();
        this.upgrade = base.isUpgrade();
        this.vlans = base.getVlans();
    }

    public QueryNetSecurityAccessOutputBuilder(SecurityAccessParam arg) {
        this.deviceId = arg.getDeviceId();
        this.netEdgesBindVlan = arg.getNetEdgesBindVlan();
        this.securityAccessLinks = arg.getSecurityAccessLinks();
        this.securityAccessWirelessLinks = arg.getSecurityAccessWirelessLinks();
        this.serviceId = arg.getServiceId();
        this.status = arg.getStatus();
        this.upgrade = arg.isUpgrade();
        this.vlans = arg.getVlans();
    }

    /**
     * An argument that is not a SecurityAccessParam is ignored here and leaves every field as it
     * was, whereas the generated builder throws IllegalArgumentException for it.
     */
    public void fieldsFrom(DataObject arg) {
        if (arg instanceof SecurityAccessParam) {
            this.deviceId = ((SecurityAccessParam) arg).getDeviceId();
            this.netEdgesBindVlan = ((SecurityAccessParam) arg).getNetEdgesBindVlan();
            this.securityAccessLinks = ((SecurityAccessParam) arg).getSecurityAccessLinks();
            this.securityAccessWirelessLinks = ((SecurityAccessParam) arg).getSecurityAccessWirelessLinks();
            this.serviceId = ((SecurityAccessParam) arg).getServiceId();
            this.status = ((SecurityAccessParam) arg).getStatus();
            this.upgrade = ((SecurityAccessParam) arg).isUpgrade();
            this.vlans = ((SecurityAccessParam) arg).getVlans();
        }
    }

    public String getDeviceId() {
        return deviceId;
    }

    public QueryNetSecurityAccessOutputBuilder setDeviceId(String value) {
        this.deviceId = value;
        return this;
    }

    public List<NetEdgesBindVlan> getNetEdgesBindVlan() {
        return netEdgesBindVlan;
    }

    public QueryNetSecurityAccessOutputBuilder setNetEdgesBindVlan(List<NetEdgesBindVlan> value) {
        this.netEdgesBindVlan = value;
        return this;
    }

    public List<SecurityAccessLinks> getSecurityAccessLinks() {
        return securityAccessLinks;
    }

    public QueryNetSecurityAccessOutputBuilder setSecurityAccessLinks(List<SecurityAccessLinks> value) {
        this.securityAccessLinks = value;
        return this;
    }

    public List<SecurityAccessWirelessLinks> getSecurityAccessWirelessLinks() {
        return securityAccessWirelessLinks;
    }

    public QueryNetSecurityAccessOutputBuilder setSecurityAccessWirelessLinks(List<SecurityAccessWirelessLinks> value) {
        this.securityAccessWirelessLinks = value;
        return this;
    }

    public String getServiceId() {
        return serviceId;
    }

    public QueryNetSecurityAccessOutputBuilder setServiceId(String value) {
        this.serviceId = value;
        return this;
    }

    public StatusType getStatus() {
        return status;
    }

    public QueryNetSecurityAccessOutputBuilder setStatus(StatusType value) {
        this.status = value;
        return this;
    }

    public Boolean isUpgrade() {
        return upgrade;
    }

    public QueryNetSecurityAccessOutputBuilder setUpgrade(Boolean value) {
        this.upgrade = value;
        return this;
    }

    public List<Vlans> getVlans() {
        return vlans;
    }

    public QueryNetSecurityAccessOutputBuilder setVlans(List<Vlans> value) {
        this.vlans = value;
        return this;
    }

    public QueryNetSecurityAccessOutput build() {
        return new QueryNetSecurityAccessOutputImpl(this);
    }

    /**
     * Neither equals nor hashCode is overridden, so two outputs with the same fields compare
     * unequal, unlike generated binding objects, which compare by their fields.
     */
    private static final class QueryNetSecurityAccessOutputImpl implements QueryNetSecurityAccessOutput {
        private final String deviceId;
        private final List<NetEdgesBindVlan> netEdgesBindVlan;
        private final List<SecurityAccessLinks> securityAccessLinks;
        private final List<SecurityAccessWirelessLinks> securityAccessWirelessLinks;
        private final String serviceId;
        private final StatusType status;
        private final Boolean upgrade;
        private final List<Vlans> vlans;

        QueryNetSecurityAccessOutputImpl(QueryNetSecurityAccessOutputBuilder builder) {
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
            return QueryNetSecurityAccessOutput.class;
        }

        @Override
        public String getDeviceId() {
            return deviceId;
        }

        @Override
        public List<NetEdgesBindVlan> getNetEdgesBindVlan() {
            return netEdgesBindVlan;
        }

        @Override
        public List<SecurityAccessLinks> getSecurityAccessLinks() {
            return securityAccessLinks;
        }

        @Override
        public List<SecurityAccessWirelessLinks> getSecurityAccessWirelessLinks() {
            return securityAccessWirelessLinks;
        }

        @Override
        public String getServiceId() {
            return serviceId;
        }

        @Override
        public StatusType getStatus() {
            return status;
        }

        @Override
        public Boolean isUpgrade() {
            return upgrade;
        }

        @Override
        public List<Vlans> getVlans() {
            return vlans;
        }

        /**
         * Every field is printed, null ones included, whereas the generated toString leaves null
         * fields out.
         */
        @Override
        public String toString() {
            return "QueryNetSecurityAccessOutput{" + "deviceId=" + deviceId + ", " + "netEdgesBindVlan=" + netEdgesBindVlan + ", " + "securityAccessLinks=" + securityAccessLinks + ", " + "securityAccessWirelessLinks=" + securityAccessWirelessLinks + ", " + "serviceId=" + serviceId + ", " + "status=" + status + ", " + "upgrade=" + upgrade + ", " + "vlans=" + vlans + "}";
        }
    }
}
