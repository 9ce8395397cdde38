// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.net.output.parameters.list;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.StatusType;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class MgrorchSecuAccOutputsBuilder {
    private StatusType arrangeStatus;
    private String deviceId;

    public MgrorchSecuAccOutputsBuilder() {
    }

    public MgrorchSecuAccOutputsBuilder(MgrorchSecuAccOutputs base) {
        this.arrangeStatus = base.getArrangeStatus();
        this.deviceId = base.getDeviceId();
    }

    public StatusType getArrangeStatus() {
        return arrangeStatus;
    }

    public MgrorchSecuAccOutputsBuilder setArrangeStatus(StatusType value) {
        this.arrangeStatus = value;
        return this;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public MgrorchSecuAccOutputsBuilder setDeviceId(String value) {
        this.deviceId = value;
        return this;
    }

    public MgrorchSecuAccOutputs build() {
        return new MgrorchSecuAccOutputsImpl(this);
    }

    /**
     * Unlike the generated implementation, this one does not override equals or hashCode, so two
     * built outputs with the same status and device id are equal only when they are the same
     * object.
     */
    private static final class MgrorchSecuAccOutputsImpl implements MgrorchSecuAccOutputs {
        private final StatusType arrangeStatus;
        private final String deviceId;

        MgrorchSecuAccOutputsImpl(MgrorchSecuAccOutputsBuilder builder) {
            this.arrangeStatus = builder.getArrangeStatus();
            this.deviceId = builder.getDeviceId();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return MgrorchSecuAccOutputs.class;
        }

        @Override
        public StatusType getArrangeStatus() {
            return arrangeStatus;
        }

        @Override
        public String getDeviceId() {
            return deviceId;
        }

        @Override
        public String toString() {
            return "MgrorchSecuAccOutputs{" + "arrangeStatus=" + arrangeStatus + ", " + "deviceId=" + deviceId + "}";
        }
    }
}
