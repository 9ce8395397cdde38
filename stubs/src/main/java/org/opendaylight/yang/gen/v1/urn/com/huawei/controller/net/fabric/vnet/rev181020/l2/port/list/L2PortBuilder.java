// Stand-in for a generated YANG binding builder of module revision rev181020.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020.l2.port.list;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020.AccessType;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Gathers the fields through chained setters, and build passes them to BindingProxy as a map keyed
 * by field name. Unlike a generated binding builder, it has no constructor that copies an existing
 * L2Port.
 */
public class L2PortBuilder implements Builder<L2Port> {
    private AccessType accessType;
    private Object accessVlan;
    private org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020.ConnectType connectType;
    private String id;
    private String neid;
    private String portName;

    public L2PortBuilder() {
    }

    public AccessType getAccessType() {
        return accessType;
    }

    public L2PortBuilder setAccessType(AccessType value) {
        this.accessType = value;
        return this;
    }

    public Object getAccessVlan() {
        return accessVlan;
    }

    public L2PortBuilder setAccessVlan(Object value) {
        this.accessVlan = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020.ConnectType getConnectType() {
        return connectType;
    }

    public L2PortBuilder setConnectType(org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020.ConnectType value) {
        this.connectType = value;
        return this;
    }

    public String getId() {
        return id;
    }

    public L2PortBuilder setId(String value) {
        this.id = value;
        return this;
    }

    public String getNeid() {
        return neid;
    }

    public L2PortBuilder setNeid(String value) {
        this.neid = value;
        return this;
    }

    public String getPortName() {
        return portName;
    }

    public L2PortBuilder setPortName(String value) {
        this.portName = value;
        return this;
    }

    @Override
    public L2Port build() {
        Map<String, Object> values = new HashMap<>();
        values.put("accessType", accessType);
        values.put("accessVlan", accessVlan);
        values.put("connectType", connectType);
        values.put("id", id);
        values.put("neid", neid);
        values.put("portName", portName);
        return BindingProxy.of(L2Port.class, values);
    }
}
