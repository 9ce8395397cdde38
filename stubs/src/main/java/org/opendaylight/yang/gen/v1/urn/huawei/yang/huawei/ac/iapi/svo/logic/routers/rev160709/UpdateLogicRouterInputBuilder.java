// Stand-in for a generated YANG binding builder of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.routers.rev160709;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class UpdateLogicRouterInputBuilder {

    public UpdateLogicRouterInputBuilder() {
    }

    public UpdateLogicRouterInputBuilder(UpdateLogicRouterInput base) {
    }

    public UpdateLogicRouterInput build() {
        return new UpdateLogicRouterInputImpl(this);
    }

    private static final class UpdateLogicRouterInputImpl implements UpdateLogicRouterInput {

        UpdateLogicRouterInputImpl(UpdateLogicRouterInputBuilder builder) {
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return UpdateLogicRouterInput.class;
        }

        @Override
        public String toString() {
            return "UpdateLogicRouterInput{" + "}";
        }
    }
}
