// Stand-in for a generated YANG binding builder of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.dhcps.rev160709;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class DeleteDhcpInputBuilder {

    public DeleteDhcpInputBuilder() {
    }

    public DeleteDhcpInputBuilder(DeleteDhcpInput base) {
    }

    public DeleteDhcpInput build() {
        return new DeleteDhcpInputImpl(this);
    }

    private static final class DeleteDhcpInputImpl implements DeleteDhcpInput {

        DeleteDhcpInputImpl(DeleteDhcpInputBuilder builder) {
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return DeleteDhcpInput.class;
        }

        @Override
        public String toString() {
            return "DeleteDhcpInput{" + "}";
        }
    }
}
