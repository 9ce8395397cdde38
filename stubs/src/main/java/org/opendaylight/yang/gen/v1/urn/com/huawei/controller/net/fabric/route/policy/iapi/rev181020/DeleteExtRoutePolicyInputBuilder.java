// Stand-in for a generated YANG binding builder of module revision rev181020.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.iapi.rev181020;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class DeleteExtRoutePolicyInputBuilder {
    private String nameIdentity;
    private String vnId;

    public DeleteExtRoutePolicyInputBuilder() {
    }

    public String getNameIdentity() {
        return nameIdentity;
    }

    public DeleteExtRoutePolicyInputBuilder setNameIdentity(String value) {
        this.nameIdentity = value;
        return this;
    }

    public String getVnId() {
        return vnId;
    }

    public DeleteExtRoutePolicyInputBuilder setVnId(String value) {
        this.vnId = value;
        return this;
    }

    public DeleteExtRoutePolicyInput build() {
        return new DeleteExtRoutePolicyInputImpl(this);
    }

    private static final class DeleteExtRoutePolicyInputImpl implements DeleteExtRoutePolicyInput {
        private final String nameIdentity;
        private final String vnId;

        DeleteExtRoutePolicyInputImpl(DeleteExtRoutePolicyInputBuilder builder) {
            this.nameIdentity = builder.getNameIdentity();
            this.vnId = builder.getVnId();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return DeleteExtRoutePolicyInput.class;
        }

        public String getNameIdentity() {
            return nameIdentity;
        }

        public String getVnId() {
            return vnId;
        }

        @Override
        public String toString() {
            return "DeleteExtRoutePolicyInput{" + "nameIdentity=" + nameIdentity + ", " + "vnId=" + vnId + "}";
        }
    }
}
