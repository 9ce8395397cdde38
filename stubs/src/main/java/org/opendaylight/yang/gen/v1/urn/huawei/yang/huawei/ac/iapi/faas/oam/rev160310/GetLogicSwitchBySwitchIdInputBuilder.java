// Stand-in for a generated YANG binding builder of module revision rev160310.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.faas.oam.rev160310;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class GetLogicSwitchBySwitchIdInputBuilder {

    public GetLogicSwitchBySwitchIdInputBuilder() {
    }

    public GetLogicSwitchBySwitchIdInputBuilder(GetLogicSwitchBySwitchIdInput base) {
    }

    public GetLogicSwitchBySwitchIdInput build() {
        return new GetLogicSwitchBySwitchIdInputImpl(this);
    }

    private static final class GetLogicSwitchBySwitchIdInputImpl implements GetLogicSwitchBySwitchIdInput {

        GetLogicSwitchBySwitchIdInputImpl(GetLogicSwitchBySwitchIdInputBuilder builder) {
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return GetLogicSwitchBySwitchIdInput.class;
        }

        @Override
        public String toString() {
            return "GetLogicSwitchBySwitchIdInput{" + "}";
        }
    }
}
