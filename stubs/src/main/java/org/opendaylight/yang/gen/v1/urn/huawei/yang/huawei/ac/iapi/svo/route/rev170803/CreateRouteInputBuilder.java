// Stand-in for a generated YANG binding builder of module revision rev170803.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.route.rev170803;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class CreateRouteInputBuilder {

    public CreateRouteInputBuilder() {
    }

    public CreateRouteInputBuilder(CreateRouteInput base) {
    }

    public CreateRouteInput build() {
        return new CreateRouteInputImpl(this);
    }

    private static final class CreateRouteInputImpl implements CreateRouteInput {

        CreateRouteInputImpl(CreateRouteInputBuilder builder) {
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return CreateRouteInput.class;
        }

        @Override
        public String toString() {
            return "CreateRouteInput{" + "}";
        }
    }
}
