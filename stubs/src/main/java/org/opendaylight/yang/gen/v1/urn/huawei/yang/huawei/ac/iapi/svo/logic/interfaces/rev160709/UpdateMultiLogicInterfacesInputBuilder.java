// Stand-in for a generated YANG binding builder of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.interfaces.rev160709;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class UpdateMultiLogicInterfacesInputBuilder {

    public UpdateMultiLogicInterfacesInputBuilder() {
    }

    public UpdateMultiLogicInterfacesInputBuilder(UpdateMultiLogicInterfacesInput base) {
    }

    public UpdateMultiLogicInterfacesInput build() {
        return new UpdateMultiLogicInterfacesInputImpl(this);
    }

    private static final class UpdateMultiLogicInterfacesInputImpl implements UpdateMultiLogicInterfacesInput {

        UpdateMultiLogicInterfacesInputImpl(UpdateMultiLogicInterfacesInputBuilder builder) {
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return UpdateMultiLogicInterfacesInput.class;
        }

        @Override
        public String toString() {
            return "UpdateMultiLogicInterfacesInput{" + "}";
        }
    }
}
