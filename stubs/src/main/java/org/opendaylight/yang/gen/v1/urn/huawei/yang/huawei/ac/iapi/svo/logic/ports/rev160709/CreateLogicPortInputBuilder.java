// Stand-in for a generated YANG binding builder of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.ports.rev160709;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class CreateLogicPortInputBuilder {

    public CreateLogicPortInputBuilder() {
    }

    public CreateLogicPortInputBuilder(CreateLogicPortInput base) {
    }

    public CreateLogicPortInput build() {
        return new CreateLogicPortInputImpl(this);
    }

    private static final class CreateLogicPortInputImpl implements CreateLogicPortInput {

        CreateLogicPortInputImpl(CreateLogicPortInputBuilder builder) {
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return CreateLogicPortInput.class;
        }

        @Override
        public String toString() {
            return "CreateLogicPortInput{" + "}";
        }
    }
}
