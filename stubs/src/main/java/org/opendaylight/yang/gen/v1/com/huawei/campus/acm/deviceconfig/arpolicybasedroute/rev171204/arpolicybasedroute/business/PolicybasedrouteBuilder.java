// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arpolicybasedroute.rev171204.arpolicybasedroute.business;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arpolicybasedroute.rev171204.policys.PolicyEntrys;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

public class PolicybasedrouteBuilder {
    private String fBusinessId;
    private String fName;
    private String fDescription;
    private List<PolicyEntrys> fPolicyEntrys;
    private List<String> fApplyNetworks;
    private List<String> fApplyNames;
    private OperationBase fOperation;
    private List<String> fApplyInterfaces;

    public PolicybasedrouteBuilder() {
    }

    /**
     * Copies only the eight listed values. The generated OpenDaylight builder also carries over
     * the base object's augmentations, which this stub has no place for.
     */
    public PolicybasedrouteBuilder(Policybasedroute base) {
        this.fBusinessId = base.getBusinessId();
        this.fName = base.getName();
        this.fDescription = base.getDescription();
        this.fPolicyEntrys = base.getPolicyEntrys();
        this.fApplyNetworks = base.getApplyNetworks();
        this.fApplyNames = base.getApplyNames();
        this.fOperation = base.getOperation();
        this.fApplyInterfaces = base.getApplyInterfaces();
    }

    public PolicybasedrouteBuilder setBusinessId(String value) {
        this.fBusinessId = value;
        return this;
    }

    public String getBusinessId() {
        return fBusinessId;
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

    public PolicybasedrouteBuilder setPolicyEntrys(List<PolicyEntrys> value) {
        this.fPolicyEntrys = value;
        return this;
    }

    public List<PolicyEntrys> getPolicyEntrys() {
        return fPolicyEntrys;
    }

    public PolicybasedrouteBuilder setApplyNetworks(List<String> value) {
        this.fApplyNetworks = value;
        return this;
    }

    public List<String> getApplyNetworks() {
        return fApplyNetworks;
    }

    public PolicybasedrouteBuilder setApplyNames(List<String> value) {
        this.fApplyNames = value;
        return this;
    }

    public List<String> getApplyNames() {
        return fApplyNames;
    }

    public PolicybasedrouteBuilder setOperation(OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public OperationBase getOperation() {
        return fOperation;
    }

    public PolicybasedrouteBuilder setApplyInterfaces(List<String> value) {
        this.fApplyInterfaces = value;
        return this;
    }

    public List<String> getApplyInterfaces() {
        return fApplyInterfaces;
    }

    public Policybasedroute build() {
        return new Impl(this);
    }

    private static final class Impl implements Policybasedroute {
        private final String fBusinessId;
        private final String fName;
        private final String fDescription;
        private final List<PolicyEntrys> fPolicyEntrys;
        private final List<String> fApplyNetworks;
        private final List<String> fApplyNames;
        private final OperationBase fOperation;
        private final List<String> fApplyInterfaces;

        Impl(PolicybasedrouteBuilder builder) {
            this.fBusinessId = builder.fBusinessId;
            this.fName = builder.fName;
            this.fDescription = builder.fDescription;
            this.fPolicyEntrys = builder.fPolicyEntrys;
            this.fApplyNetworks = builder.fApplyNetworks;
            this.fApplyNames = builder.fApplyNames;
            this.fOperation = builder.fOperation;
            this.fApplyInterfaces = builder.fApplyInterfaces;
        }

        @Override
        public Class<Policybasedroute> implementedInterface() {
            return Policybasedroute.class;
        }

        @Override
        public String getBusinessId() {
            return fBusinessId;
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
        public List<PolicyEntrys> getPolicyEntrys() {
            return fPolicyEntrys;
        }

        @Override
        public List<String> getApplyNetworks() {
            return fApplyNetworks;
        }

        @Override
        public List<String> getApplyNames() {
            return fApplyNames;
        }

        @Override
        public OperationBase getOperation() {
            return fOperation;
        }

        @Override
        public List<String> getApplyInterfaces() {
            return fApplyInterfaces;
        }

        /**
         * Equal only to another stub Impl with deeply equal values. The generated class instead
         * accepts any DataObject whose implemented interface is Policybasedroute.
         */
        @Override
        public boolean equals(Object other) {
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fBusinessId, fName, fDescription, fPolicyEntrys, fApplyNetworks, fApplyNames, fOperation, fApplyInterfaces};
        }

        /**
         * Prints the type name followed by the bare values in brackets, without the field names
         * that the generated toString includes.
         */
        @Override
        public String toString() {
            return "Policybasedroute" + java.util.Arrays.deepToString(values());
        }
    }
}
