// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mgrvlan.rev180314;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.common.staticroutes.rev180524._static.route.info.StaticRoute;

import java.util.ArrayList;
import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

/**
 * A mutable holder whose build() copies the current fields into an immutable Impl. Unlike the
 * generated OpenDaylight builder, it has no augmentation support, so neither the copy constructor
 * nor build() carries augmentations across.
 */
public class MgrvlanBusinessBuilder {
    private java.util.List<Integer> fAllStaticManagementVlanId;
    private Boolean fAutoAddUpstreamPort;
    private String fGatewayAddress;
    private MgrvlanBusiness.GetIpAddressMode fGetIpAddressMode;
    private String fIpAddress;
    private String fIpAddressMask;
    private Integer fManagementVlanId;
    private String fMasterDnsAddress;
    private Boolean fOldConfigStaticAddress;
    private String fOldVlanIf;
    private OperationBase fOperation;
    private Integer fPnpVlanId;
    private Boolean fPvidEnableUpstreamPort;
    private Integer fSendWirelessVlanId;
    private String fSlaveDnsAddress;
    private String fControllerIp;
    private String fControllerPort;
    private StaticRoute fStaticRoute;
    private String fDeviceUpPortName;

    public MgrvlanBusinessBuilder() {
    }

    public MgrvlanBusinessBuilder(MgrvlanBusiness base) {
        this.fAllStaticManagementVlanId = base.getAllStaticManagementVlanId();
        this.fAutoAddUpstreamPort = base.isAutoAddUpstreamPort();
        this.fGatewayAddress = base.getGatewayAddress();
        this.fGetIpAddressMode = base.getGetIpAddressMode();
        this.fIpAddress = base.getIpAddress();
        this.fIpAddressMask = base.getIpAddressMask();
        this.fManagementVlanId = base.getManagementVlanId();
        this.fMasterDnsAddress = base.getMasterDnsAddress();
        this.fOldConfigStaticAddress = base.getOldConfigStaticAddress();
        this.fOldVlanIf = base.getOldVlanIf();
        this.fOperation = base.getOperation();
        this.fPnpVlanId = base.getPnpVlanId();
        this.fPvidEnableUpstreamPort = base.isPvidEnableUpstreamPort();
        this.fSendWirelessVlanId = base.getSendWirelessVlanId();
        this.fSlaveDnsAddress = base.getSlaveDnsAddress();
        this.fControllerIp = base.getControllerIp();
        this.fControllerPort = base.getControllerPort();
        this.fStaticRoute = base.getStaticRoute();
        this.fDeviceUpPortName = base.getDeviceUpPortName();
    }

    public MgrvlanBusinessBuilder setAllStaticManagementVlanId(java.util.List<Integer> value) {
        this.fAllStaticManagementVlanId = value;
        return this;
    }

    public java.util.List<Integer> getAllStaticManagementVlanId() {
        return fAllStaticManagementVlanId;
    }

    public MgrvlanBusinessBuilder setAutoAddUpstreamPort(Boolean value) {
        this.fAutoAddUpstreamPort = value;
        return this;
    }

    public Boolean isAutoAddUpstreamPort() {
        return fAutoAddUpstreamPort;
    }

    public MgrvlanBusinessBuilder setGatewayAddress(String value) {
        this.fGatewayAddress = value;
        return this;
    }

    public String getGatewayAddress() {
        return fGatewayAddress;
    }

    public MgrvlanBusinessBuilder setGetIpAddressMode(MgrvlanBusiness.GetIpAddressMode value) {
        this.fGetIpAddressMode = value;
        return this;
    }

    public MgrvlanBusiness.GetIpAddressMode getGetIpAddressMode() {
        return fGetIpAddressMode;
    }

    public MgrvlanBusinessBuilder setIpAddress(String value) {
        this.fIpAddress = value;
        return this;
    }

    public String getIpAddress() {
        return fIpAddress;
    }

    public MgrvlanBusinessBuilder setIpAddressMask(String value) {
        this.fIpAddressMask = value;
        return this;
    }

    public String getIpAddressMask() {
        return fIpAddressMask;
    }

    public MgrvlanBusinessBuilder setManagementVlanId(Integer value) {
        this.fManagementVlanId = value;
        return this;
    }

    public Integer getManagementVlanId() {
        return fManagementVlanId;
    }

    public MgrvlanBusinessBuilder setMasterDnsAddress(String value) {
        this.fMasterDnsAddress = value;
        return this;
    }

    public String getMasterDnsAddress() {
        return fMasterDnsAddress;
    }

    public MgrvlanBusinessBuilder setOldConfigStaticAddress(Boolean value) {
        this.fOldConfigStaticAddress = value;
        return this;
    }

    public Boolean getOldConfigStaticAddress() {
        return fOldConfigStaticAddress;
    }

    public MgrvlanBusinessBuilder setOldVlanIf(String value) {
        this.fOldVlanIf = value;
        return this;
    }

    public String getOldVlanIf() {
        return fOldVlanIf;
    }

    public MgrvlanBusinessBuilder setOperation(OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public OperationBase getOperation() {
        return fOperation;
    }

    public MgrvlanBusinessBuilder setPnpVlanId(Integer value) {
        this.fPnpVlanId = value;
        return this;
    }

    public Integer getPnpVlanId() {
        return fPnpVlanId;
    }

    public MgrvlanBusinessBuilder setPvidEnableUpstreamPort(Boolean value) {
        this.fPvidEnableUpstreamPort = value;
        return this;
    }

    public Boolean isPvidEnableUpstreamPort() {
        return fPvidEnableUpstreamPort;
    }

    public MgrvlanBusinessBuilder setSendWirelessVlanId(Integer value) {
        this.fSendWirelessVlanId = value;
        return this;
    }

    public Integer getSendWirelessVlanId() {
        return fSendWirelessVlanId;
    }

    public MgrvlanBusinessBuilder setSlaveDnsAddress(String value) {
        this.fSlaveDnsAddress = value;
        return this;
    }

    public String getSlaveDnsAddress() {
        return fSlaveDnsAddress;
    }

    public MgrvlanBusinessBuilder setControllerIp(String value) {
        this.fControllerIp = value;
        return this;
    }

    public String getControllerIp() {
        return fControllerIp;
    }

    public MgrvlanBusinessBuilder setControllerPort(String value) {
        this.fControllerPort = value;
        return this;
    }

    public String getControllerPort() {
        return fControllerPort;
    }

    public MgrvlanBusinessBuilder setStaticRoute(StaticRoute value) {
        this.fStaticRoute = value;
        return this;
    }

    public StaticRoute getStaticRoute() {
        return fStaticRoute;
    }

    public MgrvlanBusinessBuilder setDeviceUpPortName(String value) {
        this.fDeviceUpPortName = value;
        return this;
    }

    public String getDeviceUpPortName() {
        return fDeviceUpPortName;
    }

    public MgrvlanBusiness build() {
        return new Impl(this);
    }

    private static final class Impl implements MgrvlanBusiness {
        private final java.util.List<Integer> fAllStaticManagementVlanId;
        private final Boolean fAutoAddUpstreamPort;
        private final String fGatewayAddress;
        private final MgrvlanBusiness.GetIpAddressMode fGetIpAddressMode;
        private final String fIpAddress;
        private final String fIpAddressMask;
        private final Integer fManagementVlanId;
        private final String fMasterDnsAddress;
        private final Boolean fOldConfigStaticAddress;
        private final String fOldVlanIf;
        private final OperationBase fOperation;
        private final Integer fPnpVlanId;
        private final Boolean fPvidEnableUpstreamPort;
        private final Integer fSendWirelessVlanId;
        private final String fSlaveDnsAddress;
        private final String fControllerIp;
        private final String fControllerPort;
        private final StaticRoute fStaticRoute;
        private final String fDeviceUpPortName;

        Impl(MgrvlanBusinessBuilder builder) {
            this.fAllStaticManagementVlanId = builder.fAllStaticManagementVlanId;
            this.fAutoAddUpstreamPort = builder.fAutoAddUpstreamPort;
            this.fGatewayAddress = builder.fGatewayAddress;
            this.fGetIpAddressMode = builder.fGetIpAddressMode;
            this.fIpAddress = builder.fIpAddress;
            this.fIpAddressMask = builder.fIpAddressMask;
            this.fManagementVlanId = builder.fManagementVlanId;
            this.fMasterDnsAddress = builder.fMasterDnsAddress;
            this.fOldConfigStaticAddress = builder.fOldConfigStaticAddress;
            this.fOldVlanIf = builder.fOldVlanIf;
            this.fOperation = builder.fOperation;
            this.fPnpVlanId = builder.fPnpVlanId;
            this.fPvidEnableUpstreamPort = builder.fPvidEnableUpstreamPort;
            this.fSendWirelessVlanId = builder.fSendWirelessVlanId;
            this.fSlaveDnsAddress = builder.fSlaveDnsAddress;
            this.fControllerIp = builder.fControllerIp;
            this.fControllerPort = builder.fControllerPort;
            this.fStaticRoute = builder.fStaticRoute;
            this.fDeviceUpPortName = builder.fDeviceUpPortName;
        }

        @Override
        public Class<MgrvlanBusiness> implementedInterface() {
            return MgrvlanBusiness.class;
        }

        @Override
        public java.util.List<Integer> getAllStaticManagementVlanId() {
            return fAllStaticManagementVlanId;
        }

        @Override
        public Boolean isAutoAddUpstreamPort() {
            return fAutoAddUpstreamPort;
        }

        @Override
        public String getGatewayAddress() {
            return fGatewayAddress;
        }

        @Override
        public MgrvlanBusiness.GetIpAddressMode getGetIpAddressMode() {
            return fGetIpAddressMode;
        }

        @Override
        public String getIpAddress() {
            return fIpAddress;
        }

        @Override
        public String getIpAddressMask() {
            return fIpAddressMask;
        }

        @Override
        public Integer getManagementVlanId() {
            return fManagementVlanId;
        }

        @Override
        public String getMasterDnsAddress() {
            return fMasterDnsAddress;
        }

        @Override
        public Boolean getOldConfigStaticAddress() {
            return fOldConfigStaticAddress;
        }

        @Override
        public String getOldVlanIf() {
            return fOldVlanIf;
        }

        @Override
        public OperationBase getOperation() {
            return fOperation;
        }

        @Override
        public Integer getPnpVlanId() {
            return fPnpVlanId;
        }

        @Override
        public Boolean isPvidEnableUpstreamPort() {
            return fPvidEnableUpstreamPort;
        }

        @Override
        public Integer getSendWirelessVlanId() {
            return fSendWirelessVlanId;
        }

        @Override
        public String getSlaveDnsAddress() {
            return fSlaveDnsAddress;
        }

        @Override
        public String getControllerIp() {
            return fControllerIp;
        }

        @Override
        public String getControllerPort() {
            return fControllerPort;
        }

        @Override
        public StaticRoute getStaticRoute() {
            return fStaticRoute;
        }

        @Override
        public String getDeviceUpPortName() {
            return fDeviceUpPortName;
        }

        @Override
        public boolean equals(Object other) {
            // Equality holds only between two instances of this stub Impl, compared field by field
            // in values() order. The generated binding instead accepts any object whose
            // implemented interface is MgrvlanBusiness, and it also compares augmentations.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fAllStaticManagementVlanId, fAutoAddUpstreamPort, fGatewayAddress, fGetIpAddressMode, fIpAddress, fIpAddressMask, fManagementVlanId, fMasterDnsAddress, fOldConfigStaticAddress, fOldVlanIf, fOperation, fPnpVlanId, fPvidEnableUpstreamPort, fSendWirelessVlanId, fSlaveDnsAddress, fControllerIp, fControllerPort, fStaticRoute, fDeviceUpPortName};
        }

        @Override
        public String toString() {
            // Prints the values by position, nulls included and without field names, for example
            // MgrvlanBusiness[null, true, ...]. Generated bindings print name=value pairs and
            // leave out null fields.
            return "MgrvlanBusiness" + java.util.Arrays.deepToString(values());
        }
    }
}
