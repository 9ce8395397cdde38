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
    private String fDescription;
    private Boolean fEnable;
    private Boolean fSupportAutoNegotiation;
    private Boolean fAutoNegotiationEnable;
    private Integer fSpeed;
    private String fDuplex;
    private String fInterfaceAbility;
    private String fPhysicalNature;
    private String fUpTrafficPolicyName;
    private String fDownTrafficPolicyName;
    private String fUpDevicePolicyName;
    private String fDownDevicePolicyName;
    private String fUpTrafficPolicyId;
    private String fDownTrafficPolicyId;
    private Integer fOldDefaultVlan;
    private String fOldTrunkVlan;
    private String fOldDownPolicyId;
    private String fOldUpPolicyId;
    private String fOldDownPolicyName;
    private String fOldUpPolicyName;
    private String fOldDownDevicePolicyName;
    private String fOldUpDevicePolicyName;
    private Boolean fAfterConfig;
    private String fIfName;

    public ArInterfaceBuilder() {
    }

    /**
     * No key is copied from base; only its ifName leaf is taken, and key() derives the same key
     * from it. A generated builder instead copies base.key() itself.
     */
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
        this.fDescription = base.getDescription();
        this.fEnable = base.isEnable();
        this.fSupportAutoNegotiation = base.isSupportAutoNegotiation();
        this.fAutoNegotiationEnable = base.isAutoNegotiationEnable();
        this.fSpeed = base.getSpeed();
        this.fDuplex = base.getDuplex();
        this.fInterfaceAbility = base.getInterfaceAbility();
        this.fPhysicalNature = base.getPhysicalNature();
        this.fUpTrafficPolicyName = base.getUpTrafficPolicyName();
        this.fDownTrafficPolicyName = base.getDownTrafficPolicyName();
        this.fUpDevicePolicyName = base.getUpDevicePolicyName();
        this.fDownDevicePolicyName = base.getDownDevicePolicyName();
        this.fUpTrafficPolicyId = base.getUpTrafficPolicyId();
        this.fDownTrafficPolicyId = base.getDownTrafficPolicyId();
        this.fOldDefaultVlan = base.getOldDefaultVlan();
        this.fOldTrunkVlan = base.getOldTrunkVlan();
        this.fOldDownPolicyId = base.getOldDownPolicyId();
        this.fOldUpPolicyId = base.getOldUpPolicyId();
        this.fOldDownPolicyName = base.getOldDownPolicyName();
        this.fOldUpPolicyName = base.getOldUpPolicyName();
        this.fOldDownDevicePolicyName = base.getOldDownDevicePolicyName();
        this.fOldUpDevicePolicyName = base.getOldUpDevicePolicyName();
        this.fAfterConfig = base.isAfterConfig();
        this.fIfName = base.getIfName();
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

    public ArInterfaceBuilder setDescription(String value) {
        this.fDescription = value;
        return this;
    }

    public String getDescription() {
        return fDescription;
    }

    public ArInterfaceBuilder setEnable(Boolean value) {
        this.fEnable = value;
        return this;
    }

    public Boolean isEnable() {
        return fEnable;
    }

    public ArInterfaceBuilder setSupportAutoNegotiation(Boolean value) {
        this.fSupportAutoNegotiation = value;
        return this;
    }

    public Boolean isSupportAutoNegotiation() {
        return fSupportAutoNegotiation;
    }

    public ArInterfaceBuilder setAutoNegotiationEnable(Boolean value) {
        this.fAutoNegotiationEnable = value;
        return this;
    }

    public Boolean isAutoNegotiationEnable() {
        return fAutoNegotiationEnable;
    }

    public ArInterfaceBuilder setSpeed(Integer value) {
        this.fSpeed = value;
        return this;
    }

    public Integer getSpeed() {
        return fSpeed;
    }

    public ArInterfaceBuilder setDuplex(String value) {
        this.fDuplex = value;
        return this;
    }

    public String getDuplex() {
        return fDuplex;
    }

    public ArInterfaceBuilder setInterfaceAbility(String value) {
        this.fInterfaceAbility = value;
        return this;
    }

    public String getInterfaceAbility() {
        return fInterfaceAbility;
    }

    public ArInterfaceBuilder setPhysicalNature(String value) {
        this.fPhysicalNature = value;
        return this;
    }

    public String getPhysicalNature() {
        return fPhysicalNature;
    }

    public ArInterfaceBuilder setUpTrafficPolicyName(String value) {
        this.fUpTrafficPolicyName = value;
        return this;
    }

    public String getUpTrafficPolicyName() {
        return fUpTrafficPolicyName;
    }

    public ArInterfaceBuilder setDownTrafficPolicyName(String value) {
        this.fDownTrafficPolicyName = value;
        return this;
    }

    public String getDownTrafficPolicyName() {
        return fDownTrafficPolicyName;
    }

    public ArInterfaceBuilder setUpDevicePolicyName(String value) {
        this.fUpDevicePolicyName = value;
        return this;
    }

    public String getUpDevicePolicyName() {
        return fUpDevicePolicyName;
    }

    public ArInterfaceBuilder setDownDevicePolicyName(String value) {
        this.fDownDevicePolicyName = value;
        return this;
    }

    public String getDownDevicePolicyName() {
        return fDownDevicePolicyName;
    }

    public ArInterfaceBuilder setUpTrafficPolicyId(String value) {
        this.fUpTrafficPolicyId = value;
        return this;
    }

    public String getUpTrafficPolicyId() {
        return fUpTrafficPolicyId;
    }

    public ArInterfaceBuilder setDownTrafficPolicyId(String value) {
        this.fDownTrafficPolicyId = value;
        return this;
    }

    public String getDownTrafficPolicyId() {
        return fDownTrafficPolicyId;
    }

    public ArInterfaceBuilder setOldDefaultVlan(Integer value) {
        this.fOldDefaultVlan = value;
        return this;
    }

    public Integer getOldDefaultVlan() {
        return fOldDefaultVlan;
    }

    public ArInterfaceBuilder setOldTrunkVlan(String value) {
        this.fOldTrunkVlan = value;
        return this;
    }

    public String getOldTrunkVlan() {
        return fOldTrunkVlan;
    }

    public ArInterfaceBuilder setOldDownPolicyId(String value) {
        this.fOldDownPolicyId = value;
        return this;
    }

    public String getOldDownPolicyId() {
        return fOldDownPolicyId;
    }

    public ArInterfaceBuilder setOldUpPolicyId(String value) {
        this.fOldUpPolicyId = value;
        return this;
    }

    public String getOldUpPolicyId() {
        return fOldUpPolicyId;
    }

    public ArInterfaceBuilder setOldDownPolicyName(String value) {
        this.fOldDownPolicyName = value;
        return this;
    }

    public String getOldDownPolicyName() {
        return fOldDownPolicyName;
    }

    public ArInterfaceBuilder setOldUpPolicyName(String value) {
        this.fOldUpPolicyName = value;
        return this;
    }

    public String getOldUpPolicyName() {
        return fOldUpPolicyName;
    }

    public ArInterfaceBuilder setOldDownDevicePolicyName(String value) {
        this.fOldDownDevicePolicyName = value;
        return this;
    }

    public String getOldDownDevicePolicyName() {
        return fOldDownDevicePolicyName;
    }

    public ArInterfaceBuilder setOldUpDevicePolicyName(String value) {
        this.fOldUpDevicePolicyName = value;
        return this;
    }

    public String getOldUpDevicePolicyName() {
        return fOldUpDevicePolicyName;
    }

    public ArInterfaceBuilder setAfterConfig(Boolean value) {
        this.fAfterConfig = value;
        return this;
    }

    public Boolean isAfterConfig() {
        return fAfterConfig;
    }

    public ArInterfaceBuilder setIfName(String value) {
        this.fIfName = value;
        return this;
    }

    public String getIfName() {
        return fIfName;
    }

    /**
     * The key itself is not stored; only its ifName goes into fIfName, replacing any earlier
     * setIfName value. A null key throws NullPointerException here, whereas a generated builder
     * simply stores the key, null included.
     */
    public ArInterfaceBuilder withKey(ArInterfaceKey key) {
        this.fIfName = key.getIfName();
        return this;
    }

    /**
     * A new key is built from the current fIfName on each call, so it never returns null and
     * follows later setIfName calls. A generated builder returns the key last passed to withKey,
     * which may be null.
     */
    public ArInterfaceKey key() {
        return new ArInterfaceKey(fIfName);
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
        private final String fDescription;
        private final Boolean fEnable;
        private final Boolean fSupportAutoNegotiation;
        private final Boolean fAutoNegotiationEnable;
        private final Integer fSpeed;
        private final String fDuplex;
        private final String fInterfaceAbility;
        private final String fPhysicalNature;
        private final String fUpTrafficPolicyName;
        private final String fDownTrafficPolicyName;
        private final String fUpDevicePolicyName;
        private final String fDownDevicePolicyName;
        private final String fUpTrafficPolicyId;
        private final String fDownTrafficPolicyId;
        private final Integer fOldDefaultVlan;
        private final String fOldTrunkVlan;
        private final String fOldDownPolicyId;
        private final String fOldUpPolicyId;
        private final String fOldDownPolicyName;
        private final String fOldUpPolicyName;
        private final String fOldDownDevicePolicyName;
        private final String fOldUpDevicePolicyName;
        private final Boolean fAfterConfig;
        private final String fIfName;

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
            this.fDescription = builder.fDescription;
            this.fEnable = builder.fEnable;
            this.fSupportAutoNegotiation = builder.fSupportAutoNegotiation;
            this.fAutoNegotiationEnable = builder.fAutoNegotiationEnable;
            this.fSpeed = builder.fSpeed;
            this.fDuplex = builder.fDuplex;
            this.fInterfaceAbility = builder.fInterfaceAbility;
            this.fPhysicalNature = builder.fPhysicalNature;
            this.fUpTrafficPolicyName = builder.fUpTrafficPolicyName;
            this.fDownTrafficPolicyName = builder.fDownTrafficPolicyName;
            this.fUpDevicePolicyName = builder.fUpDevicePolicyName;
            this.fDownDevicePolicyName = builder.fDownDevicePolicyName;
            this.fUpTrafficPolicyId = builder.fUpTrafficPolicyId;
            this.fDownTrafficPolicyId = builder.fDownTrafficPolicyId;
            this.fOldDefaultVlan = builder.fOldDefaultVlan;
            this.fOldTrunkVlan = builder.fOldTrunkVlan;
            this.fOldDownPolicyId = builder.fOldDownPolicyId;
            this.fOldUpPolicyId = builder.fOldUpPolicyId;
            this.fOldDownPolicyName = builder.fOldDownPolicyName;
            this.fOldUpPolicyName = builder.fOldUpPolicyName;
            this.fOldDownDevicePolicyName = builder.fOldDownDevicePolicyName;
            this.fOldUpDevicePolicyName = builder.fOldUpDevicePolicyName;
            this.fAfterConfig = builder.fAfterConfig;
            this.fIfName = builder.fIfName;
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
        public String getDescription() {
            return fDescription;
        }

        @Override
        public Boolean isEnable() {
            return fEnable;
        }

        @Override
        public Boolean isSupportAutoNegotiation() {
            return fSupportAutoNegotiation;
        }

        @Override
        public Boolean isAutoNegotiationEnable() {
            return fAutoNegotiationEnable;
        }

        @Override
        public Integer getSpeed() {
            return fSpeed;
        }

        @Override
        public String getDuplex() {
            return fDuplex;
        }

        @Override
        public String getInterfaceAbility() {
            return fInterfaceAbility;
        }

        @Override
        public String getPhysicalNature() {
            return fPhysicalNature;
        }

        @Override
        public String getUpTrafficPolicyName() {
            return fUpTrafficPolicyName;
        }

        @Override
        public String getDownTrafficPolicyName() {
            return fDownTrafficPolicyName;
        }

        @Override
        public String getUpDevicePolicyName() {
            return fUpDevicePolicyName;
        }

        @Override
        public String getDownDevicePolicyName() {
            return fDownDevicePolicyName;
        }

        @Override
        public String getUpTrafficPolicyId() {
            return fUpTrafficPolicyId;
        }

        @Override
        public String getDownTrafficPolicyId() {
            return fDownTrafficPolicyId;
        }

        @Override
        public Integer getOldDefaultVlan() {
            return fOldDefaultVlan;
        }

        @Override
        public String getOldTrunkVlan() {
            return fOldTrunkVlan;
        }

        @Override
        public String getOldDownPolicyId() {
            return fOldDownPolicyId;
        }

        @Override
        public String getOldUpPolicyId() {
            return fOldUpPolicyId;
        }

        @Override
        public String getOldDownPolicyName() {
            return fOldDownPolicyName;
        }

        @Override
        public String getOldUpPolicyName() {
            return fOldUpPolicyName;
        }

        @Override
        public String getOldDownDevicePolicyName() {
            return fOldDownDevicePolicyName;
        }

        @Override
        public String getOldUpDevicePolicyName() {
            return fOldUpDevicePolicyName;
        }

        @Override
        public Boolean isAfterConfig() {
            return fAfterConfig;
        }

        @Override
        public String getIfName() {
            return fIfName;
        }

        /**
         * A new key object is built from fIfName on every call instead of one key being fixed when
         * build() runs.
         */
        @Override
        public ArInterfaceKey key() {
            return new ArInterfaceKey(fIfName);
        }

        @Override
        public boolean equals(Object other) {
            // Only another instance of this stub's Impl can compare equal, and all 35 leaves are
            // compared in the order of values(). Generated bindings also accept any object that
            // reports the same implemented interface.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fName, fIp, fNextHop, fUplinkLogicPort, fConnectToAcSign, fOperation, fSingleConfigEnable, fAccessType, fPortAttribute, fTrunkVlan, fDefaultVlan, fDescription, fEnable, fSupportAutoNegotiation, fAutoNegotiationEnable, fSpeed, fDuplex, fInterfaceAbility, fPhysicalNature, fUpTrafficPolicyName, fDownTrafficPolicyName, fUpDevicePolicyName, fDownDevicePolicyName, fUpTrafficPolicyId, fDownTrafficPolicyId, fOldDefaultVlan, fOldTrunkVlan, fOldDownPolicyId, fOldUpPolicyId, fOldDownPolicyName, fOldUpPolicyName, fOldDownDevicePolicyName, fOldUpDevicePolicyName, fAfterConfig, fIfName};
        }

        @Override
        public String toString() {
            // Gives all 35 values positionally in brackets, nulls included, rather than the
            // named-field form of generated bindings.
            return "ArInterface" + java.util.Arrays.deepToString(values());
        }
    }
}
