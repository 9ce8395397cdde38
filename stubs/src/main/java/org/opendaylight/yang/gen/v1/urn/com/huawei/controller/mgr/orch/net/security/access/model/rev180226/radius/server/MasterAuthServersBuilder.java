// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.radius.server;

import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Only an empty constructor exists in this stub; generated binding builders also take an existing
 * MasterAuthServers and copy its values.
 */
public class MasterAuthServersBuilder implements Builder<MasterAuthServers> {
    private String address;
    private Integer port;
    private Integer weight;

    public MasterAuthServersBuilder() {
    }

    public String getAddress() {
        return address;
    }

    public MasterAuthServersBuilder setAddress(String value) {
        this.address = value;
        return this;
    }

    public Integer getPort() {
        return port;
    }

    public MasterAuthServersBuilder setPort(Integer value) {
        this.port = value;
        return this;
    }

    public Integer getWeight() {
        return weight;
    }

    public MasterAuthServersBuilder setWeight(Integer value) {
        this.weight = value;
        return this;
    }

    @Override
    public MasterAuthServers build() {
        Map<String, Object> values = new HashMap<>();
        values.put("address", address);
        values.put("port", port);
        values.put("weight", weight);
        return BindingProxy.of(MasterAuthServers.class, values);
    }
}
