// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.radius.server;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class MasterAuthServersBuilder {
    private String address;
    private Integer port;
    private Integer weight;

    public MasterAuthServersBuilder() {
    }

    public String getAddress() {
        return address;
    }

    public MasterAuthServersBuilder setAddress(String value) {
        this.address = value;
        return this;
    }

    public Integer getPort() {
        return port;
    }

    public MasterAuthServersBuilder setPort(Integer value) {
        this.port = value;
        return this;
    }

    public Integer getWeight() {
        return weight;
    }

    public MasterAuthServersBuilder setWeight(Integer value) {
        this.weight = value;
        return this;
    }

    public MasterAuthServers build() {
        return new MasterAuthServersImpl(this);
    }

    private static final class MasterAuthServersImpl implements MasterAuthServers {
        private final String address;
        private final Integer port;
        private final Integer weight;

        MasterAuthServersImpl(MasterAuthServersBuilder builder) {
            this.address = builder.getAddress();
            this.port = builder.getPort();
            this.weight = builder.getWeight();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return MasterAuthServers.class;
        }

        public String getAddress() {
            return address;
        }

        public Integer getPort() {
            return port;
        }

        public Integer getWeight() {
            return weight;
        }

        @Override
        public String toString() {
            return "MasterAuthServers{" + "address=" + address + ", " + "port=" + port + ", " + "weight=" + weight + "}";
        }
    }
}
