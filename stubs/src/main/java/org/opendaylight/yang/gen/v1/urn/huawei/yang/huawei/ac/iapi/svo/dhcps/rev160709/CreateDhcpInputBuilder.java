// Stand-in for a generated YANG binding builder of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.dhcps.rev160709;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class CreateDhcpInputBuilder {

    public CreateDhcpInputBuilder() {
    }

    public CreateDhcpInputBuilder(CreateDhcpInput base) {
    }

    public CreateDhcpInput build() {
        return new CreateDhcpInputImpl(this);
    }

    private static final class CreateDhcpInputImpl implements CreateDhcpInput {

        CreateDhcpInputImpl(CreateDhcpInputBuilder builder) {
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return CreateDhcpInput.class;
        }

        @Override
        public String toString() {
            return "CreateDhcpInput{" + "}";
        }
    }
}
