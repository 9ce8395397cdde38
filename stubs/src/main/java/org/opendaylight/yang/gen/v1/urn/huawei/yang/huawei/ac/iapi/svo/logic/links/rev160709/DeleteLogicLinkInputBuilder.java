// Stand-in for a generated YANG binding builder of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.links.rev160709;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class DeleteLogicLinkInputBuilder {

    public DeleteLogicLinkInputBuilder() {
    }

    public DeleteLogicLinkInputBuilder(DeleteLogicLinkInput base) {
    }

    public DeleteLogicLinkInput build() {
        return new DeleteLogicLinkInputImpl(this);
    }

    private static final class DeleteLogicLinkInputImpl implements DeleteLogicLinkInput {

        DeleteLogicLinkInputImpl(DeleteLogicLinkInputBuilder builder) {
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return DeleteLogicLinkInput.class;
        }

        @Override
        public String toString() {
            return "DeleteLogicLinkInput{" + "}";
        }
    }
}
