// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.ipv6.acl.template.info;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class Ipv6RuleBuilder {
    private Action action;
    private String description;
    private String destinationIpAddress;
    private String destinationPort;
    private Integer priority;
    private Protocol protocol;
    private String sourceIpAddress;
    private String sourcePort;

    public Ipv6RuleBuilder() {
    }

    public Action getAction() {
        return action;
    }

    public Ipv6RuleBuilder setAction(Action value) {
        this.action = value;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public Ipv6RuleBuilder setDescription(String value) {
        this.description = value;
        return this;
    }

    public String getDestinationIpAddress() {
        return destinationIpAddress;
    }

    public Ipv6RuleBuilder setDestinationIpAddress(String value) {
        this.destinationIpAddress = value;
        return this;
    }

    public String getDestinationPort() {
        return destinationPort;
    }

    public Ipv6RuleBuilder setDestinationPort(String value) {
        this.destinationPort = value;
        return this;
    }

    public Integer getPriority() {
        return priority;
    }

    public Ipv6RuleBuilder setPriority(Integer value) {
        this.priority = value;
        return this;
    }

    public Protocol getProtocol() {
        return protocol;
    }

    public Ipv6RuleBuilder setProtocol(Protocol value) {
        this.protocol = value;
        return this;
    }

    public String getSourceIpAddress() {
        return sourceIpAddress;
    }

    public Ipv6RuleBuilder setSourceIpAddress(String value) {
        this.sourceIpAddress = value;
        return this;
    }

    public String getSourcePort() {
        return sourcePort;
    }

    public Ipv6RuleBuilder setSourcePort(String value) {
        this.sourcePort = value;
        return this;
    }

    public Ipv6Rule build() {
        return new Ipv6RuleImpl(this);
    }

    private static final class Ipv6RuleImpl implements Ipv6Rule {
        private final Action action;
        private final String description;
        private final String destinationIpAddress;
        private final String destinationPort;
        private final Integer priority;
        private final Protocol protocol;
        private final String sourceIpAddress;
        private final String sourcePort;

        Ipv6RuleImpl(Ipv6RuleBuilder builder) {
            this.action = builder.getAction();
            this.description = builder.getDescription();
            this.destinationIpAddress = builder.getDestinationIpAddress();
            this.destinationPort = builder.getDestinationPort();
            this.priority = builder.getPriority();
            this.protocol = builder.getProtocol();
            this.sourceIpAddress = builder.getSourceIpAddress();
            this.sourcePort = builder.getSourcePort();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return Ipv6Rule.class;
        }

        public Action getAction() {
            return action;
        }

        public String getDescription() {
            return description;
        }

        public String getDestinationIpAddress() {
            return destinationIpAddress;
        }

        public String getDestinationPort() {
            return destinationPort;
        }

        public Integer getPriority() {
            return priority;
        }

        public Protocol getProtocol() {
            return protocol;
        }

        public String getSourceIpAddress() {
            return sourceIpAddress;
        }

        public String getSourcePort() {
            return sourcePort;
        }

        @Override
        public String toString() {
            return "Ipv6Rule{" + "action=" + action + ", " + "description=" + description + ", " + "destinationIpAddress=" + destinationIpAddress + ", " + "destinationPort=" + destinationPort + ", " + "priority=" + priority + ", " + "protocol=" + protocol + ", " + "sourceIpAddress=" + sourceIpAddress + ", " + "sourcePort=" + sourcePort + "}";
        }
    }
}
