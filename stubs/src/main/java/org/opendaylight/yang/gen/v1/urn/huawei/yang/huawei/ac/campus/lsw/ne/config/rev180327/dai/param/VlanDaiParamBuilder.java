// Stand-in for a generated YANG binding builder of module revision rev180327.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.dai.param;

import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Holds one nullable flag until build(). Unlike a generated binding, the built object has no
 * equals or hashCode, so it compares by identity.
 */
public class VlanDaiParamBuilder {
    private Boolean daiEnable;

    public VlanDaiParamBuilder() {
    }

    public VlanDaiParamBuilder(VlanDaiParam base) {
        this.daiEnable = base.isDaiEnable();
    }

    public Boolean isDaiEnable() {
        return daiEnable;
    }

    public VlanDaiParamBuilder setDaiEnable(Boolean value) {
        this.daiEnable = value;
        return this;
    }

    public VlanDaiParam build() {
        return new VlanDaiParamImpl(this);
    }

    private static final class VlanDaiParamImpl implements VlanDaiParam {
        private final Boolean daiEnable;

        VlanDaiParamImpl(VlanDaiParamBuilder builder) {
            this.daiEnable = builder.isDaiEnable();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return VlanDaiParam.class;
        }

        @Override
        public Boolean isDaiEnable() {
            return daiEnable;
        }

        @Override
        public String toString() {
            return "VlanDaiParam{" + "daiEnable=" + daiEnable + "}";
        }
    }
}
