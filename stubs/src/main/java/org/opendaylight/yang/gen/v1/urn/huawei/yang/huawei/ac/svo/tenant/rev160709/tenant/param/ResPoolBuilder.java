// Stand-in for a generated YANG binding builder of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.tenant.rev160709.tenant.param;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.tenant.rev160709.resource.pool.UsedFabric;

public class ResPoolBuilder {
    private java.util.List<org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.tenant.rev160709.resource.pool.UsedDhcpGroup> usedDhcpGroup;
    private java.util.List<org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.tenant.rev160709.resource.pool.UsedExtGw> usedExtGw;
    private List<UsedFabric> usedFabric;

    public ResPoolBuilder() {
    }

    public ResPoolBuilder(ResPool base) {
        this.usedFabric = base.getUsedFabric();
        this.usedDhcpGroup = base.getUsedDhcpGroup();
        this.usedExtGw = base.getUsedExtGw();
    }

    public List<UsedFabric> getUsedFabric() {
        return usedFabric;
    }

    public ResPoolBuilder setUsedFabric(List<UsedFabric> value) {
        this.usedFabric = value;
        return this;
    }

    public java.util.List<org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.tenant.rev160709.resource.pool.UsedExtGw> getUsedExtGw() {
        return usedExtGw;
    }

    public ResPoolBuilder setUsedExtGw(java.util.List<org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.tenant.rev160709.resource.pool.UsedExtGw> value) {
        this.usedExtGw = value;
        return this;
    }

    public java.util.List<org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.tenant.rev160709.resource.pool.UsedDhcpGroup> getUsedDhcpGroup() {
        return usedDhcpGroup;
    }

    public ResPoolBuilder setUsedDhcpGroup(java.util.List<org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.tenant.rev160709.resource.pool.UsedDhcpGroup> value) {
        this.usedDhcpGroup = value;
        return this;
    }

    public ResPoolBuilder fieldsFrom(org.opendaylight.yangtools.yang.binding.DataObject arg) {
        org.opendaylight.yang.gen.BindingProxy.copyFields(arg, this);
        return this;
    }

    public ResPool build() {
        return new ResPoolImpl(this);
    }

    /**
     * Overrides neither equals nor hashCode, unlike generated Impl classes, so two pools with the
     * same lists compare unequal.
     */
    private static final class ResPoolImpl implements ResPool {
        private final java.util.List<org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.tenant.rev160709.resource.pool.UsedDhcpGroup> usedDhcpGroup;
        private final java.util.List<org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.tenant.rev160709.resource.pool.UsedExtGw> usedExtGw;
        private final List<UsedFabric> usedFabric;

        ResPoolImpl(ResPoolBuilder builder) {
            this.usedDhcpGroup = builder.getUsedDhcpGroup();
            this.usedExtGw = builder.getUsedExtGw();
            this.usedFabric = builder.getUsedFabric();
        }

        @Override
        public Class<? extends ResPool> implementedInterface() {
            return ResPool.class;
        }

        @Override
        public List<UsedFabric> getUsedFabric() {
            return usedFabric;
        }

        @Override
        public java.util.List<org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.tenant.rev160709.resource.pool.UsedExtGw> getUsedExtGw() {
            return usedExtGw;
        }

        @Override
        public java.util.List<org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.tenant.rev160709.resource.pool.UsedDhcpGroup> getUsedDhcpGroup() {
            return usedDhcpGroup;
        }

        /**
         * Prints only usedFabric; generated toString also covers the other leaves, here usedExtGw
         * and usedDhcpGroup.
         */
        @Override
        public String toString() {
            return "ResPool{" + "usedFabric=" + usedFabric + "}";
        }
    }
}
