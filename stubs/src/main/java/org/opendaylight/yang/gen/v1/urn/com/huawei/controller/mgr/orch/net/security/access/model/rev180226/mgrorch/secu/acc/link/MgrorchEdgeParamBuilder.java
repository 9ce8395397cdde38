// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.secu.acc.link;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.AssociationType;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.DeviceType;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class MgrorchEdgeParamBuilder {
    private AssociationType associationStatus;
    private DeviceType deviceRole;
    private String downPortAuthProfile;
    private String downPortName;
    private String edgeDeviceId;

    public MgrorchEdgeParamBuilder() {
    }

    public MgrorchEdgeParamBuilder(MgrorchEdgeParam base) {
        this.associationStatus = base.getAssociationStatus();
        this.deviceRole = base.getDeviceRole();
        this.downPortAuthProfile = base.getDownPortAuthProfile();
        this.downPortName = base.getDownPortName();
        this.edgeDeviceId = base.getEdgeDeviceId();
    }

    public MgrorchEdgeParamBuilder(org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.MgrorchEdgeParam arg) {
    }

    public void fieldsFrom(DataObject arg) {
        if (arg instanceof org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.MgrorchEdgeParam) {
        }
    }

    public AssociationType getAssociationStatus() {
        return associationStatus;
    }

    public MgrorchEdgeParamBuilder setAssociationStatus(AssociationType value) {
        this.associationStatus = value;
        return this;
    }

    public DeviceType getDeviceRole() {
        return deviceRole;
    }

    public MgrorchEdgeParamBuilder setDeviceRole(DeviceType value) {
        this.deviceRole = value;
        return this;
    }

    public String getDownPortAuthProfile() {
        return downPortAuthProfile;
    }

    public MgrorchEdgeParamBuilder setDownPortAuthProfile(String value) {
        this.downPortAuthProfile = value;
        return this;
    }

    public String getDownPortName() {
        return downPortName;
    }

    public MgrorchEdgeParamBuilder setDownPortName(String value) {
        this.downPortName = value;
        return this;
    }

    public String getEdgeDeviceId() {
        return edgeDeviceId;
    }

    public MgrorchEdgeParamBuilder setEdgeDeviceId(String value) {
        this.edgeDeviceId = value;
        return this;
    }

    public MgrorchEdgeParam build() {
        return new MgrorchEdgeParamImpl(this);
    }

    private static final class MgrorchEdgeParamImpl implements MgrorchEdgeParam {
        private final AssociationType associationStatus;
        private final DeviceType deviceRole;
        private final String downPortAuthProfile;
        private final String downPortName;
        private final String edgeDeviceId;

        MgrorchEdgeParamImpl(MgrorchEdgeParamBuilder builder) {
            this.associationStatus = builder.getAssociationStatus();
            this.deviceRole = builder.getDeviceRole();
            this.downPortAuthProfile = builder.getDownPortAuthProfile();
            this.downPortName = builder.getDownPortName();
            this.edgeDeviceId = builder.getEdgeDeviceId();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return MgrorchEdgeParam.class;
        }

        public AssociationType getAssociationStatus() {
            return associationStatus;
        }

        public DeviceType getDeviceRole() {
            return deviceRole;
        }

        public String getDownPortAuthProfile() {
            return downPortAuthProfile;
        }

        public String getDownPortName() {
            return downPortName;
        }

        public String getEdgeDeviceId() {
            return edgeDeviceId;
        }

        @Override
        public String toString() {
            return "MgrorchEdgeParam{" + "associationStatus=" + associationStatus + ", " + "deviceRole=" + deviceRole + ", " + "downPortAuthProfile=" + downPortAuthProfile + ", " + "downPortName=" + downPortName + ", " + "edgeDeviceId=" + edgeDeviceId + "}";
        }
    }
}
