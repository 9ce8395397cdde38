// Stand-in for a generated YANG binding builder of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.network.rev160709;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class DeleteLogicNetworkInputBuilder {

    public DeleteLogicNetworkInputBuilder() {
    }

    public DeleteLogicNetworkInputBuilder(DeleteLogicNetworkInput base) {
    }

    public DeleteLogicNetworkInput build() {
        return new DeleteLogicNetworkInputImpl(this);
    }

    private static final class DeleteLogicNetworkInputImpl implements DeleteLogicNetworkInput {

        DeleteLogicNetworkInputImpl(DeleteLogicNetworkInputBuilder builder) {
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return DeleteLogicNetworkInput.class;
        }

        @Override
        public String toString() {
            return "DeleteLogicNetworkInput{" + "}";
        }
    }
}
