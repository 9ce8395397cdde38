// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.secu.acc.link;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.DeviceType;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class MgrorchAccessParamBuilder {
    private String acceccDeviceId;
    private Object associationStatus;
    private List<Object> authPorts;
    private DeviceType deviceRole;
    private Boolean hasTranspnt;
    private Object upPortName;

    public MgrorchAccessParamBuilder() {
    }

    public String getAcceccDeviceId() {
        return acceccDeviceId;
    }

    public MgrorchAccessParamBuilder setAcceccDeviceId(String value) {
        this.acceccDeviceId = value;
        return this;
    }

    public Object getAssociationStatus() {
        return associationStatus;
    }

    public MgrorchAccessParamBuilder setAssociationStatus(Object value) {
        this.associationStatus = value;
        return this;
    }

    public List<Object> getAuthPorts() {
        return authPorts;
    }

    public MgrorchAccessParamBuilder setAuthPorts(List<Object> value) {
        this.authPorts = value;
        return this;
    }

    public DeviceType getDeviceRole() {
        return deviceRole;
    }

    public MgrorchAccessParamBuilder setDeviceRole(DeviceType value) {
        this.deviceRole = value;
        return this;
    }

    public Boolean isHasTranspnt() {
        return hasTranspnt;
    }

    public MgrorchAccessParamBuilder setHasTranspnt(Boolean value) {
        this.hasTranspnt = value;
        return this;
    }

    public Object getUpPortName() {
        return upPortName;
    }

    public MgrorchAccessParamBuilder setUpPortName(Object value) {
        this.upPortName = value;
        return this;
    }

    public MgrorchAccessParam build() {
        return new MgrorchAccessParamImpl(this);
    }

    private static final class MgrorchAccessParamImpl implements MgrorchAccessParam {
        private final String acceccDeviceId;
        private final Object associationStatus;
        private final List<Object> authPorts;
        private final DeviceType deviceRole;
        private final Boolean hasTranspnt;
        private final Object upPortName;

        MgrorchAccessParamImpl(MgrorchAccessParamBuilder builder) {
            this.acceccDeviceId = builder.getAcceccDeviceId();
            this.associationStatus = builder.getAssociationStatus();
            this.authPorts = builder.getAuthPorts();
            this.deviceRole = builder.getDeviceRole();
            this.hasTranspnt = builder.isHasTranspnt();
            this.upPortName = builder.getUpPortName();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return MgrorchAccessParam.class;
        }

        public String getAcceccDeviceId() {
            return acceccDeviceId;
        }

        public Object getAssociationStatus() {
            return associationStatus;
        }

        public List<Object> getAuthPorts() {
            return authPorts;
        }

        public DeviceType getDeviceRole() {
            return deviceRole;
        }

        public Boolean isHasTranspnt() {
            return hasTranspnt;
        }

        public Object getUpPortName() {
            return upPortName;
        }

        @Override
        public String toString() {
            return "MgrorchAccessParam{" + "acceccDeviceId=" + acceccDeviceId + ", " + "associationStatus=" + associationStatus + ", " + "authPorts=" + authPorts + ", " + "deviceRole=" + deviceRole + ", " + "hasTranspnt=" + hasTranspnt + ", " + "upPortName=" + upPortName + "}";
        }
    }
}
