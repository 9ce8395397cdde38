// Stand-in for a generated YANG binding builder of module revision rev181020.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020._static.route.info.nexthop.type;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class NexthopInstanceBuilder {
    private String ipaddress;
    private String name;

    public NexthopInstanceBuilder() {
    }

    public String getIpaddress() {
        return ipaddress;
    }

    public NexthopInstanceBuilder setIpaddress(String value) {
        this.ipaddress = value;
        return this;
    }

    public String getName() {
        return name;
    }

    public NexthopInstanceBuilder setName(String value) {
        this.name = value;
        return this;
    }

    public NexthopInstance build() {
        return new NexthopInstanceImpl(this);
    }

    private static final class NexthopInstanceImpl implements NexthopInstance {
        private final String ipaddress;
        private final String name;

        NexthopInstanceImpl(NexthopInstanceBuilder builder) {
            this.ipaddress = builder.getIpaddress();
            this.name = builder.getName();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return NexthopInstance.class;
        }

        public String getIpaddress() {
            return ipaddress;
        }

        public String getName() {
            return name;
        }

        @Override
        public String toString() {
            return "NexthopInstance{" + "ipaddress=" + ipaddress + ", " + "name=" + name + "}";
        }
    }
}
