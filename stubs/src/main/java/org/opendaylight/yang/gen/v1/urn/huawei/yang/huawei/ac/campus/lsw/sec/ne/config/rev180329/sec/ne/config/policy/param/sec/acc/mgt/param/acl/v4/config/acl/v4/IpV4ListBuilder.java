// Stand-in for a generated YANG binding builder of module revision rev180329.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.acl.v4.config.acl.v4;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class IpV4ListBuilder {
    private String description;
    private String dstip;
    private String dstport;
    private String protocol;

    public IpV4ListBuilder() {
    }

    public IpV4ListBuilder(IpV4List base) {
        this.description = base.getDescription();
        this.dstip = base.getDstip();
        this.dstport = base.getDstport();
        this.protocol = base.getProtocol();
    }

    public String getDescription() {
        return description;
    }

    public IpV4ListBuilder setDescription(String value) {
        this.description = value;
        return this;
    }

    public String getDstip() {
        return dstip;
    }

    public IpV4ListBuilder setDstip(String value) {
        this.dstip = value;
        return this;
    }

    public String getDstport() {
        return dstport;
    }

    public IpV4ListBuilder setDstport(String value) {
        this.dstport = value;
        return this;
    }

    public String getProtocol() {
        return protocol;
    }

    public IpV4ListBuilder setProtocol(String value) {
        this.protocol = value;
        return this;
    }

    public IpV4List build() {
        return new IpV4ListImpl(this);
    }

    /**
     * No equals or hashCode is defined in this stub, so two instances built from the same values
     * are equal only if they are the same object, unlike generated bindings, which compare them
     * field by field.
     */
    private static final class IpV4ListImpl implements IpV4List {
        private final String description;
        private final String dstip;
        private final String dstport;
        private final String protocol;

        IpV4ListImpl(IpV4ListBuilder builder) {
            this.description = builder.getDescription();
            this.dstip = builder.getDstip();
            this.dstport = builder.getDstport();
            this.protocol = builder.getProtocol();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return IpV4List.class;
        }

        @Override
        public String getDescription() {
            return description;
        }

        @Override
        public String getDstip() {
            return dstip;
        }

        @Override
        public String getDstport() {
            return dstport;
        }

        @Override
        public String getProtocol() {
            return protocol;
        }

        @Override
        public String toString() {
            return "IpV4List{" + "description=" + description + ", " + "dstip=" + dstip + ", " + "dstport=" + dstport + ", " + "protocol=" + protocol + "}";
        }
    }
}
