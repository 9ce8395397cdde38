// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apmesh.rev190508.apmesh.bussiness;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apmesh.rev190508.mesh.cfg.MemberList;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

public class MeshCfgsBuilder {
    private List<MemberList> fMemberList;
    private String fMeshId;
    private String fMeshName;
    private OperationBase fOperation;
    private Boolean fRadio2point4gEnable;
    private Boolean fRadio5gEnable;
    private Boolean fRadio5gSecondEnable;
    private String fScene;
    private Boolean fWhiteListEnable;
    private List<String> fWhitelist;
    private String fVlan;
    private java.util.List<String> fMppList;
    private String fConfigRole;

    public MeshCfgsBuilder() {
    }

    /**
     * Only a full MeshCfgs can seed this builder. The generated bindings also offer a constructor
     * taking just the MeshCfg grouping.
     */
    public MeshCfgsBuilder(MeshCfgs base) {
        this.fMemberList = base.getMemberList();
        this.fMeshId = base.getMeshId();
        this.fMeshName = base.getMeshName();
        this.fOperation = base.getOperation();
        this.fRadio2point4gEnable = base.isRadio2point4gEnable();
        this.fRadio5gEnable = base.isRadio5gEnable();
        this.fRadio5gSecondEnable = base.isRadio5gSecondEnable();
        this.fScene = base.getScene();
        this.fWhiteListEnable = base.isWhiteListEnable();
        this.fWhitelist = base.getWhitelist();
        this.fVlan = base.getVlan();
        this.fMppList = base.getMppList();
        this.fConfigRole = base.getConfigRole();
    }

    public MeshCfgsBuilder setMemberList(List<MemberList> value) {
        this.fMemberList = value;
        return this;
    }

    public List<MemberList> getMemberList() {
        return fMemberList;
    }

    public MeshCfgsBuilder setMeshId(String value) {
        this.fMeshId = value;
        return this;
    }

    public String getMeshId() {
        return fMeshId;
    }

    public MeshCfgsBuilder setMeshName(String value) {
        this.fMeshName = value;
        return this;
    }

    public String getMeshName() {
        return fMeshName;
    }

    public MeshCfgsBuilder setOperation(OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public OperationBase getOperation() {
        return fOperation;
    }

    public MeshCfgsBuilder setRadio2point4gEnable(Boolean value) {
        this.fRadio2point4gEnable = value;
        return this;
    }

    public Boolean isRadio2point4gEnable() {
        return fRadio2point4gEnable;
    }

    public MeshCfgsBuilder setRadio5gEnable(Boolean value) {
        this.fRadio5gEnable = value;
        return this;
    }

    public Boolean isRadio5gEnable() {
        return fRadio5gEnable;
    }

    public MeshCfgsBuilder setRadio5gSecondEnable(Boolean value) {
        this.fRadio5gSecondEnable = value;
        return this;
    }

    public Boolean isRadio5gSecondEnable() {
        return fRadio5gSecondEnable;
    }

    public MeshCfgsBuilder setScene(String value) {
        this.fScene = value;
        return this;
    }

    public String getScene() {
        return fScene;
    }

    public MeshCfgsBuilder setWhiteListEnable(Boolean value) {
        this.fWhiteListEnable = value;
        return this;
    }

    public Boolean isWhiteListEnable() {
        return fWhiteListEnable;
    }

    public MeshCfgsBuilder setWhitelist(List<String> value) {
        this.fWhitelist = value;
        return this;
    }

    public List<String> getWhitelist() {
        return fWhitelist;
    }

    public MeshCfgsBuilder setVlan(String value) {
        this.fVlan = value;
        return this;
    }

    public String getVlan() {
        return fVlan;
    }

    public MeshCfgsBuilder setMppList(java.util.List<String> value) {
        this.fMppList = value;
        return this;
    }

    public java.util.List<String> getMppList() {
        return fMppList;
    }

    public MeshCfgsBuilder setConfigRole(String value) {
        this.fConfigRole = value;
        return this;
    }

    public String getConfigRole() {
        return fConfigRole;
    }

    public MeshCfgs build() {
        return new Impl(this);
    }

    private static final class Impl implements MeshCfgs {
        private final List<MemberList> fMemberList;
        private final String fMeshId;
        private final String fMeshName;
        private final OperationBase fOperation;
        private final Boolean fRadio2point4gEnable;
        private final Boolean fRadio5gEnable;
        private final Boolean fRadio5gSecondEnable;
        private final String fScene;
        private final Boolean fWhiteListEnable;
        private final List<String> fWhitelist;
        private final String fVlan;
        private final java.util.List<String> fMppList;
        private final String fConfigRole;

        Impl(MeshCfgsBuilder builder) {
            this.fMemberList = builder.fMemberList;
            this.fMeshId = builder.fMeshId;
            this.fMeshName = builder.fMeshName;
            this.fOperation = builder.fOperation;
            this.fRadio2point4gEnable = builder.fRadio2point4gEnable;
            this.fRadio5gEnable = builder.fRadio5gEnable;
            this.fRadio5gSecondEnable = builder.fRadio5gSecondEnable;
            this.fScene = builder.fScene;
            this.fWhiteListEnable = builder.fWhiteListEnable;
            this.fWhitelist = builder.fWhitelist;
            this.fVlan = builder.fVlan;
            this.fMppList = builder.fMppList;
            this.fConfigRole = builder.fConfigRole;
        }

        @Override
        public Class<MeshCfgs> implementedInterface() {
            return MeshCfgs.class;
        }

        @Override
        public List<MemberList> getMemberList() {
            return fMemberList;
        }

        @Override
        public String getMeshId() {
            return fMeshId;
        }

        @Override
        public String getMeshName() {
            return fMeshName;
        }

        @Override
        public OperationBase getOperation() {
            return fOperation;
        }

        @Override
        public Boolean isRadio2point4gEnable() {
            return fRadio2point4gEnable;
        }

        @Override
        public Boolean isRadio5gEnable() {
            return fRadio5gEnable;
        }

        @Override
        public Boolean isRadio5gSecondEnable() {
            return fRadio5gSecondEnable;
        }

        @Override
        public String getScene() {
            return fScene;
        }

        @Override
        public Boolean isWhiteListEnable() {
            return fWhiteListEnable;
        }

        @Override
        public List<String> getWhitelist() {
            return fWhitelist;
        }

        @Override
        public String getVlan() {
            return fVlan;
        }

        @Override
        public java.util.List<String> getMppList() {
            return fMppList;
        }

        @Override
        public String getConfigRole() {
            return fConfigRole;
        }

        @Override
        public boolean equals(Object other) {
            // Only another instance of this Impl can be equal, compared over all thirteen values
            // in values() order. The generated bindings compare against any MeshCfgs
            // implementation through its getters.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            // The array order drives deepHashCode and the toString layout, so every new field must
            // be listed here too.
            return new Object[] {fMemberList, fMeshId, fMeshName, fOperation, fRadio2point4gEnable, fRadio5gEnable, fRadio5gSecondEnable, fScene, fWhiteListEnable, fWhitelist, fVlan, fMppList, fConfigRole};
        }

        @Override
        public String toString() {
            // The thirteen values print by position with no field names. The generated bindings
            // label each field.
            return "MeshCfgs" + java.util.Arrays.deepToString(values());
        }
    }
}
