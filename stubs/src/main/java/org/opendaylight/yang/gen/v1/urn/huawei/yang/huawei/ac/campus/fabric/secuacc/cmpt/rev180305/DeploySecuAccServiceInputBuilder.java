// Stand-in for a generated YANG binding builder of module revision rev180305.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.cmpt.rev180305;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class DeploySecuAccServiceInputBuilder {

    public DeploySecuAccServiceInputBuilder() {
    }

    public DeploySecuAccServiceInputBuilder(DeploySecuAccServiceInput base) {
    }

    public DeploySecuAccServiceInput build() {
        return new DeploySecuAccServiceInputImpl(this);
    }

    private static final class DeploySecuAccServiceInputImpl implements DeploySecuAccServiceInput {

        DeploySecuAccServiceInputImpl(DeploySecuAccServiceInputBuilder builder) {
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return DeploySecuAccServiceInput.class;
        }

        @Override
        public String toString() {
            return "DeploySecuAccServiceInput{" + "}";
        }
    }
}
