// Stand-in for a generated YANG binding builder of module revision rev170825.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.router.connection.rev170825;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class UpdateRouterConnectionInputBuilder {

    public UpdateRouterConnectionInputBuilder() {
    }

    public UpdateRouterConnectionInputBuilder(UpdateRouterConnectionInput base) {
    }

    public UpdateRouterConnectionInput build() {
        return new UpdateRouterConnectionInputImpl(this);
    }

    private static final class UpdateRouterConnectionInputImpl implements UpdateRouterConnectionInput {

        UpdateRouterConnectionInputImpl(UpdateRouterConnectionInputBuilder builder) {
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return UpdateRouterConnectionInput.class;
        }

        @Override
        public String toString() {
            return "UpdateRouterConnectionInput{" + "}";
        }
    }
}
