// Stand-in for a generated YANG binding builder of module revision rev181020.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020._static.route.info.nexthop.type;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class NexthopPortBuilder {
    private Object ipaddress;
    private Object name;

    public NexthopPortBuilder() {
    }

    public Object getIpaddress() {
        return ipaddress;
    }

    public NexthopPortBuilder setIpaddress(Object value) {
        this.ipaddress = value;
        return this;
    }

    public Object getName() {
        return name;
    }

    public NexthopPortBuilder setName(Object value) {
        this.name = value;
        return this;
    }

    public NexthopPort build() {
        return new NexthopPortImpl(this);
    }

    private static final class NexthopPortImpl implements NexthopPort {
        private final Object ipaddress;
        private final Object name;

        NexthopPortImpl(NexthopPortBuilder builder) {
            this.ipaddress = builder.getIpaddress();
            this.name = builder.getName();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return NexthopPort.class;
        }

        public Object getIpaddress() {
            return ipaddress;
        }

        public Object getName() {
            return name;
        }

        @Override
        public String toString() {
            return "NexthopPort{" + "ipaddress=" + ipaddress + ", " + "name=" + name + "}";
        }
    }
}
