// Stand-in for a generated YANG binding builder of module revision rev180305.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.cmpt.rev180305;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.DeployStatus;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class GetSecuAccDeployStatusOutputBuilder {
    private DeployStatus status;

    public GetSecuAccDeployStatusOutputBuilder() {
    }

    public GetSecuAccDeployStatusOutputBuilder(GetSecuAccDeployStatusOutput base) {
        this.status = base.getStatus();
    }

    public DeployStatus getStatus() {
        return status;
    }

    public GetSecuAccDeployStatusOutputBuilder setStatus(DeployStatus value) {
        this.status = value;
        return this;
    }

    public GetSecuAccDeployStatusOutput build() {
        return new GetSecuAccDeployStatusOutputImpl(this);
    }

    private static final class GetSecuAccDeployStatusOutputImpl implements GetSecuAccDeployStatusOutput {
        private final DeployStatus status;

        GetSecuAccDeployStatusOutputImpl(GetSecuAccDeployStatusOutputBuilder builder) {
            this.status = builder.getStatus();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return GetSecuAccDeployStatusOutput.class;
        }

        public DeployStatus getStatus() {
            return status;
        }

        @Override
        public String toString() {
            return "GetSecuAccDeployStatusOutput{" + "status=" + status + "}";
        }
    }
}
