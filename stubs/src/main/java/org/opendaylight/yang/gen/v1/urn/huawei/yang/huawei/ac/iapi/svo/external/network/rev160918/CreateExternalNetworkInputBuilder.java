// Stand-in for a generated YANG binding builder of module revision rev160918.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.external.network.rev160918;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class CreateExternalNetworkInputBuilder {

    public CreateExternalNetworkInputBuilder() {
    }

    public CreateExternalNetworkInputBuilder(CreateExternalNetworkInput base) {
    }

    public CreateExternalNetworkInput build() {
        return new CreateExternalNetworkInputImpl(this);
    }

    private static final class CreateExternalNetworkInputImpl implements CreateExternalNetworkInput {

        CreateExternalNetworkInputImpl(CreateExternalNetworkInputBuilder builder) {
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return CreateExternalNetworkInput.class;
        }

        @Override
        public String toString() {
            return "CreateExternalNetworkInput{" + "}";
        }
    }
}
