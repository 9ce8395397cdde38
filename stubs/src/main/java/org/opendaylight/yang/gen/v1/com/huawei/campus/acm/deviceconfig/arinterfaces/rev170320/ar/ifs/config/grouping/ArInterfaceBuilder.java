// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arinterfaces.rev170320.ar.ifs.config.grouping;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

public class ArInterfaceBuilder {
    private String fName;
    private String fIp;
    private String fNextHop;
    private String fUplinkLogicPort;
    private Boolean fConnectToAcSign;
    private OperationBase fOperation;
    private Boolean fSingleConfigEnable;
    private ArInterface.AccessType fAccessType;
    private ArInterface.PortAttribute fPortAttribute;
    private String fTrunkVlan;
    private Integer fDefaultVlan;

    public ArInterfaceBuilder() {
    }

    public ArInterfaceBuilder(ArInterface base) {
        this.fName = base.getName();
        this.fIp = base.getIp();
        this.fNextHop = base.getNextHop();
        this.fUplinkLogicPort = base.getUplinkLogicPort();
        this.fConnectToAcSign = base.isConnectToAcSign();
        this.fOperation = base.getOperation();
        this.fSingleConfigEnable = base.isSingleConfigEnable();
        this.fAccessType = base.getAccessType();
        this.fPortAttribute = base.getPortAttribute();
        this.fTrunkVlan = base.getTrunkVlan();
        this.fDefaultVlan = base.getDefaultVlan();
    }

    public ArInterfaceBuilder setName(String value) {
        this.fName = value;
        return this;
    }

    public String getName() {
        return fName;
    }

    public ArInterfaceBuilder setIp(String value) {
        this.fIp = value;
        return this;
    }

    public String getIp() {
        return fIp;
    }

    public ArInterfaceBuilder setNextHop(String value) {
        this.fNextHop = value;
        return this;
    }

    public String getNextHop() {
        return fNextHop;
    }

    public ArInterfaceBuilder setUplinkLogicPort(String value) {
        this.fUplinkLogicPort = value;
        return this;
    }

    public String getUplinkLogicPort() {
        return fUplinkLogicPort;
    }

    public ArInterfaceBuilder setConnectToAcSign(Boolean value) {
        this.fConnectToAcSign = value;
        return this;
    }

    public Boolean isConnectToAcSign() {
        return fConnectToAcSign;
    }

    public ArInterfaceBuilder setOperation(OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public OperationBase getOperation() {
        return fOperation;
    }

    public ArInterfaceBuilder setSingleConfigEnable(Boolean value) {
        this.fSingleConfigEnable = value;
        return this;
    }

    public Boolean isSingleConfigEnable() {
        return fSingleConfigEnable;
    }

    public ArInterfaceBuilder setAccessType(ArInterface.AccessType value) {
        this.fAccessType = value;
        return this;
    }

    public ArInterface.AccessType getAccessType() {
        return fAccessType;
    }

    public ArInterfaceBuilder setPortAttribute(ArInterface.PortAttribute value) {
        this.fPortAttribute = value;
        return this;
    }

    public ArInterface.PortAttribute getPortAttribute() {
        return fPortAttribute;
    }

    public ArInterfaceBuilder setTrunkVlan(String value) {
        this.fTrunkVlan = value;
        return this;
    }

    public String getTrunkVlan() {
        return fTrunkVlan;
    }

    public ArInterfaceBuilder setDefaultVlan(Integer value) {
        this.fDefaultVlan = value;
        return this;
    }

    public Integer getDefaultVlan() {
        return fDefaultVlan;
    }

    public ArInterface build() {
        return new Impl(this);
    }

    private static final class Impl implements ArInterface {
        private final String fName;
        private final String fIp;
        private final String fNextHop;
        private final String fUplinkLogicPort;
        private final Boolean fConnectToAcSign;
        private final OperationBase fOperation;
        private final Boolean fSingleConfigEnable;
        private final ArInterface.AccessType fAccessType;
        private final ArInterface.PortAttribute fPortAttribute;
        private final String fTrunkVlan;
        private final Integer fDefaultVlan;

        Impl(ArInterfaceBuilder builder) {
            this.fName = builder.fName;
            this.fIp = builder.fIp;
            this.fNextHop = builder.fNextHop;
            this.fUplinkLogicPort = builder.fUplinkLogicPort;
            this.fConnectToAcSign = builder.fConnectToAcSign;
            this.fOperation = builder.fOperation;
            this.fSingleConfigEnable = builder.fSingleConfigEnable;
            this.fAccessType = builder.fAccessType;
            this.fPortAttribute = builder.fPortAttribute;
            this.fTrunkVlan = builder.fTrunkVlan;
            this.fDefaultVlan = builder.fDefaultVlan;
        }

        @Override
        public Class<ArInterface> implementedInterface() {
            return ArInterface.class;
        }

        @Override
        public String getName() {
            return fName;
        }

        @Override
        public String getIp() {
            return fIp;
        }

        @Override
        public String getNextHop() {
            return fNextHop;
        }

        @Override
        public String getUplinkLogicPort() {
            return fUplinkLogicPort;
        }

        @Override
        public Boolean isConnectToAcSign() {
            return fConnectToAcSign;
        }

        @Override
        public OperationBase getOperation() {
            return fOperation;
        }

        @Override
        public Boolean isSingleConfigEnable() {
            return fSingleConfigEnable;
        }

        @Override
        public ArInterface.AccessType getAccessType() {
            return fAccessType;
        }

        @Override
        public ArInterface.PortAttribute getPortAttribute() {
            return fPortAttribute;
        }

        @Override
        public String getTrunkVlan() {
            return fTrunkVlan;
        }

        @Override
        public Integer getDefaultVlan() {
            return fDefaultVlan;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fName, fIp, fNextHop, fUplinkLogicPort, fConnectToAcSign, fOperation, fSingleConfigEnable, fAccessType, fPortAttribute, fTrunkVlan, fDefaultVlan};
        }

        @Override
        public String toString() {
            return "ArInterface" + java.util.Arrays.deepToString(values());
        }
    }
}
