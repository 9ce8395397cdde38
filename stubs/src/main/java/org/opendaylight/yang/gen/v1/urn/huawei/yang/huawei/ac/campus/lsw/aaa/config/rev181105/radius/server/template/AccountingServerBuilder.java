// Stand-in for a generated YANG binding builder of module revision rev181105.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.radius.server.template;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Collects AccountingServer leaf values through chaining setters; build() copies them into an
 * immutable AccountingServer.
 */
public class AccountingServerBuilder {
    private Integer port;
    private String serverIpAddress;
    private Password sharedKey;
    private Short weight;

    public AccountingServerBuilder() {
    }

    public AccountingServerBuilder(AccountingServer base) {
        this.port = base.getPort();
        this.serverIpAddress = base.getServerIpAddress();
        this.sharedKey = base.getSharedKey();
        this.weight = base.getWeight();
    }

    public Integer getPort() {
        return port;
    }

    public AccountingServerBuilder setPort(Integer value) {
        this.port = value;
        return this;
    }

    public String getServerIpAddress() {
        return serverIpAddress;
    }

    public AccountingServerBuilder setServerIpAddress(String value) {
        this.serverIpAddress = value;
        return this;
    }

    public Password getSharedKey() {
        return sharedKey;
    }

    public AccountingServerBuilder setSharedKey(Password value) {
        this.sharedKey = value;
        return this;
    }

    public Short getWeight() {
        return weight;
    }

    public AccountingServerBuilder setWeight(Short value) {
        this.weight = value;
        return this;
    }

    public AccountingServer build() {
        return new AccountingServerImpl(this);
    }

    /**
     * Has no equals or hashCode, so servers with equal fields compare unequal, unlike generated
     * Impl classes.
     */
    private static final class AccountingServerImpl implements AccountingServer {
        private final Integer port;
        private final String serverIpAddress;
        private final Password sharedKey;
        private final Short weight;

        AccountingServerImpl(AccountingServerBuilder builder) {
            this.port = builder.getPort();
            this.serverIpAddress = builder.getServerIpAddress();
            this.sharedKey = builder.getSharedKey();
            this.weight = builder.getWeight();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return AccountingServer.class;
        }

        @Override
        public Integer getPort() {
            return port;
        }

        @Override
        public String getServerIpAddress() {
            return serverIpAddress;
        }

        @Override
        public Password getSharedKey() {
            return sharedKey;
        }

        @Override
        public Short getWeight() {
            return weight;
        }

        @Override
        public String toString() {
            return "AccountingServer{" + "port=" + port + ", " + "serverIpAddress=" + serverIpAddress + ", " + "sharedKey=" + sharedKey + ", " + "weight=" + weight + "}";
        }
    }
}
