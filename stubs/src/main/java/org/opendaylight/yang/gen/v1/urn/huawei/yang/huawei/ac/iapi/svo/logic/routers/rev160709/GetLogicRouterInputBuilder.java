// Stand-in for a generated YANG binding builder of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.routers.rev160709;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class GetLogicRouterInputBuilder {

    public GetLogicRouterInputBuilder() {
    }

    public GetLogicRouterInputBuilder(GetLogicRouterInput base) {
    }

    public GetLogicRouterInput build() {
        return new GetLogicRouterInputImpl(this);
    }

    private static final class GetLogicRouterInputImpl implements GetLogicRouterInput {

        GetLogicRouterInputImpl(GetLogicRouterInputBuilder builder) {
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return GetLogicRouterInput.class;
        }

        @Override
        public String toString() {
            return "GetLogicRouterInput{" + "}";
        }
    }
}
