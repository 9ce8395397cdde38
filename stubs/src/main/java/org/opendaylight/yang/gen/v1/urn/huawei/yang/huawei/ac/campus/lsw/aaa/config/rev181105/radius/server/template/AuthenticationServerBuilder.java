// Stand-in for a generated YANG binding builder of module revision rev181105.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.radius.server.template;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class AuthenticationServerBuilder {
    private Integer port;
    private String serverIpAddress;
    private Password sharedKey;
    private Short weight;

    public AuthenticationServerBuilder() {
    }

    public AuthenticationServerBuilder(AuthenticationServer base) {
        this.port = base.getPort();
        this.serverIpAddress = base.getServerIpAddress();
        this.sharedKey = base.getSharedKey();
        this.weight = base.getWeight();
    }

    public Integer getPort() {
        return port;
    }

    public AuthenticationServerBuilder setPort(Integer value) {
        this.port = value;
        return this;
    }

    public String getServerIpAddress() {
        return serverIpAddress;
    }

    public AuthenticationServerBuilder setServerIpAddress(String value) {
        this.serverIpAddress = value;
        return this;
    }

    public Password getSharedKey() {
        return sharedKey;
    }

    public AuthenticationServerBuilder setSharedKey(Password value) {
        this.sharedKey = value;
        return this;
    }

    public Short getWeight() {
        return weight;
    }

    public AuthenticationServerBuilder setWeight(Short value) {
        this.weight = value;
        return this;
    }

    public AuthenticationServer build() {
        return new AuthenticationServerImpl(this);
    }

    /**
     * Objects built here define no equals or hashCode, so two with identical values compare
     * unequal, unlike generated binding objects, which compare their fields.
     */
    private static final class AuthenticationServerImpl implements AuthenticationServer {
        private final Integer port;
        private final String serverIpAddress;
        private final Password sharedKey;
        private final Short weight;

        AuthenticationServerImpl(AuthenticationServerBuilder builder) {
            this.port = builder.getPort();
            this.serverIpAddress = builder.getServerIpAddress();
            this.sharedKey = builder.getSharedKey();
            this.weight = builder.getWeight();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return AuthenticationServer.class;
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
            return "AuthenticationServer{" + "port=" + port + ", " + "serverIpAddress=" + serverIpAddress + ", " + "sharedKey=" + sharedKey + ", " + "weight=" + weight + "}";
        }
    }
}
