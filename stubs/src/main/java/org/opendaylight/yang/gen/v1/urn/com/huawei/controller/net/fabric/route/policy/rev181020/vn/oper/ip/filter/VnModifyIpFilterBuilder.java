// Stand-in for a generated YANG binding builder of module revision rev181020.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.rev181020.vn.oper.ip.filter;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.rev181020.OperType;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.rev181020.ipv4.prefix.index.list.Ipv4Prefix;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.rev181020.ipv6.prefix.index.list.Ipv6Prefix;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class VnModifyIpFilterBuilder {
    private List<Ipv4Prefix> ipv4Prefix;
    private List<Ipv6Prefix> ipv6Prefix;
    private String nameIdentity;
    private OperType operType;

    public VnModifyIpFilterBuilder() {
    }

    public List<Ipv4Prefix> getIpv4Prefix() {
        return ipv4Prefix;
    }

    public VnModifyIpFilterBuilder setIpv4Prefix(List<Ipv4Prefix> value) {
        this.ipv4Prefix = value;
        return this;
    }

    public List<Ipv6Prefix> getIpv6Prefix() {
        return ipv6Prefix;
    }

    public VnModifyIpFilterBuilder setIpv6Prefix(List<Ipv6Prefix> value) {
        this.ipv6Prefix = value;
        return this;
    }

    public String getNameIdentity() {
        return nameIdentity;
    }

    public VnModifyIpFilterBuilder setNameIdentity(String value) {
        this.nameIdentity = value;
        return this;
    }

    public OperType getOperType() {
        return operType;
    }

    public VnModifyIpFilterBuilder setOperType(OperType value) {
        this.operType = value;
        return this;
    }

    public VnModifyIpFilter build() {
        return new VnModifyIpFilterImpl(this);
    }

    private static final class VnModifyIpFilterImpl implements VnModifyIpFilter {
        private final List<Ipv4Prefix> ipv4Prefix;
        private final List<Ipv6Prefix> ipv6Prefix;
        private final String nameIdentity;
        private final OperType operType;

        VnModifyIpFilterImpl(VnModifyIpFilterBuilder builder) {
            this.ipv4Prefix = builder.getIpv4Prefix();
            this.ipv6Prefix = builder.getIpv6Prefix();
            this.nameIdentity = builder.getNameIdentity();
            this.operType = builder.getOperType();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return VnModifyIpFilter.class;
        }

        public List<Ipv4Prefix> getIpv4Prefix() {
            return ipv4Prefix;
        }

        public List<Ipv6Prefix> getIpv6Prefix() {
            return ipv6Prefix;
        }

        public String getNameIdentity() {
            return nameIdentity;
        }

        public OperType getOperType() {
            return operType;
        }

        @Override
        public String toString() {
            return "VnModifyIpFilter{" + "ipv4Prefix=" + ipv4Prefix + ", " + "ipv6Prefix=" + ipv6Prefix + ", " + "nameIdentity=" + nameIdentity + ", " + "operType=" + operType + "}";
        }
    }
}
