// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.acl;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class RuleBuilder {
    private String description;
    private String dstIp;
    private String dstPort;
    private String protocol;

    public RuleBuilder() {
    }

    public String getDescription() {
        return description;
    }

    public RuleBuilder setDescription(String value) {
        this.description = value;
        return this;
    }

    public String getDstIp() {
        return dstIp;
    }

    public RuleBuilder setDstIp(String value) {
        this.dstIp = value;
        return this;
    }

    public String getDstPort() {
        return dstPort;
    }

    public RuleBuilder setDstPort(String value) {
        this.dstPort = value;
        return this;
    }

    public String getProtocol() {
        return protocol;
    }

    public RuleBuilder setProtocol(String value) {
        this.protocol = value;
        return this;
    }

    public Rule build() {
        return new RuleImpl(this);
    }

    private static final class RuleImpl implements Rule {
        private final String description;
        private final String dstIp;
        private final String dstPort;
        private final String protocol;

        RuleImpl(RuleBuilder builder) {
            this.description = builder.getDescription();
            this.dstIp = builder.getDstIp();
            this.dstPort = builder.getDstPort();
            this.protocol = builder.getProtocol();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return Rule.class;
        }

        public String getDescription() {
            return description;
        }

        public String getDstIp() {
            return dstIp;
        }

        public String getDstPort() {
            return dstPort;
        }

        public String getProtocol() {
            return protocol;
        }

        @Override
        public String toString() {
            return "Rule{" + "description=" + description + ", " + "dstIp=" + dstIp + ", " + "dstPort=" + dstPort + ", " + "protocol=" + protocol + "}";
        }
    }
}
