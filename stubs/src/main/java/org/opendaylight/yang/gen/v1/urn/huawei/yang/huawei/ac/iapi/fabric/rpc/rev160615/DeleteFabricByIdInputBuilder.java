// Stand-in for a generated YANG binding builder of module revision rev160615.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.fabric.rpc.rev160615;


/**
 * Lacks the generated builder's copy constructor, and its built inputs compare by identity, not by
 * value as generated ones do.
 */
public class DeleteFabricByIdInputBuilder {
    private String id;
    private String userId;

    public DeleteFabricByIdInputBuilder() {
    }

    public String getId() {
        return id;
    }

    public DeleteFabricByIdInputBuilder setId(String value) {
        this.id = value;
        return this;
    }

    public String getUserId() {
        return userId;
    }

    public DeleteFabricByIdInputBuilder setUserId(String value) {
        this.userId = value;
        return this;
    }

    public DeleteFabricByIdInput build() {
        return new DeleteFabricByIdInputImpl(this);
    }

    private static final class DeleteFabricByIdInputImpl implements DeleteFabricByIdInput {
        private final String id;
        private final String userId;

        DeleteFabricByIdInputImpl(DeleteFabricByIdInputBuilder builder) {
            this.id = builder.getId();
            this.userId = builder.getUserId();
        }

        @Override
        public Class<? extends DeleteFabricByIdInput> implementedInterface() {
            return DeleteFabricByIdInput.class;
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public String getUserId() {
            return userId;
        }

        @Override
        public String toString() {
            return "DeleteFabricByIdInput{" + "id=" + id + ", " + "userId=" + userId + "}";
        }
    }
}
