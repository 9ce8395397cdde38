// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.dns.rev150910;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.dns.rev150910.dns.business.DnsDomain;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.dns.rev150910.dns.business.ServerIp;

/**
 * Gathers an operation, a boolean mode flag and two lists through chained setters, and build()
 * snapshots them into an immutable holder. The lists are stored by reference, not copied.
 */
public class DnsBusinessBuilder {
    private OperationBase fOperation;
    private Boolean fMode;
    private List<ServerIp> fServerIp;
    private List<DnsDomain> fDnsDomain;

    public DnsBusinessBuilder() {
    }

    public DnsBusinessBuilder(DnsBusiness base) {
        this.fOperation = base.getOperation();
        this.fMode = base.isMode();
        this.fServerIp = base.getServerIp();
        this.fDnsDomain = base.getDnsDomain();
    }

    public DnsBusinessBuilder setOperation(OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public OperationBase getOperation() {
        return fOperation;
    }

    public DnsBusinessBuilder setMode(Boolean value) {
        this.fMode = value;
        return this;
    }

    /**
     * Returns the boxed flag as stored, so it is null until setMode is called.
     */
    public Boolean isMode() {
        return fMode;
    }

    public DnsBusinessBuilder setServerIp(List<ServerIp> value) {
        this.fServerIp = value;
        return this;
    }

    public List<ServerIp> getServerIp() {
        return fServerIp;
    }

    public DnsBusinessBuilder setDnsDomain(List<DnsDomain> value) {
        this.fDnsDomain = value;
        return this;
    }

    public List<DnsDomain> getDnsDomain() {
        return fDnsDomain;
    }

    public DnsBusiness build() {
        return new Impl(this);
    }

    private static final class Impl implements DnsBusiness {
        private final OperationBase fOperation;
        private final Boolean fMode;
        private final List<ServerIp> fServerIp;
        private final List<DnsDomain> fDnsDomain;

        Impl(DnsBusinessBuilder builder) {
            this.fOperation = builder.fOperation;
            this.fMode = builder.fMode;
            this.fServerIp = builder.fServerIp;
            this.fDnsDomain = builder.fDnsDomain;
        }

        @Override
        public Class<DnsBusiness> implementedInterface() {
            return DnsBusiness.class;
        }

        @Override
        public OperationBase getOperation() {
            return fOperation;
        }

        @Override
        public Boolean isMode() {
            return fMode;
        }

        @Override
        public List<ServerIp> getServerIp() {
            return fServerIp;
        }

        @Override
        public List<DnsDomain> getDnsDomain() {
            return fDnsDomain;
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
            return new Object[] {fOperation, fMode, fServerIp, fDnsDomain};
        }

        @Override
        public String toString() {
            return "DnsBusiness" + java.util.Arrays.deepToString(values());
        }
    }
}
