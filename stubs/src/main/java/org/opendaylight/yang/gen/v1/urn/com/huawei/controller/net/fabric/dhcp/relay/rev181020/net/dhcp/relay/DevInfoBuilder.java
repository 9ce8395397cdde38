// Stand-in for a generated YANG binding builder of module revision rev181020.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.dhcp.relay.rev181020.net.dhcp.relay;

import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Unlike a generated builder, the constructor taking the nested DevInfo ignores its argument and
 * leaves both fields null, and fieldsFrom silently skips an unmatched argument instead of throwing
 * IllegalArgumentException.
 */
public class DevInfoBuilder implements Builder<DevInfo> {
    private String devId;
    private String sourceInterface;

    public DevInfoBuilder() {
    }

    public DevInfoBuilder(DevInfo base) {
    }

    public DevInfoBuilder(org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.dhcp.relay.rev181020.DevInfo arg) {
        this.devId = (String) (Object) arg.getDevId();
        this.sourceInterface = (String) (Object) arg.getSourceInterface();
    }

    public void fieldsFrom(DataObject arg) {
        if (arg instanceof org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.dhcp.relay.rev181020.DevInfo) {
            this.devId = (String) (Object) ((org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.dhcp.relay.rev181020.DevInfo) arg).getDevId();
            this.sourceInterface = (String) (Object) ((org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.dhcp.relay.rev181020.DevInfo) arg).getSourceInterface();
        }
    }

    public String getDevId() {
        return devId;
    }

    public DevInfoBuilder setDevId(String value) {
        this.devId = value;
        return this;
    }

    public String getSourceInterface() {
        return sourceInterface;
    }

    public DevInfoBuilder setSourceInterface(String value) {
        this.sourceInterface = value;
        return this;
    }

    @Override
    public DevInfo build() {
        Map<String, Object> values = new HashMap<>();
        values.put("devId", devId);
        values.put("sourceInterface", sourceInterface);
        return BindingProxy.of(DevInfo.class, values);
    }
}
