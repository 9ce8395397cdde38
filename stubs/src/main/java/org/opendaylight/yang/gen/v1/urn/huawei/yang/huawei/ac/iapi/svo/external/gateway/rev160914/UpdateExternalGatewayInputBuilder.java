// Stand-in for a generated YANG binding builder of module revision rev160914.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.external.gateway.rev160914;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class UpdateExternalGatewayInputBuilder {

    public UpdateExternalGatewayInputBuilder() {
    }

    public UpdateExternalGatewayInputBuilder(UpdateExternalGatewayInput base) {
    }

    public UpdateExternalGatewayInput build() {
        return new UpdateExternalGatewayInputImpl(this);
    }

    private static final class UpdateExternalGatewayInputImpl implements UpdateExternalGatewayInput {

        UpdateExternalGatewayInputImpl(UpdateExternalGatewayInputBuilder builder) {
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return UpdateExternalGatewayInput.class;
        }

        @Override
        public String toString() {
            return "UpdateExternalGatewayInput{" + "}";
        }
    }
}
