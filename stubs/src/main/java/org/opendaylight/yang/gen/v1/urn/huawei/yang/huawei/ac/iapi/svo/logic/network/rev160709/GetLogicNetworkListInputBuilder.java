// Stand-in for a generated YANG binding builder of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.network.rev160709;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class GetLogicNetworkListInputBuilder {

    public GetLogicNetworkListInputBuilder() {
    }

    public GetLogicNetworkListInputBuilder(GetLogicNetworkListInput base) {
    }

    public GetLogicNetworkListInput build() {
        return new GetLogicNetworkListInputImpl(this);
    }

    private static final class GetLogicNetworkListInputImpl implements GetLogicNetworkListInput {

        GetLogicNetworkListInputImpl(GetLogicNetworkListInputBuilder builder) {
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return GetLogicNetworkListInput.class;
        }

        @Override
        public String toString() {
            return "GetLogicNetworkListInput{" + "}";
        }
    }
}
