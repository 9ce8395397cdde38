// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.radius.server;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class MasterAccountServersBuilder {
    private String address;
    private Integer port;
    private Integer weight;

    public MasterAccountServersBuilder() {
    }

    public String getAddress() {
        return address;
    }

    public MasterAccountServersBuilder setAddress(String value) {
        this.address = value;
        return this;
    }

    public Integer getPort() {
        return port;
    }

    public MasterAccountServersBuilder setPort(Integer value) {
        this.port = value;
        return this;
    }

    public Integer getWeight() {
        return weight;
    }

    public MasterAccountServersBuilder setWeight(Integer value) {
        this.weight = value;
        return this;
    }

    public MasterAccountServers build() {
        return new MasterAccountServersImpl(this);
    }

    private static final class MasterAccountServersImpl implements MasterAccountServers {
        private final String address;
        private final Integer port;
        private final Integer weight;

        MasterAccountServersImpl(MasterAccountServersBuilder builder) {
            this.address = builder.getAddress();
            this.port = builder.getPort();
            this.weight = builder.getWeight();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return MasterAccountServers.class;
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
            return "MasterAccountServers{" + "address=" + address + ", " + "port=" + port + ", " + "weight=" + weight + "}";
        }
    }
}
