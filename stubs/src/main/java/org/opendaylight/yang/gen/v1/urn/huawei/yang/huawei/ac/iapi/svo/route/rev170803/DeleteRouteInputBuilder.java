// Stand-in for a generated YANG binding builder of module revision rev170803.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.route.rev170803;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class DeleteRouteInputBuilder {

    public DeleteRouteInputBuilder() {
    }

    public DeleteRouteInputBuilder(DeleteRouteInput base) {
    }

    public DeleteRouteInput build() {
        return new DeleteRouteInputImpl(this);
    }

    private static final class DeleteRouteInputImpl implements DeleteRouteInput {

        DeleteRouteInputImpl(DeleteRouteInputBuilder builder) {
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return DeleteRouteInput.class;
        }

        @Override
        public String toString() {
            return "DeleteRouteInput{" + "}";
        }
    }
}
