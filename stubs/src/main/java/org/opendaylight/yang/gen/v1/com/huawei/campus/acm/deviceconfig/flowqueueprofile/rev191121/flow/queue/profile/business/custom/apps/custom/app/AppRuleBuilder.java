// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.flowqueueprofile.rev191121.flow.queue.profile.business.custom.apps.custom.app;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;


/**
 * build() copies the seven rule values into an immutable Impl that equals only another Impl,
 * whereas generated OpenDaylight bindings accept any object with the same implemented interface.
 */
public class AppRuleBuilder {
    private String fIp;
    private String fDomain;
    private String fPort;
    private OperationBase fOperation;
    private Integer fUclGroupIndex;
    private String fProtocol;
    private Integer fIndex;

    public AppRuleBuilder() {
    }

    /**
     * Copies only the seven values; the generated OpenDaylight copy constructor also carries over
     * the base object's augmentations.
     */
    public AppRuleBuilder(AppRule base) {
        this.fIp = base.getIp();
        this.fDomain = base.getDomain();
        this.fPort = base.getPort();
        this.fOperation = base.getOperation();
        this.fUclGroupIndex = base.getUclGroupIndex();
        this.fProtocol = base.getProtocol();
        this.fIndex = base.getIndex();
    }

    public AppRuleBuilder setIp(String value) {
        this.fIp = value;
        return this;
    }

    public String getIp() {
        return fIp;
    }

    public AppRuleBuilder setDomain(String value) {
        this.fDomain = value;
        return this;
    }

    public String getDomain() {
        return fDomain;
    }

    public AppRuleBuilder setPort(String value) {
        this.fPort = value;
        return this;
    }

    public String getPort() {
        return fPort;
    }

    public AppRuleBuilder setOperation(OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public OperationBase getOperation() {
        return fOperation;
    }

    public AppRuleBuilder setUclGroupIndex(Integer value) {
        this.fUclGroupIndex = value;
        return this;
    }

    public Integer getUclGroupIndex() {
        return fUclGroupIndex;
    }

    public AppRuleBuilder setProtocol(String value) {
        this.fProtocol = value;
        return this;
    }

    public String getProtocol() {
        return fProtocol;
    }

    public AppRuleBuilder setIndex(Integer value) {
        this.fIndex = value;
        return this;
    }

    public Integer getIndex() {
        return fIndex;
    }

    public AppRule build() {
        return new Impl(this);
    }

    private static final class Impl implements AppRule {
        private final String fIp;
        private final String fDomain;
        private final String fPort;
        private final OperationBase fOperation;
        private final Integer fUclGroupIndex;
        private final String fProtocol;
        private final Integer fIndex;

        Impl(AppRuleBuilder builder) {
            this.fIp = builder.fIp;
            this.fDomain = builder.fDomain;
            this.fPort = builder.fPort;
            this.fOperation = builder.fOperation;
            this.fUclGroupIndex = builder.fUclGroupIndex;
            this.fProtocol = builder.fProtocol;
            this.fIndex = builder.fIndex;
        }

        @Override
        public Class<AppRule> implementedInterface() {
            return AppRule.class;
        }

        @Override
        public String getIp() {
            return fIp;
        }

        @Override
        public String getDomain() {
            return fDomain;
        }

        @Override
        public String getPort() {
            return fPort;
        }

        @Override
        public OperationBase getOperation() {
            return fOperation;
        }

        @Override
        public Integer getUclGroupIndex() {
            return fUclGroupIndex;
        }

        @Override
        public String getProtocol() {
            return fProtocol;
        }

        @Override
        public Integer getIndex() {
            return fIndex;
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
            return new Object[] {fIp, fDomain, fPort, fOperation, fUclGroupIndex, fProtocol, fIndex};
        }

        @Override
        public String toString() {
            // Prints the values without field names, while generated bindings label each one.
            return "AppRule" + java.util.Arrays.deepToString(values());
        }
    }
}
