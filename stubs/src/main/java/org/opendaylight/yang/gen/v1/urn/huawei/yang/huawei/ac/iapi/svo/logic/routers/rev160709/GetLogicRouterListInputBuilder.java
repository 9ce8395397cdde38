// Stand-in for a generated YANG binding builder of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.routers.rev160709;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class GetLogicRouterListInputBuilder {

    public GetLogicRouterListInputBuilder() {
    }

    public GetLogicRouterListInputBuilder(GetLogicRouterListInput base) {
    }

    public GetLogicRouterListInput build() {
        return new GetLogicRouterListInputImpl(this);
    }

    private static final class GetLogicRouterListInputImpl implements GetLogicRouterListInput {

        GetLogicRouterListInputImpl(GetLogicRouterListInputBuilder builder) {
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return GetLogicRouterListInput.class;
        }

        @Override
        public String toString() {
            return "GetLogicRouterListInput{" + "}";
        }
    }
}
