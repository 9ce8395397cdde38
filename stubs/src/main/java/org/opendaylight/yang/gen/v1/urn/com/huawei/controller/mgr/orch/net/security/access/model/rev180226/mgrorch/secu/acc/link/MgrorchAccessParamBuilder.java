// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.secu.acc.link;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.AssociationType;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.DeviceType;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.access.node.AuthPorts;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Has neither a copy constructor nor fieldsFrom, though the generated builder offers both, so
 * values from an existing MgrorchAccessParam must be set one by one.
 */
public class MgrorchAccessParamBuilder implements Builder<MgrorchAccessParam> {
    private String acceccDeviceId;
    private AssociationType associationStatus;
    private List<AuthPorts> authPorts;
    private DeviceType deviceRole;
    private Boolean hasTranspnt;
    private String upPortName;

    public MgrorchAccessParamBuilder() {
    }

    public String getAcceccDeviceId() {
        return acceccDeviceId;
    }

    public MgrorchAccessParamBuilder setAcceccDeviceId(String value) {
        this.acceccDeviceId = value;
        return this;
    }

    public AssociationType getAssociationStatus() {
        return associationStatus;
    }

    public MgrorchAccessParamBuilder setAssociationStatus(AssociationType value) {
        this.associationStatus = value;
        return this;
    }

    public List<AuthPorts> getAuthPorts() {
        return authPorts;
    }

    public MgrorchAccessParamBuilder setAuthPorts(List<AuthPorts> value) {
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

    public Boolean getHasTranspnt() {
        return hasTranspnt;
    }

    public MgrorchAccessParamBuilder setHasTranspnt(Boolean value) {
        this.hasTranspnt = value;
        return this;
    }

    public String getUpPortName() {
        return upPortName;
    }

    public MgrorchAccessParamBuilder setUpPortName(String value) {
        this.upPortName = value;
        return this;
    }

    @Override
    public MgrorchAccessParam build() {
        Map<String, Object> values = new HashMap<>();
        values.put("acceccDeviceId", acceccDeviceId);
        values.put("associationStatus", associationStatus);
        values.put("authPorts", authPorts);
        values.put("deviceRole", deviceRole);
        values.put("hasTranspnt", hasTranspnt);
        values.put("upPortName", upPortName);
        return BindingProxy.of(MgrorchAccessParam.class, values);
    }
}
