// Stand-in for a generated YANG binding builder of module revision rev181027.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.vlannet;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.OperationType;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class DescpsBuilder {
    private String descp;
    private OperationType operationType;
    private String vlan;
    private String vlanif;

    public DescpsBuilder() {
    }

    public DescpsBuilder(Descps base) {
        this.descp = base.getDescp();
        this.operationType = base.getOperationType();
        this.vlan = base.getVlan();
        this.vlanif = base.getVlanif();
    }

    public String getDescp() {
        return descp;
    }

    public DescpsBuilder setDescp(String value) {
        this.descp = value;
        return this;
    }

    public OperationType getOperationType() {
        return operationType;
    }

    public DescpsBuilder setOperationType(OperationType value) {
        this.operationType = value;
        return this;
    }

    public String getVlan() {
        return vlan;
    }

    public DescpsBuilder setVlan(String value) {
        this.vlan = value;
        return this;
    }

    public String getVlanif() {
        return vlanif;
    }

    public DescpsBuilder setVlanif(String value) {
        this.vlanif = value;
        return this;
    }

    public Descps build() {
        return new DescpsImpl(this);
    }

    /**
     * Objects built by this stub compare by identity, because this class defines no equals or
     * hashCode, unlike the generated binding classes.
     */
    private static final class DescpsImpl implements Descps {
        private final String descp;
        private final OperationType operationType;
        private final String vlan;
        private final String vlanif;

        DescpsImpl(DescpsBuilder builder) {
            this.descp = builder.getDescp();
            this.operationType = builder.getOperationType();
            this.vlan = builder.getVlan();
            this.vlanif = builder.getVlanif();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return Descps.class;
        }

        @Override
        public String getDescp() {
            return descp;
        }

        @Override
        public OperationType getOperationType() {
            return operationType;
        }

        @Override
        public String getVlan() {
            return vlan;
        }

        @Override
        public String getVlanif() {
            return vlanif;
        }

        @Override
        public String toString() {
            // Null fields print as "null" here, while the generated binding classes leave null
            // fields out of their toString output.
            return "Descps{" + "descp=" + descp + ", " + "operationType=" + operationType + ", " + "vlan=" + vlan + ", " + "vlanif=" + vlanif + "}";
        }
    }
}
