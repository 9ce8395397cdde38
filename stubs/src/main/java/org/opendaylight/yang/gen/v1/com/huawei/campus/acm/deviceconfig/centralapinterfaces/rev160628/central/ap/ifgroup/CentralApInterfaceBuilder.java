// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.centralapinterfaces.rev160628.central.ap.ifgroup;

import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.cloudapif.rev170406.vlan.grouging.Vlan;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.securitypolicy.rev160218.policy.content.Policy;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;


/**
 * Twenty-one fields, including the list key, are filled through chained setters or copied from a
 * base CentralApInterface, and build() passes them unchanged into an immutable Impl. The Vlan and
 * ProcessVlan lists, the Policy and the OperationBase are all passed by reference. Equality, hash
 * and text in the Impl all come from one values() array, so a newly added field must go into that
 * array to take part in them.
 */
public class CentralApInterfaceBuilder {
    private String fInterfaceName;
    private CentralApInterfaceKey key;
    private OperationBase fOperation;
    private Boolean fSingleConfigEnable;
    private Boolean fAdminStatus;
    private String fAllowThroughVlan;
    private Boolean fConnectToAcSign;
    private String fDescription;
    private Boolean fDhcpSnooping;
    private Boolean fInterfaceStatus;
    private Boolean fMacLimit;
    private Integer fMacMaxNumber;
    private Boolean fPoe;
    private Policy fPolicy;
    private String fScenario;
    private String fTransmitMode;
    private Long fUpLimit;
    private Boolean fUpLimitEnable;
    private List<Vlan> fVlan;
    private Integer fVlanId;
    private List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.centralapinterfaces.rev160628.central.ap.ifgroup.central.ap._interface.ProcessVlan> fProcessVlan;

    public CentralApInterfaceBuilder() {
    }

    public CentralApInterfaceBuilder(CentralApInterface base) {
        this.fInterfaceName = base.getInterfaceName();
        this.key = base.key();
        this.fOperation = base.getOperation();
        this.fSingleConfigEnable = base.isSingleConfigEnable();
        this.fAdminStatus = base.isAdminStatus();
        this.fAllowThroughVlan = base.getAllowThroughVlan();
        this.fConnectToAcSign = base.isConnectToAcSign();
        this.fDescription = base.getDescription();
        this.fDhcpSnooping = base.isDhcpSnooping();
        this.fInterfaceStatus = base.isInterfaceStatus();
        this.fMacLimit = base.isMacLimit();
        this.fMacMaxNumber = base.getMacMaxNumber();
        this.fPoe = base.isPoe();
        this.fPolicy = base.getPolicy();
        this.fScenario = base.getScenario();
        this.fTransmitMode = base.getTransmitMode();
        this.fUpLimit = base.getUpLimit();
        this.fUpLimitEnable = base.isUpLimitEnable();
        this.fVlan = base.getVlan();
        this.fVlanId = base.getVlanId();
        this.fProcessVlan = base.getProcessVlan();
    }

    public CentralApInterfaceBuilder setInterfaceName(String value) {
        this.fInterfaceName = value;
        return this;
    }

    public String getInterfaceName() {
        return fInterfaceName;
    }

    /**
     * The key is stored as given and is never derived from or checked against getInterfaceName().
     */
    public CentralApInterfaceBuilder withKey(CentralApInterfaceKey value) {
        this.key = value;
        return this;
    }

    public CentralApInterfaceKey key() {
        return key;
    }

    public CentralApInterfaceBuilder setOperation(OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public OperationBase getOperation() {
        return fOperation;
    }

    public CentralApInterfaceBuilder setSingleConfigEnable(Boolean value) {
        this.fSingleConfigEnable = value;
        return this;
    }

    public Boolean isSingleConfigEnable() {
        return fSingleConfigEnable;
    }

    public CentralApInterfaceBuilder setAdminStatus(Boolean value) {
        this.fAdminStatus = value;
        return this;
    }

    public Boolean isAdminStatus() {
        return fAdminStatus;
    }

    public CentralApInterfaceBuilder setAllowThroughVlan(String value) {
        this.fAllowThroughVlan = value;
        return this;
    }

    public String getAllowThroughVlan() {
        return fAllowThroughVlan;
    }

    public CentralApInterfaceBuilder setConnectToAcSign(Boolean value) {
        this.fConnectToAcSign = value;
        return this;
    }

    public Boolean isConnectToAcSign() {
        return fConnectToAcSign;
    }

    public CentralApInterfaceBuilder setDescription(String value) {
        this.fDescription = value;
        return this;
    }

    public String getDescription() {
        return fDescription;
    }

    public CentralApInterfaceBuilder setDhcpSnooping(Boolean value) {
        this.fDhcpSnooping = value;
        return this;
    }

    public Boolean isDhcpSnooping() {
        return fDhcpSnooping;
    }

    public CentralApInterfaceBuilder setInterfaceStatus(Boolean value) {
        this.fInterfaceStatus = value;
        return this;
    }

    public Boolean isInterfaceStatus() {
        return fInterfaceStatus;
    }

    public CentralApInterfaceBuilder setMacLimit(Boolean value) {
        this.fMacLimit = value;
        return this;
    }

    public Boolean isMacLimit() {
        return fMacLimit;
    }

    public CentralApInterfaceBuilder setMacMaxNumber(Integer value) {
        this.fMacMaxNumber = value;
        return this;
    }

    public Integer getMacMaxNumber() {
        return fMacMaxNumber;
    }

    public CentralApInterfaceBuilder setPoe(Boolean value) {
        this.fPoe = value;
        return this;
    }

    public Boolean isPoe() {
        return fPoe;
    }

    public CentralApInterfaceBuilder setPolicy(Policy value) {
        this.fPolicy = value;
        return this;
    }

    public Policy getPolicy() {
        return fPolicy;
    }

    public CentralApInterfaceBuilder setScenario(String value) {
        this.fScenario = value;
        return this;
    }

    public String getScenario() {
        return fScenario;
    }

    public CentralApInterfaceBuilder setTransmitMode(String value) {
        this.fTransmitMode = value;
        return this;
    }

    public String getTransmitMode() {
        return fTransmitMode;
    }

    public CentralApInterfaceBuilder setUpLimit(Long value) {
        this.fUpLimit = value;
        return this;
    }

    public Long getUpLimit() {
        return fUpLimit;
    }

    public CentralApInterfaceBuilder setUpLimitEnable(Boolean value) {
        this.fUpLimitEnable = value;
        return this;
    }

    public Boolean isUpLimitEnable() {
        return fUpLimitEnable;
    }

    public CentralApInterfaceBuilder setVlan(List<Vlan> value) {
        this.fVlan = value;
        return this;
    }

    public List<Vlan> getVlan() {
        return fVlan;
    }

    public CentralApInterfaceBuilder setVlanId(Integer value) {
        this.fVlanId = value;
        return this;
    }

    public Integer getVlanId() {
        return fVlanId;
    }

    public CentralApInterfaceBuilder setProcessVlan(List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.centralapinterfaces.rev160628.central.ap.ifgroup.central.ap._interface.ProcessVlan> value) {
        this.fProcessVlan = value;
        return this;
    }

    public List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.centralapinterfaces.rev160628.central.ap.ifgroup.central.ap._interface.ProcessVlan> getProcessVlan() {
        return fProcessVlan;
    }

    public CentralApInterface build() {
        return new Impl(this);
    }

    private static final class Impl implements CentralApInterface {
        private final String fInterfaceName;
        private final CentralApInterfaceKey key;
        private final OperationBase fOperation;
        private final Boolean fSingleConfigEnable;
        private final Boolean fAdminStatus;
        private final String fAllowThroughVlan;
        private final Boolean fConnectToAcSign;
        private final String fDescription;
        private final Boolean fDhcpSnooping;
        private final Boolean fInterfaceStatus;
        private final Boolean fMacLimit;
        private final Integer fMacMaxNumber;
        private final Boolean fPoe;
        private final Policy fPolicy;
        private final String fScenario;
        private final String fTransmitMode;
        private final Long fUpLimit;
        private final Boolean fUpLimitEnable;
        private final List<Vlan> fVlan;
        private final Integer fVlanId;
        private final List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.centralapinterfaces.rev160628.central.ap.ifgroup.central.ap._interface.ProcessVlan> fProcessVlan;

        /**
         * When no key is set, a generated keyed-list builder derives one from the key leaves and
         * sets those leaves from the key. This stub copies key and every other field separately,
         * so key() can be null or disagree with the other fields.
         */
        Impl(CentralApInterfaceBuilder builder) {
            this.fInterfaceName = builder.fInterfaceName;
            this.key = builder.key;
            this.fOperation = builder.fOperation;
            this.fSingleConfigEnable = builder.fSingleConfigEnable;
            this.fAdminStatus = builder.fAdminStatus;
            this.fAllowThroughVlan = builder.fAllowThroughVlan;
            this.fConnectToAcSign = builder.fConnectToAcSign;
            this.fDescription = builder.fDescription;
            this.fDhcpSnooping = builder.fDhcpSnooping;
            this.fInterfaceStatus = builder.fInterfaceStatus;
            this.fMacLimit = builder.fMacLimit;
            this.fMacMaxNumber = builder.fMacMaxNumber;
            this.fPoe = builder.fPoe;
            this.fPolicy = builder.fPolicy;
            this.fScenario = builder.fScenario;
            this.fTransmitMode = builder.fTransmitMode;
            this.fUpLimit = builder.fUpLimit;
            this.fUpLimitEnable = builder.fUpLimitEnable;
            this.fVlan = builder.fVlan;
            this.fVlanId = builder.fVlanId;
            this.fProcessVlan = builder.fProcessVlan;
        }

        @Override
        public Class<CentralApInterface> implementedInterface() {
            return CentralApInterface.class;
        }

        @Override
        public String getInterfaceName() {
            return fInterfaceName;
        }

        @Override
        public CentralApInterfaceKey key() {
            return key;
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
        public Boolean isAdminStatus() {
            return fAdminStatus;
        }

        @Override
        public String getAllowThroughVlan() {
            return fAllowThroughVlan;
        }

        @Override
        public Boolean isConnectToAcSign() {
            return fConnectToAcSign;
        }

        @Override
        public String getDescription() {
            return fDescription;
        }

        @Override
        public Boolean isDhcpSnooping() {
            return fDhcpSnooping;
        }

        @Override
        public Boolean isInterfaceStatus() {
            return fInterfaceStatus;
        }

        @Override
        public Boolean isMacLimit() {
            return fMacLimit;
        }

        @Override
        public Integer getMacMaxNumber() {
            return fMacMaxNumber;
        }

        @Override
        public Boolean isPoe() {
            return fPoe;
        }

        @Override
        public Policy getPolicy() {
            return fPolicy;
        }

        @Override
        public String getScenario() {
            return fScenario;
        }

        @Override
        public String getTransmitMode() {
            return fTransmitMode;
        }

        @Override
        public Long getUpLimit() {
            return fUpLimit;
        }

        @Override
        public Boolean isUpLimitEnable() {
            return fUpLimitEnable;
        }

        @Override
        public List<Vlan> getVlan() {
            return fVlan;
        }

        @Override
        public Integer getVlanId() {
            return fVlanId;
        }

        @Override
        public List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.centralapinterfaces.rev160628.central.ap.ifgroup.central.ap._interface.ProcessVlan> getProcessVlan() {
            return fProcessVlan;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        /**
         * The key is in this array, so two interfaces with the same fields but different keys are
         * neither equal nor, in general, hashed alike.
         */
        private Object[] values() {
            return new Object[] {fInterfaceName, key, fOperation, fSingleConfigEnable, fAdminStatus, fAllowThroughVlan, fConnectToAcSign, fDescription, fDhcpSnooping, fInterfaceStatus, fMacLimit, fMacMaxNumber, fPoe, fPolicy, fScenario, fTransmitMode, fUpLimit, fUpLimitEnable, fVlan, fVlanId, fProcessVlan};
        }

        @Override
        public String toString() {
            return "CentralApInterface" + java.util.Arrays.deepToString(values());
        }
    }
}
