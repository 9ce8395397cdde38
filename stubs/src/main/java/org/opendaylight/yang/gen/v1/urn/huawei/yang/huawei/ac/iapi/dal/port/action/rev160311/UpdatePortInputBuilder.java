// Stand-in for a generated YANG binding builder of module revision rev160311.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.dal.port.action.rev160311;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class UpdatePortInputBuilder {

    public UpdatePortInputBuilder() {
    }

    public UpdatePortInputBuilder(UpdatePortInput base) {
    }

    public UpdatePortInput build() {
        return new UpdatePortInputImpl(this);
    }

    private static final class UpdatePortInputImpl implements UpdatePortInput {

        UpdatePortInputImpl(UpdatePortInputBuilder builder) {
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return UpdatePortInput.class;
        }

        @Override
        public String toString() {
            return "UpdatePortInput{" + "}";
        }
    }
}
