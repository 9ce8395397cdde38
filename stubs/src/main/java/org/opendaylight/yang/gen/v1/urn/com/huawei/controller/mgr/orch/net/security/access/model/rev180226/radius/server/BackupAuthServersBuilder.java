// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.radius.server;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class BackupAuthServersBuilder {
    private String address;
    private String authorIp;
    private String authorKey;
    private Integer port;
    private Integer weight;

    public BackupAuthServersBuilder() {
    }

    public String getAddress() {
        return address;
    }

    public BackupAuthServersBuilder setAddress(String value) {
        this.address = value;
        return this;
    }

    public String getAuthorIp() {
        return authorIp;
    }

    public BackupAuthServersBuilder setAuthorIp(String value) {
        this.authorIp = value;
        return this;
    }

    public String getAuthorKey() {
        return authorKey;
    }

    public BackupAuthServersBuilder setAuthorKey(String value) {
        this.authorKey = value;
        return this;
    }

    public Integer getPort() {
        return port;
    }

    public BackupAuthServersBuilder setPort(Integer value) {
        this.port = value;
        return this;
    }

    public Integer getWeight() {
        return weight;
    }

    public BackupAuthServersBuilder setWeight(Integer value) {
        this.weight = value;
        return this;
    }

    public BackupAuthServers build() {
        return new BackupAuthServersImpl(this);
    }

    private static final class BackupAuthServersImpl implements BackupAuthServers {
        private final String address;
        private final String authorIp;
        private final String authorKey;
        private final Integer port;
        private final Integer weight;

        BackupAuthServersImpl(BackupAuthServersBuilder builder) {
            this.address = builder.getAddress();
            this.authorIp = builder.getAuthorIp();
            this.authorKey = builder.getAuthorKey();
            this.port = builder.getPort();
            this.weight = builder.getWeight();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return BackupAuthServers.class;
        }

        public String getAddress() {
            return address;
        }

        public String getAuthorIp() {
            return authorIp;
        }

        public String getAuthorKey() {
            return authorKey;
        }

        public Integer getPort() {
            return port;
        }

        public Integer getWeight() {
            return weight;
        }

        @Override
        public String toString() {
            return "BackupAuthServers{" + "address=" + address + ", " + "authorIp=" + authorIp + ", " + "authorKey=" + authorKey + ", " + "port=" + port + ", " + "weight=" + weight + "}";
        }
    }
}
