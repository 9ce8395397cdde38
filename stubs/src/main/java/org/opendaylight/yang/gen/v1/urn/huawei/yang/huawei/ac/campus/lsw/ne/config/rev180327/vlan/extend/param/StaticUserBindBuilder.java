// Stand-in for a generated YANG binding builder of module revision rev180327.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.vlan.extend.param;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.ConfigTypes;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.IpTypes;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class StaticUserBindBuilder {
    private String ceVlan;
    private String endIp;
    private IpTypes ipType;
    private String macAddress;
    private ConfigTypes operationType;
    private String startIp;
    private String vlan;

    public StaticUserBindBuilder() {
    }

    public StaticUserBindBuilder(StaticUserBind base) {
        this.ceVlan = base.getCeVlan();
        this.endIp = base.getEndIp();
        this.ipType = base.getIpType();
        this.macAddress = base.getMacAddress();
        this.operationType = base.getOperationType();
        this.startIp = base.getStartIp();
        this.vlan = base.getVlan();
    }

    public String getCeVlan() {
        return ceVlan;
    }

    public StaticUserBindBuilder setCeVlan(String value) {
        this.ceVlan = value;
        return this;
    }

    public String getEndIp() {
        return endIp;
    }

    public StaticUserBindBuilder setEndIp(String value) {
        this.endIp = value;
        return this;
    }

    public IpTypes getIpType() {
        return ipType;
    }

    public StaticUserBindBuilder setIpType(IpTypes value) {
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

    public ConfigTypes getOperationType() {
        return operationType;
    }

    public StaticUserBindBuilder setOperationType(ConfigTypes value) {
        this.operationType = value;
        return this;
    }

    public String getStartIp() {
        return startIp;
    }

    public StaticUserBindBuilder setStartIp(String value) {
        this.startIp = value;
        return this;
    }

    public String getVlan() {
        return vlan;
    }

    public StaticUserBindBuilder setVlan(String value) {
        this.vlan = value;
        return this;
    }

    public StaticUserBind build() {
        return new StaticUserBindImpl(this);
    }

    /**
     * Defines no equals or hashCode, so two built objects are equal only if they are the same
     * instance, unlike generated bindings, which compare field values.
     */
    private static final class StaticUserBindImpl implements StaticUserBind {
        private final String ceVlan;
        private final String endIp;
        private final IpTypes ipType;
        private final String macAddress;
        private final ConfigTypes operationType;
        private final String startIp;
        private final String vlan;

        StaticUserBindImpl(StaticUserBindBuilder builder) {
            this.ceVlan = builder.getCeVlan();
            this.endIp = builder.getEndIp();
            this.ipType = builder.getIpType();
            this.macAddress = builder.getMacAddress();
            this.operationType = builder.getOperationType();
            this.startIp = builder.getStartIp();
            this.vlan = builder.getVlan();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return StaticUserBind.class;
        }

        @Override
        public String getCeVlan() {
            return ceVlan;
        }

        @Override
        public String getEndIp() {
            return endIp;
        }

        @Override
        public IpTypes getIpType() {
            return ipType;
        }

        @Override
        public String getMacAddress() {
            return macAddress;
        }

        @Override
        public ConfigTypes getOperationType() {
            return operationType;
        }

        @Override
        public String getStartIp() {
            return startIp;
        }

        @Override
        public String getVlan() {
            return vlan;
        }

        /**
         * Null fields print here as, for example, ceVlan=null; generated bindings leave null
         * fields out of toString.
         */
        @Override
        public String toString() {
            return "StaticUserBind{" + "ceVlan=" + ceVlan + ", " + "endIp=" + endIp + ", " + "ipType=" + ipType + ", " + "macAddress=" + macAddress + ", " + "operationType=" + operationType + ", " + "startIp=" + startIp + ", " + "vlan=" + vlan + "}";
        }
    }
}
