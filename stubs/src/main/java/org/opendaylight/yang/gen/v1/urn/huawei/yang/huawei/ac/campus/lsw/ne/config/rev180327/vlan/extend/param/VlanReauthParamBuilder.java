// Stand-in for a generated YANG binding builder of module revision rev180327.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.vlan.extend.param;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class VlanReauthParamBuilder {
    private String vlanPoolName;
    private Boolean vlanReauthEnable;

    public VlanReauthParamBuilder() {
    }

    public VlanReauthParamBuilder(VlanReauthParam base) {
        this.vlanPoolName = base.getVlanPoolName();
        this.vlanReauthEnable = base.isVlanReauthEnable();
    }

    public String getVlanPoolName() {
        return vlanPoolName;
    }

    public VlanReauthParamBuilder setVlanPoolName(String value) {
        this.vlanPoolName = value;
        return this;
    }

    public Boolean isVlanReauthEnable() {
        return vlanReauthEnable;
    }

    public VlanReauthParamBuilder setVlanReauthEnable(Boolean value) {
        this.vlanReauthEnable = value;
        return this;
    }

    public VlanReauthParam build() {
        return new VlanReauthParamImpl(this);
    }

    /**
     * Defines no equals or hashCode, so equality is by instance only, unlike generated bindings,
     * which compare values.
     */
    private static final class VlanReauthParamImpl implements VlanReauthParam {
        private final String vlanPoolName;
        private final Boolean vlanReauthEnable;

        VlanReauthParamImpl(VlanReauthParamBuilder builder) {
            this.vlanPoolName = builder.getVlanPoolName();
            this.vlanReauthEnable = builder.isVlanReauthEnable();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return VlanReauthParam.class;
        }

        @Override
        public String getVlanPoolName() {
            return vlanPoolName;
        }

        @Override
        public Boolean isVlanReauthEnable() {
            return vlanReauthEnable;
        }

        /**
         * Null fields print as vlanPoolName=null here; generated bindings omit them.
         */
        @Override
        public String toString() {
            return "VlanReauthParam{" + "vlanPoolName=" + vlanPoolName + ", " + "vlanReauthEnable=" + vlanReauthEnable + "}";
        }
    }
}
