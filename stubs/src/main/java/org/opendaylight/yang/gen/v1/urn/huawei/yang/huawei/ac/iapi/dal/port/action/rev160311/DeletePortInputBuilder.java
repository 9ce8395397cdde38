// Stand-in for a generated YANG binding builder of module revision rev160311.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.dal.port.action.rev160311;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class DeletePortInputBuilder {

    public DeletePortInputBuilder() {
    }

    public DeletePortInputBuilder(DeletePortInput base) {
    }

    public DeletePortInput build() {
        return new DeletePortInputImpl(this);
    }

    private static final class DeletePortInputImpl implements DeletePortInput {

        DeletePortInputImpl(DeletePortInputBuilder builder) {
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return DeletePortInput.class;
        }

        @Override
        public String toString() {
            return "DeletePortInput{" + "}";
        }
    }
}
