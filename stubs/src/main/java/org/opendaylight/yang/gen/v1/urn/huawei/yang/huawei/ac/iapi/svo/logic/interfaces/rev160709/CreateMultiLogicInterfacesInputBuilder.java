// Stand-in for a generated YANG binding builder of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.interfaces.rev160709;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class CreateMultiLogicInterfacesInputBuilder {

    public CreateMultiLogicInterfacesInputBuilder() {
    }

    public CreateMultiLogicInterfacesInputBuilder(CreateMultiLogicInterfacesInput base) {
    }

    public CreateMultiLogicInterfacesInput build() {
        return new CreateMultiLogicInterfacesInputImpl(this);
    }

    private static final class CreateMultiLogicInterfacesInputImpl implements CreateMultiLogicInterfacesInput {

        CreateMultiLogicInterfacesInputImpl(CreateMultiLogicInterfacesInputBuilder builder) {
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return CreateMultiLogicInterfacesInput.class;
        }

        @Override
        public String toString() {
            return "CreateMultiLogicInterfacesInput{" + "}";
        }
    }
}
