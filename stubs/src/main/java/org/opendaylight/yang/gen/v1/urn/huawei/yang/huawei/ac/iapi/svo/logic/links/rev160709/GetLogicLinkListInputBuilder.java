// Stand-in for a generated YANG binding builder of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.links.rev160709;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class GetLogicLinkListInputBuilder {

    public GetLogicLinkListInputBuilder() {
    }

    public GetLogicLinkListInputBuilder(GetLogicLinkListInput base) {
    }

    public GetLogicLinkListInput build() {
        return new GetLogicLinkListInputImpl(this);
    }

    private static final class GetLogicLinkListInputImpl implements GetLogicLinkListInput {

        GetLogicLinkListInputImpl(GetLogicLinkListInputBuilder builder) {
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return GetLogicLinkListInput.class;
        }

        @Override
        public String toString() {
            return "GetLogicLinkListInput{" + "}";
        }
    }
}
