// Stand-in for a generated YANG binding builder of module revision rev160918.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.external.network.rev160918;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class DeleteExternalNetworkInputBuilder {

    public DeleteExternalNetworkInputBuilder() {
    }

    public DeleteExternalNetworkInputBuilder(DeleteExternalNetworkInput base) {
    }

    public DeleteExternalNetworkInput build() {
        return new DeleteExternalNetworkInputImpl(this);
    }

    private static final class DeleteExternalNetworkInputImpl implements DeleteExternalNetworkInput {

        DeleteExternalNetworkInputImpl(DeleteExternalNetworkInputBuilder builder) {
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return DeleteExternalNetworkInput.class;
        }

        @Override
        public String toString() {
            return "DeleteExternalNetworkInput{" + "}";
        }
    }
}
