// Stand-in for a generated YANG binding builder of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.network.rev160709;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class CreateLogicNetworkInputBuilder {

    public CreateLogicNetworkInputBuilder() {
    }

    public CreateLogicNetworkInputBuilder(CreateLogicNetworkInput base) {
    }

    public CreateLogicNetworkInput build() {
        return new CreateLogicNetworkInputImpl(this);
    }

    private static final class CreateLogicNetworkInputImpl implements CreateLogicNetworkInput {

        CreateLogicNetworkInputImpl(CreateLogicNetworkInputBuilder builder) {
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return CreateLogicNetworkInput.class;
        }

        @Override
        public String toString() {
            return "CreateLogicNetworkInput{" + "}";
        }
    }
}
