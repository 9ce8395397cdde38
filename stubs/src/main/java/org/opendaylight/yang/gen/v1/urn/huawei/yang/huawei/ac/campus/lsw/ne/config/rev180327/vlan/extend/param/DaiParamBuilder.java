// Stand-in for a generated YANG binding builder of module revision rev180327.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.vlan.extend.param;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.dai.param.BdDaiParam;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.dai.param.VlanDaiParam;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class DaiParamBuilder {
    private BdDaiParam bdDaiParam;
    private VlanDaiParam vlanDaiParam;

    public DaiParamBuilder() {
    }

    public DaiParamBuilder(DaiParam base) {
        this.bdDaiParam = base.getBdDaiParam();
        this.vlanDaiParam = base.getVlanDaiParam();
    }

    public BdDaiParam getBdDaiParam() {
        return bdDaiParam;
    }

    public DaiParamBuilder setBdDaiParam(BdDaiParam value) {
        this.bdDaiParam = value;
        return this;
    }

    public VlanDaiParam getVlanDaiParam() {
        return vlanDaiParam;
    }

    public DaiParamBuilder setVlanDaiParam(VlanDaiParam value) {
        this.vlanDaiParam = value;
        return this;
    }

    public DaiParam build() {
        return new DaiParamImpl(this);
    }

    /**
     * Defines no equals or hashCode, so two built objects are equal only if they are the same
     * instance, unlike generated bindings, which compare field values.
     */
    private static final class DaiParamImpl implements DaiParam {
        private final BdDaiParam bdDaiParam;
        private final VlanDaiParam vlanDaiParam;

        DaiParamImpl(DaiParamBuilder builder) {
            this.bdDaiParam = builder.getBdDaiParam();
            this.vlanDaiParam = builder.getVlanDaiParam();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return DaiParam.class;
        }

        @Override
        public BdDaiParam getBdDaiParam() {
            return bdDaiParam;
        }

        @Override
        public VlanDaiParam getVlanDaiParam() {
            return vlanDaiParam;
        }

        /**
         * Null fields print as bdDaiParam=null here; generated bindings leave null fields out.
         */
        @Override
        public String toString() {
            return "DaiParam{" + "bdDaiParam=" + bdDaiParam + ", " + "vlanDaiParam=" + vlanDaiParam + "}";
        }
    }
}
