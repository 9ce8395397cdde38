// Stand-in for a generated YANG binding builder of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.interfaces.rev160709;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class DeleteLogicInterfaceInputBuilder {

    public DeleteLogicInterfaceInputBuilder() {
    }

    public DeleteLogicInterfaceInputBuilder(DeleteLogicInterfaceInput base) {
    }

    public DeleteLogicInterfaceInput build() {
        return new DeleteLogicInterfaceInputImpl(this);
    }

    private static final class DeleteLogicInterfaceInputImpl implements DeleteLogicInterfaceInput {

        DeleteLogicInterfaceInputImpl(DeleteLogicInterfaceInputBuilder builder) {
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return DeleteLogicInterfaceInput.class;
        }

        @Override
        public String toString() {
            return "DeleteLogicInterfaceInput{" + "}";
        }
    }
}
