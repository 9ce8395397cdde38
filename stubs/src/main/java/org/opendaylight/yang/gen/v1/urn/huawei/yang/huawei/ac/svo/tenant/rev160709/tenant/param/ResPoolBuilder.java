// Stand-in for a generated YANG binding builder of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.tenant.rev160709.tenant.param;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.tenant.rev160709.resource.pool.UsedFabric;

public class ResPoolBuilder {
    private List<UsedFabric> usedFabric;

    public ResPoolBuilder() {
    }

    public ResPoolBuilder(ResPool base) {
        this.usedFabric = base.getUsedFabric();
    }

    public List<UsedFabric> getUsedFabric() {
        return usedFabric;
    }

    public ResPoolBuilder setUsedFabric(List<UsedFabric> value) {
        this.usedFabric = value;
        return this;
    }

    public ResPool build() {
        return new ResPoolImpl(this);
    }

    private static final class ResPoolImpl implements ResPool {
        private final List<UsedFabric> usedFabric;

        ResPoolImpl(ResPoolBuilder builder) {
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
        public String toString() {
            return "ResPool{" + "usedFabric=" + usedFabric + "}";
        }
    }
}
