// Stand-in for a generated YANG binding builder of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.routers.rev160709;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class DeleteLogicRouterInputBuilder {

    public DeleteLogicRouterInputBuilder() {
    }

    public DeleteLogicRouterInputBuilder(DeleteLogicRouterInput base) {
    }

    public DeleteLogicRouterInput build() {
        return new DeleteLogicRouterInputImpl(this);
    }

    private static final class DeleteLogicRouterInputImpl implements DeleteLogicRouterInput {

        DeleteLogicRouterInputImpl(DeleteLogicRouterInputBuilder builder) {
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return DeleteLogicRouterInput.class;
        }

        @Override
        public String toString() {
            return "DeleteLogicRouterInput{" + "}";
        }
    }
}
