// Stand-in for a generated YANG binding builder of module revision rev170825.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.router.connection.rev170825;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class CreateRouterConnectionInputBuilder {

    public CreateRouterConnectionInputBuilder() {
    }

    public CreateRouterConnectionInputBuilder(CreateRouterConnectionInput base) {
    }

    public CreateRouterConnectionInput build() {
        return new CreateRouterConnectionInputImpl(this);
    }

    private static final class CreateRouterConnectionInputImpl implements CreateRouterConnectionInput {

        CreateRouterConnectionInputImpl(CreateRouterConnectionInputBuilder builder) {
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return CreateRouterConnectionInput.class;
        }

        @Override
        public String toString() {
            return "CreateRouterConnectionInput{" + "}";
        }
    }
}
