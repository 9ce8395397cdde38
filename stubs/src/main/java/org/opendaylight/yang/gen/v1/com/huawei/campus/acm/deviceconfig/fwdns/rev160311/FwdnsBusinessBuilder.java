// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwdns.rev160311;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwdns.rev160311.fwdns.business.StaticDnsBind;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwdns.rev160311.fwdns.business.DnsServerMode;

import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;


public class FwdnsBusinessBuilder {
    private OperationBase fOperation;
    private List<DnsServerMode> fDnsServerMode;
    private Boolean fRelay;
    private Boolean fProxy;
    private Boolean fDynamic;
    private List<StaticDnsBind> fStaticDnsBind;

    public FwdnsBusinessBuilder() {
    }

    public FwdnsBusinessBuilder(FwdnsBusiness base) {
        this.fOperation = base.getOperation();
        this.fDnsServerMode = base.getDnsServerMode();
        this.fRelay = base.isRelay();
        this.fProxy = base.isProxy();
        this.fDynamic = base.isDynamic();
        this.fStaticDnsBind = base.getStaticDnsBind();
    }

    public FwdnsBusinessBuilder setOperation(OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public OperationBase getOperation() {
        return fOperation;
    }

    public FwdnsBusinessBuilder setDnsServerMode(List<DnsServerMode> value) {
        this.fDnsServerMode = value;
        return this;
    }

    public List<DnsServerMode> getDnsServerMode() {
        return fDnsServerMode;
    }

    public FwdnsBusinessBuilder setRelay(Boolean value) {
        this.fRelay = value;
        return this;
    }

    public Boolean isRelay() {
        return fRelay;
    }

    public FwdnsBusinessBuilder setProxy(Boolean value) {
        this.fProxy = value;
        return this;
    }

    public Boolean isProxy() {
        return fProxy;
    }

    public FwdnsBusinessBuilder setDynamic(Boolean value) {
        this.fDynamic = value;
        return this;
    }

    public Boolean isDynamic() {
        return fDynamic;
    }

    public FwdnsBusinessBuilder setStaticDnsBind(List<StaticDnsBind> value) {
        this.fStaticDnsBind = value;
        return this;
    }

    public List<StaticDnsBind> getStaticDnsBind() {
        return fStaticDnsBind;
    }

    public FwdnsBusiness build() {
        return new Impl(this);
    }

    private static final class Impl implements FwdnsBusiness {
        private final OperationBase fOperation;
        private final List<DnsServerMode> fDnsServerMode;
        private final Boolean fRelay;
        private final Boolean fProxy;
        private final Boolean fDynamic;
        private final List<StaticDnsBind> fStaticDnsBind;

        Impl(FwdnsBusinessBuilder builder) {
            this.fOperation = builder.fOperation;
            this.fDnsServerMode = builder.fDnsServerMode;
            this.fRelay = builder.fRelay;
            this.fProxy = builder.fProxy;
            this.fDynamic = builder.fDynamic;
            this.fStaticDnsBind = builder.fStaticDnsBind;
        }

        @Override
        public Class<FwdnsBusiness> implementedInterface() {
            return FwdnsBusiness.class;
        }

        @Override
        public OperationBase getOperation() {
            return fOperation;
        }

        @Override
        public List<DnsServerMode> getDnsServerMode() {
            return fDnsServerMode;
        }

        @Override
        public Boolean isRelay() {
            return fRelay;
        }

        @Override
        public Boolean isProxy() {
            return fProxy;
        }

        @Override
        public Boolean isDynamic() {
            return fDynamic;
        }

        @Override
        public List<StaticDnsBind> getStaticDnsBind() {
            return fStaticDnsBind;
        }

        @Override
        public boolean equals(Object other) {
            // Only another instance of this stub's Impl can be equal. Generated bindings instead
            // accept any FwdnsBusiness implementation and compare it getter by getter, covering
            // all six values here.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fOperation, fDnsServerMode, fRelay, fProxy, fDynamic, fStaticDnsBind};
        }

        @Override
        public String toString() {
            // Prints the six values in field order without naming them, for example
            // FwdnsBusiness[null, null, true, false, null, null]. Generated bindings label each
            // value with its field name, so the three Booleans can be told apart there but not
            // here.
            return "FwdnsBusiness" + java.util.Arrays.deepToString(values());
        }
    }
}
