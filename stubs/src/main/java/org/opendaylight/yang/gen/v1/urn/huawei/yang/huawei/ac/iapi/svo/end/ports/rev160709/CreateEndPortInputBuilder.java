// Stand-in for a generated YANG binding builder of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.end.ports.rev160709;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class CreateEndPortInputBuilder {

    public CreateEndPortInputBuilder() {
    }

    public CreateEndPortInputBuilder(CreateEndPortInput base) {
    }

    public CreateEndPortInput build() {
        return new CreateEndPortInputImpl(this);
    }

    private static final class CreateEndPortInputImpl implements CreateEndPortInput {

        CreateEndPortInputImpl(CreateEndPortInputBuilder builder) {
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return CreateEndPortInput.class;
        }

        @Override
        public String toString() {
            return "CreateEndPortInput{" + "}";
        }
    }
}
