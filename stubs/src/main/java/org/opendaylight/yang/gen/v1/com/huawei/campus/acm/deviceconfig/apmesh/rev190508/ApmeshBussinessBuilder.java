// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apmesh.rev190508;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apmesh.rev190508.apmesh.bussiness.MeshCfgs;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;

public class ApmeshBussinessBuilder {
    private List<MeshCfgs> fMeshCfgs;
    private Password fMeshPwd;

    public ApmeshBussinessBuilder() {
    }

    public ApmeshBussinessBuilder(ApmeshBussiness base) {
        this.fMeshCfgs = base.getMeshCfgs();
        this.fMeshPwd = base.getMeshPwd();
    }

    public ApmeshBussinessBuilder setMeshCfgs(List<MeshCfgs> value) {
        this.fMeshCfgs = value;
        return this;
    }

    public List<MeshCfgs> getMeshCfgs() {
        return fMeshCfgs;
    }

    public ApmeshBussinessBuilder setMeshPwd(Password value) {
        this.fMeshPwd = value;
        return this;
    }

    public Password getMeshPwd() {
        return fMeshPwd;
    }

    public ApmeshBussiness build() {
        return new Impl(this);
    }

    private static final class Impl implements ApmeshBussiness {
        private final List<MeshCfgs> fMeshCfgs;
        private final Password fMeshPwd;

        Impl(ApmeshBussinessBuilder builder) {
            this.fMeshCfgs = builder.fMeshCfgs;
            this.fMeshPwd = builder.fMeshPwd;
        }

        @Override
        public Class<ApmeshBussiness> implementedInterface() {
            return ApmeshBussiness.class;
        }

        @Override
        public List<MeshCfgs> getMeshCfgs() {
            return fMeshCfgs;
        }

        @Override
        public Password getMeshPwd() {
            return fMeshPwd;
        }

        @Override
        public boolean equals(Object other) {
            // Equality is limited to this Impl class. The generated bindings accept any
            // ApmeshBussiness implementation.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fMeshCfgs, fMeshPwd};
        }

        @Override
        public String toString() {
            // Values print by position with no field names. The generated bindings label each
            // field.
            return "ApmeshBussiness" + java.util.Arrays.deepToString(values());
        }
    }
}
