// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.vlan;

import org.opendaylight.yang.gen.v1.urn.huawei.ac.campus.lsw.route.policy.config.rev181027.IpType;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class StaticUserBindBuilder {
    private String endIp;
    private String id;
    private IpType ipType;
    private String macAddress;
    private String startIp;

    public StaticUserBindBuilder() {
    }

    public String getEndIp() {
        return endIp;
    }

    public StaticUserBindBuilder setEndIp(String value) {
        this.endIp = value;
        return this;
    }

    public String getId() {
        return id;
    }

    public StaticUserBindBuilder setId(String value) {
        this.id = value;
        return this;
    }

    public IpType getIpType() {
        return ipType;
    }

    public StaticUserBindBuilder setIpType(IpType value) {
        this.ipType = value;
        return this;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public StaticUserBindBuilder setMacAddress(String value) {
        this.macAddress = value;
        return this;
    }

    public String getStartIp() {
        return startIp;
    }

    public StaticUserBindBuilder setStartIp(String value) {
        this.startIp = value;
        return this;
    }

    public StaticUserBind build() {
        return new StaticUserBindImpl(this);
    }

    private static final class StaticUserBindImpl implements StaticUserBind {
        private final String endIp;
        private final String id;
        private final IpType ipType;
        private final String macAddress;
        private final String startIp;

        StaticUserBindImpl(StaticUserBindBuilder builder) {
            this.endIp = builder.getEndIp();
            this.id = builder.getId();
            this.ipType = builder.getIpType();
            this.macAddress = builder.getMacAddress();
            this.startIp = builder.getStartIp();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return StaticUserBind.class;
        }

        public String getEndIp() {
            return endIp;
        }

        public String getId() {
            return id;
        }

        public IpType getIpType() {
            return ipType;
        }

        public String getMacAddress() {
            return macAddress;
        }

        public String getStartIp() {
            return startIp;
        }

        @Override
        public String toString() {
            return "StaticUserBind{" + "endIp=" + endIp + ", " + "id=" + id + ", " + "ipType=" + ipType + ", " + "macAddress=" + macAddress + ", " + "startIp=" + startIp + "}";
        }
    }
}
