// Stand-in for a generated YANG binding builder of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.routers.rev160709;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class CreateLogicRouterInputBuilder {

    public CreateLogicRouterInputBuilder() {
    }

    public CreateLogicRouterInputBuilder(CreateLogicRouterInput base) {
    }

    public CreateLogicRouterInput build() {
        return new CreateLogicRouterInputImpl(this);
    }

    private static final class CreateLogicRouterInputImpl implements CreateLogicRouterInput {

        CreateLogicRouterInputImpl(CreateLogicRouterInputBuilder builder) {
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return CreateLogicRouterInput.class;
        }

        @Override
        public String toString() {
            return "CreateLogicRouterInput{" + "}";
        }
    }
}
