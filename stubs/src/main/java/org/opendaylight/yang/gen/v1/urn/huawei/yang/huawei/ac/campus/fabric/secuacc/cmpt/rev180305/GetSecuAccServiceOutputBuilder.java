// Stand-in for a generated YANG binding builder of module revision rev180305.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.cmpt.rev180305;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class GetSecuAccServiceOutputBuilder {

    public GetSecuAccServiceOutputBuilder() {
    }

    public GetSecuAccServiceOutputBuilder(GetSecuAccServiceOutput base) {
    }

    public GetSecuAccServiceOutput build() {
        return new GetSecuAccServiceOutputImpl(this);
    }

    private static final class GetSecuAccServiceOutputImpl implements GetSecuAccServiceOutput {

        GetSecuAccServiceOutputImpl(GetSecuAccServiceOutputBuilder builder) {
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return GetSecuAccServiceOutput.class;
        }

        @Override
        public String toString() {
            return "GetSecuAccServiceOutput{" + "}";
        }
    }
}
