// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.ipv4.acl.template.info;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class Ipv4RuleBuilder {
    private AddressType addressType;
    private String addressValue;
    private String description;
    private String port;
    private Protocol protocol;

    public Ipv4RuleBuilder() {
    }

    public AddressType getAddressType() {
        return addressType;
    }

    public Ipv4RuleBuilder setAddressType(AddressType value) {
        this.addressType = value;
        return this;
    }

    public String getAddressValue() {
        return addressValue;
    }

    public Ipv4RuleBuilder setAddressValue(String value) {
        this.addressValue = value;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public Ipv4RuleBuilder setDescription(String value) {
        this.description = value;
        return this;
    }

    public String getPort() {
        return port;
    }

    public Ipv4RuleBuilder setPort(String value) {
        this.port = value;
        return this;
    }

    public Protocol getProtocol() {
        return protocol;
    }

    public Ipv4RuleBuilder setProtocol(Protocol value) {
        this.protocol = value;
        return this;
    }

    public Ipv4Rule build() {
        return new Ipv4RuleImpl(this);
    }

    private static final class Ipv4RuleImpl implements Ipv4Rule {
        private final AddressType addressType;
        private final String addressValue;
        private final String description;
        private final String port;
        private final Protocol protocol;

        Ipv4RuleImpl(Ipv4RuleBuilder builder) {
            this.addressType = builder.getAddressType();
            this.addressValue = builder.getAddressValue();
            this.description = builder.getDescription();
            this.port = builder.getPort();
            this.protocol = builder.getProtocol();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return Ipv4Rule.class;
        }

        public AddressType getAddressType() {
            return addressType;
        }

        public String getAddressValue() {
            return addressValue;
        }

        public String getDescription() {
            return description;
        }

        public String getPort() {
            return port;
        }

        public Protocol getProtocol() {
            return protocol;
        }

        @Override
        public String toString() {
            return "Ipv4Rule{" + "addressType=" + addressType + ", " + "addressValue=" + addressValue + ", " + "description=" + description + ", " + "port=" + port + ", " + "protocol=" + protocol + "}";
        }
    }
}
