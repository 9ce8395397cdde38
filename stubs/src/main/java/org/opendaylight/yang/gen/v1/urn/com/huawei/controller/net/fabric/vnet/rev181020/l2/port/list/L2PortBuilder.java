// Stand-in for a generated YANG binding builder of module revision rev181020.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020.l2.port.list;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020.AccessType;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class L2PortBuilder {
    private AccessType accessType;
    private Object accessVlan;
    private ConnectType connectType;
    private String id;
    private String neid;
    private String portName;

    public L2PortBuilder() {
    }

    public AccessType getAccessType() {
        return accessType;
    }

    public L2PortBuilder setAccessType(AccessType value) {
        this.accessType = value;
        return this;
    }

    public Object getAccessVlan() {
        return accessVlan;
    }

    public L2PortBuilder setAccessVlan(Object value) {
        this.accessVlan = value;
        return this;
    }

    public ConnectType getConnectType() {
        return connectType;
    }

    public L2PortBuilder setConnectType(ConnectType value) {
        this.connectType = value;
        return this;
    }

    public String getId() {
        return id;
    }

    public L2PortBuilder setId(String value) {
        this.id = value;
        return this;
    }

    public String getNeid() {
        return neid;
    }

    public L2PortBuilder setNeid(String value) {
        this.neid = value;
        return this;
    }

    public String getPortName() {
        return portName;
    }

    public L2PortBuilder setPortName(String value) {
        this.portName = value;
        return this;
    }

    public L2Port build() {
        return new L2PortImpl(this);
    }

    private static final class L2PortImpl implements L2Port {
        private final AccessType accessType;
        private final Object accessVlan;
        private final ConnectType connectType;
        private final String id;
        private final String neid;
        private final String portName;

        L2PortImpl(L2PortBuilder builder) {
            this.accessType = builder.getAccessType();
            this.accessVlan = builder.getAccessVlan();
            this.connectType = builder.getConnectType();
            this.id = builder.getId();
            this.neid = builder.getNeid();
            this.portName = builder.getPortName();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return L2Port.class;
        }

        public AccessType getAccessType() {
            return accessType;
        }

        public Object getAccessVlan() {
            return accessVlan;
        }

        public ConnectType getConnectType() {
            return connectType;
        }

        public String getId() {
            return id;
        }

        public String getNeid() {
            return neid;
        }

        public String getPortName() {
            return portName;
        }

        @Override
        public String toString() {
            return "L2Port{" + "accessType=" + accessType + ", " + "accessVlan=" + accessVlan + ", " + "connectType=" + connectType + ", " + "id=" + id + ", " + "neid=" + neid + ", " + "portName=" + portName + "}";
        }
    }
}
