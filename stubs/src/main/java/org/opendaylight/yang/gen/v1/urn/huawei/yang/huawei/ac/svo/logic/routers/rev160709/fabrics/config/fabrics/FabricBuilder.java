// Stand-in for a generated YANG binding builder of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.routers.rev160709.fabrics.config.fabrics;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class FabricBuilder {

    public FabricBuilder() {
    }

    public FabricBuilder(Fabric base) {
    }

    public Fabric build() {
        return new FabricImpl(this);
    }

    private static final class FabricImpl implements Fabric {

        FabricImpl(FabricBuilder builder) {
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return Fabric.class;
        }

        @Override
        public String toString() {
            return "Fabric{" + "}";
        }
    }
}
