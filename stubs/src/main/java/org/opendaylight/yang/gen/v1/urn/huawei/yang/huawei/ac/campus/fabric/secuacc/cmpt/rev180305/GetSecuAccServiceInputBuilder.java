// Stand-in for a generated YANG binding builder of module revision rev180305.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.cmpt.rev180305;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class GetSecuAccServiceInputBuilder {
    private Object vnId;

    public GetSecuAccServiceInputBuilder() {
    }

    public GetSecuAccServiceInputBuilder(GetSecuAccServiceInput base) {
        this.vnId = base.getVnId();
    }

    public Object getVnId() {
        return vnId;
    }

    public GetSecuAccServiceInputBuilder setVnId(Object value) {
        this.vnId = value;
        return this;
    }

    public GetSecuAccServiceInput build() {
        return new GetSecuAccServiceInputImpl(this);
    }

    private static final class GetSecuAccServiceInputImpl implements GetSecuAccServiceInput {
        private final Object vnId;

        GetSecuAccServiceInputImpl(GetSecuAccServiceInputBuilder builder) {
            this.vnId = builder.getVnId();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return GetSecuAccServiceInput.class;
        }

        public Object getVnId() {
            return vnId;
        }

        @Override
        public String toString() {
            return "GetSecuAccServiceInput{" + "vnId=" + vnId + "}";
        }
    }
}
