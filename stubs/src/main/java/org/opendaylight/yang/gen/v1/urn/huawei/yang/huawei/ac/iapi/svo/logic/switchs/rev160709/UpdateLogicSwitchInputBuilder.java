// Stand-in for a generated YANG binding builder of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.switchs.rev160709;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class UpdateLogicSwitchInputBuilder {

    public UpdateLogicSwitchInputBuilder() {
    }

    public UpdateLogicSwitchInputBuilder(UpdateLogicSwitchInput base) {
    }

    public UpdateLogicSwitchInput build() {
        return new UpdateLogicSwitchInputImpl(this);
    }

    private static final class UpdateLogicSwitchInputImpl implements UpdateLogicSwitchInput {

        UpdateLogicSwitchInputImpl(UpdateLogicSwitchInputBuilder builder) {
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return UpdateLogicSwitchInput.class;
        }

        @Override
        public String toString() {
            return "UpdateLogicSwitchInput{" + "}";
        }
    }
}
