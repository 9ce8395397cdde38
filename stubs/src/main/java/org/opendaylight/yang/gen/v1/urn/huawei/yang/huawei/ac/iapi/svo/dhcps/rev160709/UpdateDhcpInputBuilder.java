// Stand-in for a generated YANG binding builder of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.dhcps.rev160709;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class UpdateDhcpInputBuilder {

    public UpdateDhcpInputBuilder() {
    }

    public UpdateDhcpInputBuilder(UpdateDhcpInput base) {
    }

    public UpdateDhcpInput build() {
        return new UpdateDhcpInputImpl(this);
    }

    private static final class UpdateDhcpInputImpl implements UpdateDhcpInput {

        UpdateDhcpInputImpl(UpdateDhcpInputBuilder builder) {
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return UpdateDhcpInput.class;
        }

        @Override
        public String toString() {
            return "UpdateDhcpInput{" + "}";
        }
    }
}
