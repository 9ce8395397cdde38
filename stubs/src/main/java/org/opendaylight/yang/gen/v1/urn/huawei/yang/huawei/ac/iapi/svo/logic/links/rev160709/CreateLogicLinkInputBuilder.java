// Stand-in for a generated YANG binding builder of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.links.rev160709;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class CreateLogicLinkInputBuilder {

    public CreateLogicLinkInputBuilder() {
    }

    public CreateLogicLinkInputBuilder(CreateLogicLinkInput base) {
    }

    public CreateLogicLinkInput build() {
        return new CreateLogicLinkInputImpl(this);
    }

    private static final class CreateLogicLinkInputImpl implements CreateLogicLinkInput {

        CreateLogicLinkInputImpl(CreateLogicLinkInputBuilder builder) {
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return CreateLogicLinkInput.class;
        }

        @Override
        public String toString() {
            return "CreateLogicLinkInput{" + "}";
        }
    }
}
