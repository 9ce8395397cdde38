// Stand-in for a generated YANG binding builder of module revision rev180327.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.dai.param;

import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Holds the bridge-domain id and enable flag, both nullable, until build(). Unlike a generated
 * binding, the built object has no equals or hashCode, so it compares by identity.
 */
public class BdDaiParamBuilder {
    private Integer bdId;
    private Boolean daiEnable;

    public BdDaiParamBuilder() {
    }

    public BdDaiParamBuilder(BdDaiParam base) {
        this.bdId = base.getBdId();
        this.daiEnable = base.isDaiEnable();
    }

    public Integer getBdId() {
        return bdId;
    }

    public BdDaiParamBuilder setBdId(Integer value) {
        this.bdId = value;
        return this;
    }

    public Boolean isDaiEnable() {
        return daiEnable;
    }

    public BdDaiParamBuilder setDaiEnable(Boolean value) {
        this.daiEnable = value;
        return this;
    }

    public BdDaiParam build() {
        return new BdDaiParamImpl(this);
    }

    private static final class BdDaiParamImpl implements BdDaiParam {
        private final Integer bdId;
        private final Boolean daiEnable;

        BdDaiParamImpl(BdDaiParamBuilder builder) {
            this.bdId = builder.getBdId();
            this.daiEnable = builder.isDaiEnable();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return BdDaiParam.class;
        }

        @Override
        public Integer getBdId() {
            return bdId;
        }

        @Override
        public Boolean isDaiEnable() {
            return daiEnable;
        }

        @Override
        public String toString() {
            return "BdDaiParam{" + "bdId=" + bdId + ", " + "daiEnable=" + daiEnable + "}";
        }
    }
}
