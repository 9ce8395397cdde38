// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.secu.acc.link;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.AssociationType;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.DeviceType;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class MgrorchEdgeParamBuilder implements Builder<MgrorchEdgeParam> {
    private AssociationType associationStatus;
    private DeviceType deviceRole;
    private String downPortAuthProfile;
    private String downPortName;
    private String edgeDeviceId;

    public MgrorchEdgeParamBuilder() {
    }

    /**
     * Copies only these two leaves, unlike the generated builder, which copies every leaf, so the
     * three port and device leaves stay null; Java also picks this overload over the grouping one
     * for a link-package MgrorchEdgeParam.
     */
    public MgrorchEdgeParamBuilder(MgrorchEdgeParam base) {
        this.associationStatus = (AssociationType) (Object) base.getAssociationStatus();
        this.deviceRole = (DeviceType) (Object) base.getDeviceRole();
    }

    public MgrorchEdgeParamBuilder(org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.MgrorchEdgeParam arg) {
        this.downPortAuthProfile = (String) (Object) arg.getDownPortAuthProfile();
        this.downPortName = (String) (Object) arg.getDownPortName();
        this.edgeDeviceId = (String) (Object) arg.getEdgeDeviceId();
    }

    /**
     * Ignores a non-matching argument, where the generated builder throws
     * IllegalArgumentException.
     */
    public void fieldsFrom(DataObject arg) {
        if (arg instanceof org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.MgrorchEdgeParam) {
            this.downPortAuthProfile = (String) (Object) ((org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.MgrorchEdgeParam) arg).getDownPortAuthProfile();
            this.downPortName = (String) (Object) ((org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.MgrorchEdgeParam) arg).getDownPortName();
            this.edgeDeviceId = (String) (Object) ((org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.MgrorchEdgeParam) arg).getEdgeDeviceId();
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

    @Override
    public MgrorchEdgeParam build() {
        Map<String, Object> values = new HashMap<>();
        values.put("associationStatus", associationStatus);
        values.put("deviceRole", deviceRole);
        values.put("downPortAuthProfile", downPortAuthProfile);
        values.put("downPortName", downPortName);
        values.put("edgeDeviceId", edgeDeviceId);
        return BindingProxy.of(MgrorchEdgeParam.class, values);
    }
}
