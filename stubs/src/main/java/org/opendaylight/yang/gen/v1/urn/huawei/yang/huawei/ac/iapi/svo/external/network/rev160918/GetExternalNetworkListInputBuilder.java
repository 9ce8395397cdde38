// Stand-in for a generated YANG binding builder of module revision rev160918.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.external.network.rev160918;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class GetExternalNetworkListInputBuilder {

    public GetExternalNetworkListInputBuilder() {
    }

    public GetExternalNetworkListInputBuilder(GetExternalNetworkListInput base) {
    }

    public GetExternalNetworkListInput build() {
        return new GetExternalNetworkListInputImpl(this);
    }

    private static final class GetExternalNetworkListInputImpl implements GetExternalNetworkListInput {

        GetExternalNetworkListInputImpl(GetExternalNetworkListInputBuilder builder) {
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return GetExternalNetworkListInput.class;
        }

        @Override
        public String toString() {
            return "GetExternalNetworkListInput{" + "}";
        }
    }
}
