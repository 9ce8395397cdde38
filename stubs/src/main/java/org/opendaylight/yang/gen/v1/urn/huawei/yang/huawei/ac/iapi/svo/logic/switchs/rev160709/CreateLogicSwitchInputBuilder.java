// Stand-in for a generated YANG binding builder of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.switchs.rev160709;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class CreateLogicSwitchInputBuilder {

    public CreateLogicSwitchInputBuilder() {
    }

    public CreateLogicSwitchInputBuilder(CreateLogicSwitchInput base) {
    }

    public CreateLogicSwitchInput build() {
        return new CreateLogicSwitchInputImpl(this);
    }

    private static final class CreateLogicSwitchInputImpl implements CreateLogicSwitchInput {

        CreateLogicSwitchInputImpl(CreateLogicSwitchInputBuilder builder) {
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return CreateLogicSwitchInput.class;
        }

        @Override
        public String toString() {
            return "CreateLogicSwitchInput{" + "}";
        }
    }
}
