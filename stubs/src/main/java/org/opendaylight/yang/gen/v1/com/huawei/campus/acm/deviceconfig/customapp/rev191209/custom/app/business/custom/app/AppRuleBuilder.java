// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.customapp.rev191209.custom.app.business.custom.app;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;


/**
 * Builds immutable AppRule values from seven fields; generated binding builders also hold
 * augmentations, which this stub drops.
 */
public class AppRuleBuilder {
    private String fDomain;
    private String fDstPort;
    private OperationBase fOperation;
    private String fIp;
    private Integer fUclGroupIndex;
    private Integer fIndex;
    private String fProtocol;

    public AppRuleBuilder() {
    }

    /**
     * Copies only the seven fields from the base; generated builders would also copy its
     * augmentations.
     */
    public AppRuleBuilder(AppRule base) {
        this.fDomain = base.getDomain();
        this.fDstPort = base.getDstPort();
        this.fOperation = base.getOperation();
        this.fIp = base.getIp();
        this.fUclGroupIndex = base.getUclGroupIndex();
        this.fIndex = base.getIndex();
        this.fProtocol = base.getProtocol();
    }

    public AppRuleBuilder setDomain(String value) {
        this.fDomain = value;
        return this;
    }

    public String getDomain() {
        return fDomain;
    }

    public AppRuleBuilder setDstPort(String value) {
        this.fDstPort = value;
        return this;
    }

    public String getDstPort() {
        return fDstPort;
    }

    public AppRuleBuilder setOperation(OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public OperationBase getOperation() {
        return fOperation;
    }

    public AppRuleBuilder setIp(String value) {
        this.fIp = value;
        return this;
    }

    public String getIp() {
        return fIp;
    }

    public AppRuleBuilder setUclGroupIndex(Integer value) {
        this.fUclGroupIndex = value;
        return this;
    }

    public Integer getUclGroupIndex() {
        return fUclGroupIndex;
    }

    public AppRuleBuilder setIndex(Integer value) {
        this.fIndex = value;
        return this;
    }

    public Integer getIndex() {
        return fIndex;
    }

    public AppRuleBuilder setProtocol(String value) {
        this.fProtocol = value;
        return this;
    }

    public String getProtocol() {
        return fProtocol;
    }

    public AppRule build() {
        return new Impl(this);
    }

    private static final class Impl implements AppRule {
        private final String fDomain;
        private final String fDstPort;
        private final OperationBase fOperation;
        private final String fIp;
        private final Integer fUclGroupIndex;
        private final Integer fIndex;
        private final String fProtocol;

        Impl(AppRuleBuilder builder) {
            this.fDomain = builder.fDomain;
            this.fDstPort = builder.fDstPort;
            this.fOperation = builder.fOperation;
            this.fIp = builder.fIp;
            this.fUclGroupIndex = builder.fUclGroupIndex;
            this.fIndex = builder.fIndex;
            this.fProtocol = builder.fProtocol;
        }

        @Override
        public Class<AppRule> implementedInterface() {
            return AppRule.class;
        }

        @Override
        public String getDomain() {
            return fDomain;
        }

        @Override
        public String getDstPort() {
            return fDstPort;
        }

        @Override
        public OperationBase getOperation() {
            return fOperation;
        }

        @Override
        public String getIp() {
            return fIp;
        }

        @Override
        public Integer getUclGroupIndex() {
            return fUclGroupIndex;
        }

        @Override
        public Integer getIndex() {
            return fIndex;
        }

        @Override
        public String getProtocol() {
            return fProtocol;
        }

        @Override
        public boolean equals(Object other) {
            // This only matches other Impl instances, whereas generated bindings compare against
            // any object whose implementedInterface() is AppRule, including augmentations.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fDomain, fDstPort, fOperation, fIp, fUclGroupIndex, fIndex, fProtocol};
        }

        @Override
        public String toString() {
            // Values print by position in field order, while generated bindings label each value
            // with its field name.
            return "AppRule" + java.util.Arrays.deepToString(values());
        }
    }
}
