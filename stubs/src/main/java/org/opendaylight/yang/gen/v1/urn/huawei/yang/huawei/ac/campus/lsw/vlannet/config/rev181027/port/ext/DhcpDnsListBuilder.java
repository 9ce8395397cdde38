// Stand-in for a generated YANG binding builder of module revision rev181027.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.port.ext;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class DhcpDnsListBuilder {
    private String dns;

    public DhcpDnsListBuilder() {
    }

    public DhcpDnsListBuilder(DhcpDnsList base) {
        this.dns = base.getDns();
    }

    public String getDns() {
        return dns;
    }

    public DhcpDnsListBuilder setDns(String value) {
        this.dns = value;
        return this;
    }

    public DhcpDnsList build() {
        return new DhcpDnsListImpl(this);
    }

    /**
     * Objects built by this stub compare by identity, because this class defines no equals or
     * hashCode, unlike the generated binding classes.
     */
    private static final class DhcpDnsListImpl implements DhcpDnsList {
        private final String dns;

        DhcpDnsListImpl(DhcpDnsListBuilder builder) {
            this.dns = builder.getDns();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return DhcpDnsList.class;
        }

        @Override
        public String getDns() {
            return dns;
        }

        @Override
        public String toString() {
            return "DhcpDnsList{" + "dns=" + dns + "}";
        }
    }
}
