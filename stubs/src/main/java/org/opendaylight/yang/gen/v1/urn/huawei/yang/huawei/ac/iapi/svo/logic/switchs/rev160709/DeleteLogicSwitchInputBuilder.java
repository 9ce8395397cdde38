// Stand-in for a generated YANG binding builder of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.switchs.rev160709;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class DeleteLogicSwitchInputBuilder {

    public DeleteLogicSwitchInputBuilder() {
    }

    public DeleteLogicSwitchInputBuilder(DeleteLogicSwitchInput base) {
    }

    public DeleteLogicSwitchInput build() {
        return new DeleteLogicSwitchInputImpl(this);
    }

    private static final class DeleteLogicSwitchInputImpl implements DeleteLogicSwitchInput {

        DeleteLogicSwitchInputImpl(DeleteLogicSwitchInputBuilder builder) {
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return DeleteLogicSwitchInput.class;
        }

        @Override
        public String toString() {
            return "DeleteLogicSwitchInput{" + "}";
        }
    }
}
