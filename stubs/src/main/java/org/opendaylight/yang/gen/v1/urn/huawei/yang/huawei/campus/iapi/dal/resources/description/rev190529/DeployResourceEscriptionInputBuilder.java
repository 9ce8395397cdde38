// Stand-in for a generated YANG binding builder of module revision rev190529.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.iapi.dal.resources.description.rev190529;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class DeployResourceEscriptionInputBuilder {

    public DeployResourceEscriptionInputBuilder() {
    }

    public DeployResourceEscriptionInputBuilder(DeployResourceEscriptionInput base) {
    }

    public DeployResourceEscriptionInput build() {
        return new DeployResourceEscriptionInputImpl(this);
    }

    private static final class DeployResourceEscriptionInputImpl implements DeployResourceEscriptionInput {

        DeployResourceEscriptionInputImpl(DeployResourceEscriptionInputBuilder builder) {
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return DeployResourceEscriptionInput.class;
        }

        @Override
        public String toString() {
            return "DeployResourceEscriptionInput{" + "}";
        }
    }
}
