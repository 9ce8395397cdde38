// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acl.rev170420.acl.business.acl;


/**
 * Setters store any Object for every field, and build() wraps those references in a private Impl.
 * Unlike the generated binding, Impl.equals matches only another Impl from this stub, not any
 * RuleList with equal getter values. Its toString prints bare values in field order, without field
 * names.
 */
public class RuleListBuilder {
    private Object fAction;
    private Object fDescription;
    private Object fDstIp;
    private Object fDstPort;
    private Object fPriority;
    private Object fProtocol;
    private Object fSrcIp;
    private Object fSrcPort;

    public RuleListBuilder() {
    }

    public RuleListBuilder(RuleList base) {
        this.fAction = base.getAction();
        this.fDescription = base.getDescription();
        this.fDstIp = base.getDstIp();
        this.fDstPort = base.getDstPort();
        this.fPriority = base.getPriority();
        this.fProtocol = base.getProtocol();
        this.fSrcIp = base.getSrcIp();
        this.fSrcPort = base.getSrcPort();
    }

    public RuleListBuilder setAction(Object value) {
        this.fAction = value;
        return this;
    }

    public Object getAction() {
        return fAction;
    }

    public RuleListBuilder setDescription(Object value) {
        this.fDescription = value;
        return this;
    }

    public Object getDescription() {
        return fDescription;
    }

    public RuleListBuilder setDstIp(Object value) {
        this.fDstIp = value;
        return this;
    }

    public Object getDstIp() {
        return fDstIp;
    }

    public RuleListBuilder setDstPort(Object value) {
        this.fDstPort = value;
        return this;
    }

    public Object getDstPort() {
        return fDstPort;
    }

    public RuleListBuilder setPriority(Object value) {
        this.fPriority = value;
        return this;
    }

    public Object getPriority() {
        return fPriority;
    }

    public RuleListBuilder setProtocol(Object value) {
        this.fProtocol = value;
        return this;
    }

    public Object getProtocol() {
        return fProtocol;
    }

    public RuleListBuilder setSrcIp(Object value) {
        this.fSrcIp = value;
        return this;
    }

    public Object getSrcIp() {
        return fSrcIp;
    }

    public RuleListBuilder setSrcPort(Object value) {
        this.fSrcPort = value;
        return this;
    }

    public Object getSrcPort() {
        return fSrcPort;
    }

    public RuleList build() {
        return new Impl(this);
    }

    private static final class Impl implements RuleList {
        private final Object fAction;
        private final Object fDescription;
        private final Object fDstIp;
        private final Object fDstPort;
        private final Object fPriority;
        private final Object fProtocol;
        private final Object fSrcIp;
        private final Object fSrcPort;

        Impl(RuleListBuilder builder) {
            this.fAction = builder.fAction;
            this.fDescription = builder.fDescription;
            this.fDstIp = builder.fDstIp;
            this.fDstPort = builder.fDstPort;
            this.fPriority = builder.fPriority;
            this.fProtocol = builder.fProtocol;
            this.fSrcIp = builder.fSrcIp;
            this.fSrcPort = builder.fSrcPort;
        }

        @Override
        public Class<RuleList> implementedInterface() {
            return RuleList.class;
        }

        @Override
        public Object getAction() {
            return fAction;
        }

        @Override
        public Object getDescription() {
            return fDescription;
        }

        @Override
        public Object getDstIp() {
            return fDstIp;
        }

        @Override
        public Object getDstPort() {
            return fDstPort;
        }

        @Override
        public Object getPriority() {
            return fPriority;
        }

        @Override
        public Object getProtocol() {
            return fProtocol;
        }

        @Override
        public Object getSrcIp() {
            return fSrcIp;
        }

        @Override
        public Object getSrcPort() {
            return fSrcPort;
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
            return new Object[] {fAction, fDescription, fDstIp, fDstPort, fPriority, fProtocol, fSrcIp, fSrcPort};
        }

        @Override
        public String toString() {
            return "RuleList" + java.util.Arrays.deepToString(values());
        }
    }
}
