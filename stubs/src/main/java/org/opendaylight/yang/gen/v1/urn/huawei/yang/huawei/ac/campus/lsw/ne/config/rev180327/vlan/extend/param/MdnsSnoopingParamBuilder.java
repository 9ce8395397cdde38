// Stand-in for a generated YANG binding builder of module revision rev180327.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.vlan.extend.param;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class MdnsSnoopingParamBuilder {
    private Boolean mdnsSnoopingEnable;

    public MdnsSnoopingParamBuilder() {
    }

    public MdnsSnoopingParamBuilder(MdnsSnoopingParam base) {
        this.mdnsSnoopingEnable = base.isMdnsSnoopingEnable();
    }

    public Boolean isMdnsSnoopingEnable() {
        return mdnsSnoopingEnable;
    }

    public MdnsSnoopingParamBuilder setMdnsSnoopingEnable(Boolean value) {
        this.mdnsSnoopingEnable = value;
        return this;
    }

    public MdnsSnoopingParam build() {
        return new MdnsSnoopingParamImpl(this);
    }

    /**
     * Defines no equals or hashCode, so equality is by instance only, unlike generated bindings,
     * which compare field values.
     */
    private static final class MdnsSnoopingParamImpl implements MdnsSnoopingParam {
        private final Boolean mdnsSnoopingEnable;

        MdnsSnoopingParamImpl(MdnsSnoopingParamBuilder builder) {
            this.mdnsSnoopingEnable = builder.isMdnsSnoopingEnable();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return MdnsSnoopingParam.class;
        }

        @Override
        public Boolean isMdnsSnoopingEnable() {
            return mdnsSnoopingEnable;
        }

        @Override
        public String toString() {
            return "MdnsSnoopingParam{" + "mdnsSnoopingEnable=" + mdnsSnoopingEnable + "}";
        }
    }
}
