// Stand-in for a generated YANG binding builder of module revision rev180327.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.vlan.extend.param;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class IpsgParamBuilder {
    private Boolean ipsgEnable;

    public IpsgParamBuilder() {
    }

    public IpsgParamBuilder(IpsgParam base) {
        this.ipsgEnable = base.isIpsgEnable();
    }

    public Boolean isIpsgEnable() {
        return ipsgEnable;
    }

    public IpsgParamBuilder setIpsgEnable(Boolean value) {
        this.ipsgEnable = value;
        return this;
    }

    public IpsgParam build() {
        return new IpsgParamImpl(this);
    }

    /**
     * Defines no equals or hashCode, so equality is by instance only, unlike generated bindings,
     * which compare values.
     */
    private static final class IpsgParamImpl implements IpsgParam {
        private final Boolean ipsgEnable;

        IpsgParamImpl(IpsgParamBuilder builder) {
            this.ipsgEnable = builder.isIpsgEnable();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return IpsgParam.class;
        }

        @Override
        public Boolean isIpsgEnable() {
            return ipsgEnable;
        }

        @Override
        public String toString() {
            return "IpsgParam{" + "ipsgEnable=" + ipsgEnable + "}";
        }
    }
}
