// Stand-in for a generated YANG binding builder of module revision rev180327.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.vlan.extend.param;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.OperationType;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class StaticUserBindBuilder {
    private String ceVlan;
    private String endIp;
    private String macAddress;
    private OperationType operationType;
    private String startIp;
    private String vlan;

    public StaticUserBindBuilder() {
    }

    public StaticUserBindBuilder(StaticUserBind base) {
        this.ceVlan = base.getCeVlan();
        this.endIp = base.getEndIp();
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

    public String getMacAddress() {
        return macAddress;
    }

    public StaticUserBindBuilder setMacAddress(String value) {
        this.macAddress = value;
        return this;
    }

    public OperationType getOperationType() {
        return operationType;
    }

    public StaticUserBindBuilder setOperationType(OperationType value) {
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

    private static final class StaticUserBindImpl implements StaticUserBind {
        private final String ceVlan;
        private final String endIp;
        private final String macAddress;
        private final OperationType operationType;
        private final String startIp;
        private final String vlan;

        StaticUserBindImpl(StaticUserBindBuilder builder) {
            this.ceVlan = builder.getCeVlan();
            this.endIp = builder.getEndIp();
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
        public String getMacAddress() {
            return macAddress;
        }

        @Override
        public OperationType getOperationType() {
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

        @Override
        public String toString() {
            return "StaticUserBind{" + "ceVlan=" + ceVlan + ", " + "endIp=" + endIp + ", " + "macAddress=" + macAddress + ", " + "operationType=" + operationType + ", " + "startIp=" + startIp + ", " + "vlan=" + vlan + "}";
        }
    }
}
