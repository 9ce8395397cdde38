// Stand-in for a generated YANG binding builder of module revision rev181020.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020._static.route.info.nexthop.type;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class NexthopIpaddressBuilder {
    private String ipaddress;

    public NexthopIpaddressBuilder() {
    }

    public String getIpaddress() {
        return ipaddress;
    }

    public NexthopIpaddressBuilder setIpaddress(String value) {
        this.ipaddress = value;
        return this;
    }

    public NexthopIpaddress build() {
        return new NexthopIpaddressImpl(this);
    }

    private static final class NexthopIpaddressImpl implements NexthopIpaddress {
        private final String ipaddress;

        NexthopIpaddressImpl(NexthopIpaddressBuilder builder) {
            this.ipaddress = builder.getIpaddress();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return NexthopIpaddress.class;
        }

        public String getIpaddress() {
            return ipaddress;
        }

        @Override
        public String toString() {
            return "NexthopIpaddress{" + "ipaddress=" + ipaddress + "}";
        }
    }
}
