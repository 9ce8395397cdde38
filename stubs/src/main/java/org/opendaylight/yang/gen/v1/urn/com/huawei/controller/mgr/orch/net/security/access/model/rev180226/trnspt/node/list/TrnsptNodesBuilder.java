// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.trnspt.node.list;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.DeviceType;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class TrnsptNodesBuilder implements Builder<TrnsptNodes> {
    private DeviceType deviceRole;
    private String downPortName;
    private String trnsptDeviceId;
    private String upwardPortName;

    public TrnsptNodesBuilder() {
    }

    public DeviceType getDeviceRole() {
        return deviceRole;
    }

    public TrnsptNodesBuilder setDeviceRole(DeviceType value) {
        this.deviceRole = value;
        return this;
    }

    public String getDownPortName() {
        return downPortName;
    }

    public TrnsptNodesBuilder setDownPortName(String value) {
        this.downPortName = value;
        return this;
    }

    public String getTrnsptDeviceId() {
        return trnsptDeviceId;
    }

    public TrnsptNodesBuilder setTrnsptDeviceId(String value) {
        this.trnsptDeviceId = value;
        return this;
    }

    public String getUpwardPortName() {
        return upwardPortName;
    }

    public TrnsptNodesBuilder setUpwardPortName(String value) {
        this.upwardPortName = value;
        return this;
    }

    @Override
    public TrnsptNodes build() {
        Map<String, Object> values = new HashMap<>();
        values.put("deviceRole", deviceRole);
        values.put("downPortName", downPortName);
        values.put("trnsptDeviceId", trnsptDeviceId);
        values.put("upwardPortName", upwardPortName);
        return BindingProxy.of(TrnsptNodes.class, values);
    }
}
