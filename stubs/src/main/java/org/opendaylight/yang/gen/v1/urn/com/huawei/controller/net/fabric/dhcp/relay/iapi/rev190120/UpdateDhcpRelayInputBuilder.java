// Stand-in for a generated YANG binding builder of module revision rev190120.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.dhcp.relay.iapi.rev190120;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.dhcp.relay.rev181020.DevInfo;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class UpdateDhcpRelayInputBuilder {
    private List<Object> bindVnInfos;
    private DevInfo devInfo;
    private Object dhcpGroupId;
    private String gtId;
    private String neId;
    private List<Object> serviceIps;
    private String transactionId;

    public UpdateDhcpRelayInputBuilder() {
    }

    public List<Object> getBindVnInfos() {
        return bindVnInfos;
    }

    public UpdateDhcpRelayInputBuilder setBindVnInfos(List<Object> value) {
        this.bindVnInfos = value;
        return this;
    }

    public DevInfo getDevInfo() {
        return devInfo;
    }

    public UpdateDhcpRelayInputBuilder setDevInfo(DevInfo value) {
        this.devInfo = value;
        return this;
    }

    public Object getDhcpGroupId() {
        return dhcpGroupId;
    }

    public UpdateDhcpRelayInputBuilder setDhcpGroupId(Object value) {
        this.dhcpGroupId = value;
        return this;
    }

    public String getGtId() {
        return gtId;
    }

    public UpdateDhcpRelayInputBuilder setGtId(String value) {
        this.gtId = value;
        return this;
    }

    public String getNeId() {
        return neId;
    }

    public UpdateDhcpRelayInputBuilder setNeId(String value) {
        this.neId = value;
        return this;
    }

    public List<Object> getServiceIps() {
        return serviceIps;
    }

    public UpdateDhcpRelayInputBuilder setServiceIps(List<Object> value) {
        this.serviceIps = value;
        return this;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public UpdateDhcpRelayInputBuilder setTransactionId(String value) {
        this.transactionId = value;
        return this;
    }

    public UpdateDhcpRelayInput build() {
        return new UpdateDhcpRelayInputImpl(this);
    }

    private static final class UpdateDhcpRelayInputImpl implements UpdateDhcpRelayInput {
        private final List<Object> bindVnInfos;
        private final DevInfo devInfo;
        private final Object dhcpGroupId;
        private final String gtId;
        private final String neId;
        private final List<Object> serviceIps;
        private final String transactionId;

        UpdateDhcpRelayInputImpl(UpdateDhcpRelayInputBuilder builder) {
            this.bindVnInfos = builder.getBindVnInfos();
            this.devInfo = builder.getDevInfo();
            this.dhcpGroupId = builder.getDhcpGroupId();
            this.gtId = builder.getGtId();
            this.neId = builder.getNeId();
            this.serviceIps = builder.getServiceIps();
            this.transactionId = builder.getTransactionId();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return UpdateDhcpRelayInput.class;
        }

        public List<Object> getBindVnInfos() {
            return bindVnInfos;
        }

        public DevInfo getDevInfo() {
            return devInfo;
        }

        public Object getDhcpGroupId() {
            return dhcpGroupId;
        }

        public String getGtId() {
            return gtId;
        }

        public String getNeId() {
            return neId;
        }

        public List<Object> getServiceIps() {
            return serviceIps;
        }

        public String getTransactionId() {
            return transactionId;
        }

        @Override
        public String toString() {
            return "UpdateDhcpRelayInput{" + "bindVnInfos=" + bindVnInfos + ", " + "devInfo=" + devInfo + ", " + "dhcpGroupId=" + dhcpGroupId + ", " + "gtId=" + gtId + ", " + "neId=" + neId + ", " + "serviceIps=" + serviceIps + ", " + "transactionId=" + transactionId + "}";
        }
    }
}
