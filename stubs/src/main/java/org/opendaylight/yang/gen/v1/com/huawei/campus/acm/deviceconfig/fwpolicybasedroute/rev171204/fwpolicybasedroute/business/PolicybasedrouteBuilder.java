// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwpolicybasedroute.rev171204.fwpolicybasedroute.business;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.common.application.rev180802.applications.ApplicationEntrys;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwpolicybasedroute.rev171204.fwpolicybasedroute.business.policybasedroute.Protocol;

import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwpolicybasedroute.rev171204.PreType;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwpolicybasedroute.rev171204.fwpolicybasedroute.business.policybasedroute.IntelligentUplinkSelection;

/**
 * Unlike the generated builder, this one has no augmentation methods, so a built route can carry
 * only these fifteen fields.
 */
public class PolicybasedrouteBuilder {
    private OperationBase fOperation;
    private IntelligentUplinkSelection fIntelligentUplinkSelection;
    private String fRuleId;
    private String fName;
    private String fDescription;
    private String fRedirectInterface;
    private String fRedirectIp;
    private List<String> fDestinationAddress;
    private List<String> fSourceAddress;
    private String fWholeMessage;
    private List<Protocol> fProtocol;
    private List<ApplicationEntrys> fApplicationEntrys;
    private String fIpLink;
    private String fIpLinkName;
    private PreType fPreType;

    public PolicybasedrouteBuilder() {
    }

    /**
     * Copies only the fifteen fields, while the generated copy constructor also carries over any
     * augmentations held by the base.
     */
    public PolicybasedrouteBuilder(Policybasedroute base) {
        this.fOperation = base.getOperation();
        this.fIntelligentUplinkSelection = base.getIntelligentUplinkSelection();
        this.fRuleId = base.getRuleId();
        this.fName = base.getName();
        this.fDescription = base.getDescription();
        this.fRedirectInterface = base.getRedirectInterface();
        this.fRedirectIp = base.getRedirectIp();
        this.fDestinationAddress = base.getDestinationAddress();
        this.fSourceAddress = base.getSourceAddress();
        this.fWholeMessage = base.getWholeMessage();
        this.fProtocol = base.getProtocol();
        this.fApplicationEntrys = base.getApplicationEntrys();
        this.fIpLink = base.getIpLink();
        this.fIpLinkName = base.getIpLinkName();
        this.fPreType = base.getPreType();
    }

    public PolicybasedrouteBuilder setOperation(OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public OperationBase getOperation() {
        return fOperation;
    }

    public PolicybasedrouteBuilder setIntelligentUplinkSelection(IntelligentUplinkSelection value) {
        this.fIntelligentUplinkSelection = value;
        return this;
    }

    public IntelligentUplinkSelection getIntelligentUplinkSelection() {
        return fIntelligentUplinkSelection;
    }

    public PolicybasedrouteBuilder setRuleId(String value) {
        this.fRuleId = value;
        return this;
    }

    public String getRuleId() {
        return fRuleId;
    }

    public PolicybasedrouteBuilder setName(String value) {
        this.fName = value;
        return this;
    }

    public String getName() {
        return fName;
    }

    public PolicybasedrouteBuilder setDescription(String value) {
        this.fDescription = value;
        return this;
    }

    public String getDescription() {
        return fDescription;
    }

    public PolicybasedrouteBuilder setRedirectInterface(String value) {
        this.fRedirectInterface = value;
        return this;
    }

    public String getRedirectInterface() {
        return fRedirectInterface;
    }

    public PolicybasedrouteBuilder setRedirectIp(String value) {
        this.fRedirectIp = value;
        return this;
    }

    public String getRedirectIp() {
        return fRedirectIp;
    }

    public PolicybasedrouteBuilder setDestinationAddress(List<String> value) {
        this.fDestinationAddress = value;
        return this;
    }

    public List<String> getDestinationAddress() {
        return fDestinationAddress;
    }

    public PolicybasedrouteBuilder setSourceAddress(List<String> value) {
        this.fSourceAddress = value;
        return this;
    }

    public List<String> getSourceAddress() {
        return fSourceAddress;
    }

    public PolicybasedrouteBuilder setWholeMessage(String value) {
        this.fWholeMessage = value;
        return this;
    }

    public String getWholeMessage() {
        return fWholeMessage;
    }

    public PolicybasedrouteBuilder setProtocol(List<Protocol> value) {
        this.fProtocol = value;
        return this;
    }

    public List<Protocol> getProtocol() {
        return fProtocol;
    }

    public PolicybasedrouteBuilder setApplicationEntrys(List<ApplicationEntrys> value) {
        this.fApplicationEntrys = value;
        return this;
    }

    public List<ApplicationEntrys> getApplicationEntrys() {
        return fApplicationEntrys;
    }

    public PolicybasedrouteBuilder setIpLink(String value) {
        this.fIpLink = value;
        return this;
    }

    public String getIpLink() {
        return fIpLink;
    }

    public PolicybasedrouteBuilder setIpLinkName(String value) {
        this.fIpLinkName = value;
        return this;
    }

    public String getIpLinkName() {
        return fIpLinkName;
    }

    public PolicybasedrouteBuilder setPreType(PreType value) {
        this.fPreType = value;
        return this;
    }

    public PreType getPreType() {
        return fPreType;
    }

    public Policybasedroute build() {
        return new Impl(this);
    }

    private static final class Impl implements Policybasedroute {
        private final OperationBase fOperation;
        private final IntelligentUplinkSelection fIntelligentUplinkSelection;
        private final String fRuleId;
        private final String fName;
        private final String fDescription;
        private final String fRedirectInterface;
        private final String fRedirectIp;
        private final List<String> fDestinationAddress;
        private final List<String> fSourceAddress;
        private final String fWholeMessage;
        private final List<Protocol> fProtocol;
        private final List<ApplicationEntrys> fApplicationEntrys;
        private final String fIpLink;
        private final String fIpLinkName;
        private final PreType fPreType;

        Impl(PolicybasedrouteBuilder builder) {
            this.fOperation = builder.fOperation;
            this.fIntelligentUplinkSelection = builder.fIntelligentUplinkSelection;
            this.fRuleId = builder.fRuleId;
            this.fName = builder.fName;
            this.fDescription = builder.fDescription;
            this.fRedirectInterface = builder.fRedirectInterface;
            this.fRedirectIp = builder.fRedirectIp;
            this.fDestinationAddress = builder.fDestinationAddress;
            this.fSourceAddress = builder.fSourceAddress;
            this.fWholeMessage = builder.fWholeMessage;
            this.fProtocol = builder.fProtocol;
            this.fApplicationEntrys = builder.fApplicationEntrys;
            this.fIpLink = builder.fIpLink;
            this.fIpLinkName = builder.fIpLinkName;
            this.fPreType = builder.fPreType;
        }

        @Override
        public Class<Policybasedroute> implementedInterface() {
            return Policybasedroute.class;
        }

        @Override
        public OperationBase getOperation() {
            return fOperation;
        }

        @Override
        public IntelligentUplinkSelection getIntelligentUplinkSelection() {
            return fIntelligentUplinkSelection;
        }

        @Override
        public String getRuleId() {
            return fRuleId;
        }

        @Override
        public String getName() {
            return fName;
        }

        @Override
        public String getDescription() {
            return fDescription;
        }

        @Override
        public String getRedirectInterface() {
            return fRedirectInterface;
        }

        @Override
        public String getRedirectIp() {
            return fRedirectIp;
        }

        @Override
        public List<String> getDestinationAddress() {
            return fDestinationAddress;
        }

        @Override
        public List<String> getSourceAddress() {
            return fSourceAddress;
        }

        @Override
        public String getWholeMessage() {
            return fWholeMessage;
        }

        @Override
        public List<Protocol> getProtocol() {
            return fProtocol;
        }

        @Override
        public List<ApplicationEntrys> getApplicationEntrys() {
            return fApplicationEntrys;
        }

        @Override
        public String getIpLink() {
            return fIpLink;
        }

        @Override
        public String getIpLinkName() {
            return fIpLinkName;
        }

        @Override
        public PreType getPreType() {
            return fPreType;
        }

        @Override
        public boolean equals(Object other) {
            // Equal only to another stub Impl, whereas the generated class compares the getter
            // values of any Policybasedroute. A route built elsewhere with the same fifteen values
            // is therefore unequal here, and so is one that differs only in augmentations, which
            // this stub cannot hold.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fOperation, fIntelligentUplinkSelection, fRuleId, fName, fDescription, fRedirectInterface, fRedirectIp, fDestinationAddress, fSourceAddress, fWholeMessage, fProtocol, fApplicationEntrys, fIpLink, fIpLinkName, fPreType};
        }

        @Override
        public String toString() {
            // Prints all fifteen values by position with nulls included, while the generated
            // toString labels each field and leaves out the null ones.
            return "Policybasedroute" + java.util.Arrays.deepToString(values());
        }
    }
}
