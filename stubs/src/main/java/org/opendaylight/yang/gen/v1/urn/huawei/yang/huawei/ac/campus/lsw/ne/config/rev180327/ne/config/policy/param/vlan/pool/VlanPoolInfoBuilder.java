// Stand-in for a generated YANG binding builder of module revision rev180327.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.ne.config.policy.param.vlan.pool;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.ConfigTypes;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class VlanPoolInfoBuilder {
    private List<String> createVlan;
    private List<String> deleteVlan;
    private String name;
    private ConfigTypes operation;

    public VlanPoolInfoBuilder() {
    }

    public VlanPoolInfoBuilder(VlanPoolInfo base) {
        this.createVlan = base.getCreateVlan();
        this.deleteVlan = base.getDeleteVlan();
        this.name = base.getName();
        this.operation = base.getOperation();
    }

    public List<String> getCreateVlan() {
        return createVlan;
    }

    public VlanPoolInfoBuilder setCreateVlan(List<String> value) {
        this.createVlan = value;
        return this;
    }

    public List<String> getDeleteVlan() {
        return deleteVlan;
    }

    public VlanPoolInfoBuilder setDeleteVlan(List<String> value) {
        this.deleteVlan = value;
        return this;
    }

    public String getName() {
        return name;
    }

    public VlanPoolInfoBuilder setName(String value) {
        this.name = value;
        return this;
    }

    public ConfigTypes getOperation() {
        return operation;
    }

    public VlanPoolInfoBuilder setOperation(ConfigTypes value) {
        this.operation = value;
        return this;
    }

    public VlanPoolInfo build() {
        return new VlanPoolInfoImpl(this);
    }

    /**
     * Defines no equals or hashCode, so two built objects are equal only if they are the same
     * instance, unlike generated bindings, which compare field values.
     */
    private static final class VlanPoolInfoImpl implements VlanPoolInfo {
        private final List<String> createVlan;
        private final List<String> deleteVlan;
        private final String name;
        private final ConfigTypes operation;

        VlanPoolInfoImpl(VlanPoolInfoBuilder builder) {
            this.createVlan = builder.getCreateVlan();
            this.deleteVlan = builder.getDeleteVlan();
            this.name = builder.getName();
            this.operation = builder.getOperation();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return VlanPoolInfo.class;
        }

        @Override
        public List<String> getCreateVlan() {
            return createVlan;
        }

        @Override
        public List<String> getDeleteVlan() {
            return deleteVlan;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public ConfigTypes getOperation() {
            return operation;
        }

        /**
         * Null fields print here as, for example, name=null; generated bindings leave null fields
         * out of toString.
         */
        @Override
        public String toString() {
            return "VlanPoolInfo{" + "createVlan=" + createVlan + ", " + "deleteVlan=" + deleteVlan + ", " + "name=" + name + ", " + "operation=" + operation + "}";
        }
    }
}
