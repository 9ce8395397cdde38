// Stand-in for a generated YANG binding builder of module revision rev180327.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.dai.param;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class VlanDaiParamBuilder {
    private boolean daiEnable;

    public VlanDaiParamBuilder() {
    }

    public VlanDaiParamBuilder(VlanDaiParam base) {
        this.daiEnable = base.getDaiEnable();
    }

    public boolean getDaiEnable() {
        return daiEnable;
    }

    public VlanDaiParamBuilder setDaiEnable(boolean value) {
        this.daiEnable = value;
        return this;
    }

    public VlanDaiParam build() {
        return new VlanDaiParamImpl(this);
    }

    private static final class VlanDaiParamImpl implements VlanDaiParam {
        private final boolean daiEnable;

        VlanDaiParamImpl(VlanDaiParamBuilder builder) {
            this.daiEnable = builder.getDaiEnable();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return VlanDaiParam.class;
        }

        @Override
        public boolean getDaiEnable() {
            return daiEnable;
        }

        @Override
        public String toString() {
            return "VlanDaiParam{" + "daiEnable=" + daiEnable + "}";
        }
    }
}
