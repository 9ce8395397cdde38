// Stand-in for a generated YANG binding builder of module revision rev180305.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.security.access;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class VlanPoolInfoBuilder {

    public VlanPoolInfoBuilder() {
    }

    public VlanPoolInfoBuilder(VlanPoolInfo base) {
    }

    public VlanPoolInfo build() {
        return new VlanPoolInfoImpl(this);
    }

    private static final class VlanPoolInfoImpl implements VlanPoolInfo {

        VlanPoolInfoImpl(VlanPoolInfoBuilder builder) {
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return VlanPoolInfo.class;
        }

        @Override
        public String toString() {
            return "VlanPoolInfo{" + "}";
        }
    }
}
