// Stand-in for a generated YANG binding builder of module revision rev181020.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.rev181020.vn.devices.ip.filter;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.rev181020.ipv4.prefix.index.list.Ipv4Prefix;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.rev181020.ipv6.prefix.index.list.Ipv6Prefix;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class DeviceIpFilterBuilder {
    private List<Ipv4Prefix> ipv4Prefix;
    private List<Ipv6Prefix> ipv6Prefix;
    private String nameIdentity;
    private String neId;

    public DeviceIpFilterBuilder() {
    }

    public List<Ipv4Prefix> getIpv4Prefix() {
        return ipv4Prefix;
    }

    public DeviceIpFilterBuilder setIpv4Prefix(List<Ipv4Prefix> value) {
        this.ipv4Prefix = value;
        return this;
    }

    public List<Ipv6Prefix> getIpv6Prefix() {
        return ipv6Prefix;
    }

    public DeviceIpFilterBuilder setIpv6Prefix(List<Ipv6Prefix> value) {
        this.ipv6Prefix = value;
        return this;
    }

    public String getNameIdentity() {
        return nameIdentity;
    }

    public DeviceIpFilterBuilder setNameIdentity(String value) {
        this.nameIdentity = value;
        return this;
    }

    public String getNeId() {
        return neId;
    }

    public DeviceIpFilterBuilder setNeId(String value) {
        this.neId = value;
        return this;
    }

    public DeviceIpFilter build() {
        return new DeviceIpFilterImpl(this);
    }

    private static final class DeviceIpFilterImpl implements DeviceIpFilter {
        private final List<Ipv4Prefix> ipv4Prefix;
        private final List<Ipv6Prefix> ipv6Prefix;
        private final String nameIdentity;
        private final String neId;

        DeviceIpFilterImpl(DeviceIpFilterBuilder builder) {
            this.ipv4Prefix = builder.getIpv4Prefix();
            this.ipv6Prefix = builder.getIpv6Prefix();
            this.nameIdentity = builder.getNameIdentity();
            this.neId = builder.getNeId();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return DeviceIpFilter.class;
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

        public String getNeId() {
            return neId;
        }

        @Override
        public String toString() {
            return "DeviceIpFilter{" + "ipv4Prefix=" + ipv4Prefix + ", " + "ipv6Prefix=" + ipv6Prefix + ", " + "nameIdentity=" + nameIdentity + ", " + "neId=" + neId + "}";
        }
    }
}
