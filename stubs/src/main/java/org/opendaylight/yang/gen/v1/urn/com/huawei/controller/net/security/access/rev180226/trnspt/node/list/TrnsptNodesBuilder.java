// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.trnspt.node.list;

import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class TrnsptNodesBuilder implements Builder<TrnsptNodes> {
    private String deviceId;
    private String downPortName;
    private String upwardPortName;

    /**
     * No copy constructor from an existing TrnsptNodes exists here, unlike the generated builder.
     */
    public TrnsptNodesBuilder() {
    }

    public String getDeviceId() {
        return deviceId;
    }

    public TrnsptNodesBuilder setDeviceId(String value) {
        this.deviceId = value;
        return this;
    }

    public String getDownPortName() {
        return downPortName;
    }

    public TrnsptNodesBuilder setDownPortName(String value) {
        this.downPortName = value;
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
        values.put("deviceId", deviceId);
        values.put("downPortName", downPortName);
        values.put("upwardPortName", upwardPortName);
        return BindingProxy.of(TrnsptNodes.class, values);
    }
}
