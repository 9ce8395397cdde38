// Stand-in for a generated YANG binding builder of module revision rev180327.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.ne.config;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.ne.config.policy.param.InterfacePhone;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.ne.config.policy.param.InterfaceVlan;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.ne.config.policy.param.Vlan;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.ne.config.policy.param.VlanDesc;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.ne.config.policy.param.VlanExtend;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.ne.config.policy.param.VlanPool;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Collects six child containers through chained setters, and build() hands each reference
 * unchanged to an NeConfigPolicy with final fields. The copy constructor reads every getter of an
 * existing policy, so any child left unset stays null.
 */
public class NeConfigPolicyBuilder {
    private InterfacePhone interfacePhone;
    private InterfaceVlan interfaceVlan;
    private Vlan vlan;
    private VlanDesc vlanDesc;
    private VlanExtend vlanExtend;
    private VlanPool vlanPool;

    public NeConfigPolicyBuilder() {
    }

    public NeConfigPolicyBuilder(NeConfigPolicy base) {
        this.interfacePhone = base.getInterfacePhone();
        this.interfaceVlan = base.getInterfaceVlan();
        this.vlan = base.getVlan();
        this.vlanDesc = base.getVlanDesc();
        this.vlanExtend = base.getVlanExtend();
        this.vlanPool = base.getVlanPool();
    }

    public InterfacePhone getInterfacePhone() {
        return interfacePhone;
    }

    public NeConfigPolicyBuilder setInterfacePhone(InterfacePhone value) {
        this.interfacePhone = value;
        return this;
    }

    public InterfaceVlan getInterfaceVlan() {
        return interfaceVlan;
    }

    public NeConfigPolicyBuilder setInterfaceVlan(InterfaceVlan value) {
        this.interfaceVlan = value;
        return this;
    }

    public Vlan getVlan() {
        return vlan;
    }

    public NeConfigPolicyBuilder setVlan(Vlan value) {
        this.vlan = value;
        return this;
    }

    public VlanDesc getVlanDesc() {
        return vlanDesc;
    }

    public NeConfigPolicyBuilder setVlanDesc(VlanDesc value) {
        this.vlanDesc = value;
        return this;
    }

    public VlanExtend getVlanExtend() {
        return vlanExtend;
    }

    public NeConfigPolicyBuilder setVlanExtend(VlanExtend value) {
        this.vlanExtend = value;
        return this;
    }

    public VlanPool getVlanPool() {
        return vlanPool;
    }

    public NeConfigPolicyBuilder setVlanPool(VlanPool value) {
        this.vlanPool = value;
        return this;
    }

    public NeConfigPolicy build() {
        return new NeConfigPolicyImpl(this);
    }

    /**
     * Unlike generated bindings, which compare built objects by the values of their children, this
     * stub's Impl defines no equals or hashCode, so two policies built from the same children are
     * not equal.
     */
    private static final class NeConfigPolicyImpl implements NeConfigPolicy {
        private final InterfacePhone interfacePhone;
        private final InterfaceVlan interfaceVlan;
        private final Vlan vlan;
        private final VlanDesc vlanDesc;
        private final VlanExtend vlanExtend;
        private final VlanPool vlanPool;

        NeConfigPolicyImpl(NeConfigPolicyBuilder builder) {
            this.interfacePhone = builder.getInterfacePhone();
            this.interfaceVlan = builder.getInterfaceVlan();
            this.vlan = builder.getVlan();
            this.vlanDesc = builder.getVlanDesc();
            this.vlanExtend = builder.getVlanExtend();
            this.vlanPool = builder.getVlanPool();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return NeConfigPolicy.class;
        }

        @Override
        public InterfacePhone getInterfacePhone() {
            return interfacePhone;
        }

        @Override
        public InterfaceVlan getInterfaceVlan() {
            return interfaceVlan;
        }

        @Override
        public Vlan getVlan() {
            return vlan;
        }

        @Override
        public VlanDesc getVlanDesc() {
            return vlanDesc;
        }

        @Override
        public VlanExtend getVlanExtend() {
            return vlanExtend;
        }

        @Override
        public VlanPool getVlanPool() {
            return vlanPool;
        }

        @Override
        public String toString() {
            return "NeConfigPolicy{" + "interfacePhone=" + interfacePhone + ", " + "interfaceVlan=" + interfaceVlan + ", " + "vlan=" + vlan + ", " + "vlanDesc=" + vlanDesc + ", " + "vlanExtend=" + vlanExtend + ", " + "vlanPool=" + vlanPool + "}";
        }
    }
}
