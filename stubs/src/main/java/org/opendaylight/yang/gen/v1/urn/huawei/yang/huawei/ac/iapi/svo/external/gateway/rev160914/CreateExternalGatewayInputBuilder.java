// Stand-in for a generated YANG binding builder of module revision rev160914.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.external.gateway.rev160914;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class CreateExternalGatewayInputBuilder {

    public CreateExternalGatewayInputBuilder() {
    }

    public CreateExternalGatewayInputBuilder(CreateExternalGatewayInput base) {
    }

    public CreateExternalGatewayInput build() {
        return new CreateExternalGatewayInputImpl(this);
    }

    private static final class CreateExternalGatewayInputImpl implements CreateExternalGatewayInput {

        CreateExternalGatewayInputImpl(CreateExternalGatewayInputBuilder builder) {
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return CreateExternalGatewayInput.class;
        }

        @Override
        public String toString() {
            return "CreateExternalGatewayInput{" + "}";
        }
    }
}
