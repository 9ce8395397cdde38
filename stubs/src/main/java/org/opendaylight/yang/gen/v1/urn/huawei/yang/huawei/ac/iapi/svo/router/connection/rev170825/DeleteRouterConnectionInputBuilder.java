// Stand-in for a generated YANG binding builder of module revision rev170825.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.router.connection.rev170825;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class DeleteRouterConnectionInputBuilder {

    public DeleteRouterConnectionInputBuilder() {
    }

    public DeleteRouterConnectionInputBuilder(DeleteRouterConnectionInput base) {
    }

    public DeleteRouterConnectionInput build() {
        return new DeleteRouterConnectionInputImpl(this);
    }

    private static final class DeleteRouterConnectionInputImpl implements DeleteRouterConnectionInput {

        DeleteRouterConnectionInputImpl(DeleteRouterConnectionInputBuilder builder) {
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return DeleteRouterConnectionInput.class;
        }

        @Override
        public String toString() {
            return "DeleteRouterConnectionInput{" + "}";
        }
    }
}
