// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwiplink.rev180725.fw.iplinks.business;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwiplink.rev180725.fw.iplinks.business.iplink.instance.Ipv4Business;

/**
 * Chainable builder that can be seeded from an existing record; build() copies all seven current
 * values into a final-field Impl, and the Ipv4Business list is shared by reference.
 */
public class IplinkInstanceBuilder {
    private String fBusinessId;
    private Short fFailTimes;
    private Short fInterval;
    private String fName;
    private List<Ipv4Business> fIpv4Business;
    private OperationBase fOperation;
    private String fLeastActivenum;

    public IplinkInstanceBuilder() {
    }

    public IplinkInstanceBuilder(IplinkInstance base) {
        this.fBusinessId = base.getBusinessId();
        this.fFailTimes = base.getFailTimes();
        this.fInterval = base.getInterval();
        this.fName = base.getName();
        this.fIpv4Business = base.getIpv4Business();
        this.fOperation = base.getOperation();
        this.fLeastActivenum = base.getLeastActivenum();
    }

    public IplinkInstanceBuilder setBusinessId(String value) {
        this.fBusinessId = value;
        return this;
    }

    public String getBusinessId() {
        return fBusinessId;
    }

    public IplinkInstanceBuilder setFailTimes(Short value) {
        this.fFailTimes = value;
        return this;
    }

    public Short getFailTimes() {
        return fFailTimes;
    }

    public IplinkInstanceBuilder setInterval(Short value) {
        this.fInterval = value;
        return this;
    }

    public Short getInterval() {
        return fInterval;
    }

    public IplinkInstanceBuilder setName(String value) {
        this.fName = value;
        return this;
    }

    public String getName() {
        return fName;
    }

    public IplinkInstanceBuilder setIpv4Business(List<Ipv4Business> value) {
        this.fIpv4Business = value;
        return this;
    }

    public List<Ipv4Business> getIpv4Business() {
        return fIpv4Business;
    }

    public IplinkInstanceBuilder setOperation(OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public OperationBase getOperation() {
        return fOperation;
    }

    public IplinkInstanceBuilder setLeastActivenum(String value) {
        this.fLeastActivenum = value;
        return this;
    }

    public String getLeastActivenum() {
        return fLeastActivenum;
    }

    public IplinkInstance build() {
        return new Impl(this);
    }

    private static final class Impl implements IplinkInstance {
        private final String fBusinessId;
        private final Short fFailTimes;
        private final Short fInterval;
        private final String fName;
        private final List<Ipv4Business> fIpv4Business;
        private final OperationBase fOperation;
        private final String fLeastActivenum;

        Impl(IplinkInstanceBuilder builder) {
            this.fBusinessId = builder.fBusinessId;
            this.fFailTimes = builder.fFailTimes;
            this.fInterval = builder.fInterval;
            this.fName = builder.fName;
            this.fIpv4Business = builder.fIpv4Business;
            this.fOperation = builder.fOperation;
            this.fLeastActivenum = builder.fLeastActivenum;
        }

        @Override
        public Class<IplinkInstance> implementedInterface() {
            return IplinkInstance.class;
        }

        @Override
        public String getBusinessId() {
            return fBusinessId;
        }

        @Override
        public Short getFailTimes() {
            return fFailTimes;
        }

        @Override
        public Short getInterval() {
            return fInterval;
        }

        @Override
        public String getName() {
            return fName;
        }

        @Override
        public List<Ipv4Business> getIpv4Business() {
            return fIpv4Business;
        }

        @Override
        public OperationBase getOperation() {
            return fOperation;
        }

        @Override
        public String getLeastActivenum() {
            return fLeastActivenum;
        }

        @Override
        public boolean equals(Object other) {
            // Equal only to another Impl of this stub, unlike generated bindings, which accept any
            // object with the same implementedInterface.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fBusinessId, fFailTimes, fInterval, fName, fIpv4Business, fOperation, fLeastActivenum};
        }

        @Override
        public String toString() {
            // Prints the values by position without field names, unlike generated bindings, which
            // label each field.
            return "IplinkInstance" + java.util.Arrays.deepToString(values());
        }
    }
}
