// Stand-in for a generated YANG binding builder of module revision rev170803.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.route.rev170803;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class UpdateRouteInputBuilder {

    public UpdateRouteInputBuilder() {
    }

    public UpdateRouteInputBuilder(UpdateRouteInput base) {
    }

    public UpdateRouteInput build() {
        return new UpdateRouteInputImpl(this);
    }

    private static final class UpdateRouteInputImpl implements UpdateRouteInput {

        UpdateRouteInputImpl(UpdateRouteInputBuilder builder) {
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return UpdateRouteInput.class;
        }

        @Override
        public String toString() {
            return "UpdateRouteInput{" + "}";
        }
    }
}
