// Stand-in for a generated YANG binding builder of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.ports.rev160709;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class DeleteLogicPortInputBuilder {

    public DeleteLogicPortInputBuilder() {
    }

    public DeleteLogicPortInputBuilder(DeleteLogicPortInput base) {
    }

    public DeleteLogicPortInput build() {
        return new DeleteLogicPortInputImpl(this);
    }

    private static final class DeleteLogicPortInputImpl implements DeleteLogicPortInput {

        DeleteLogicPortInputImpl(DeleteLogicPortInputBuilder builder) {
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return DeleteLogicPortInput.class;
        }

        @Override
        public String toString() {
            return "DeleteLogicPortInput{" + "}";
        }
    }
}
