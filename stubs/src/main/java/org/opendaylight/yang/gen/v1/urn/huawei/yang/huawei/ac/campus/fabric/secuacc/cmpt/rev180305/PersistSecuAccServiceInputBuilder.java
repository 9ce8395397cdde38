// Stand-in for a generated YANG binding builder of module revision rev180305.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.cmpt.rev180305;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class PersistSecuAccServiceInputBuilder {

    public PersistSecuAccServiceInputBuilder() {
    }

    public PersistSecuAccServiceInputBuilder(PersistSecuAccServiceInput base) {
    }

    public PersistSecuAccServiceInput build() {
        return new PersistSecuAccServiceInputImpl(this);
    }

    private static final class PersistSecuAccServiceInputImpl implements PersistSecuAccServiceInput {

        PersistSecuAccServiceInputImpl(PersistSecuAccServiceInputBuilder builder) {
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return PersistSecuAccServiceInput.class;
        }

        @Override
        public String toString() {
            return "PersistSecuAccServiceInput{" + "}";
        }
    }
}
