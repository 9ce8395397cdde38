// Stand-in for a generated YANG binding builder of module revision rev160914.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.external.gateway.rev160914;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class DeleteExternalGatewayInputBuilder {

    public DeleteExternalGatewayInputBuilder() {
    }

    public DeleteExternalGatewayInputBuilder(DeleteExternalGatewayInput base) {
    }

    public DeleteExternalGatewayInput build() {
        return new DeleteExternalGatewayInputImpl(this);
    }

    private static final class DeleteExternalGatewayInputImpl implements DeleteExternalGatewayInput {

        DeleteExternalGatewayInputImpl(DeleteExternalGatewayInputBuilder builder) {
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return DeleteExternalGatewayInput.class;
        }

        @Override
        public String toString() {
            return "DeleteExternalGatewayInput{" + "}";
        }
    }
}
