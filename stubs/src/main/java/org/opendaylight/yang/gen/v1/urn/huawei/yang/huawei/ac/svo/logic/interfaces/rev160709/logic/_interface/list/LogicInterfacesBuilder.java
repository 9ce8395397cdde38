// Stand-in for a generated YANG binding builder of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.interfaces.rev160709.logic._interface.list;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.interfaces.rev160709.InterfaceType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.interfaces.rev160709.connect._interface.ConnectInterface;
import org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class LogicInterfacesBuilder implements Builder<LogicInterfaces> {
    private ConnectInterface connectInterface;
    private org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid id;
    private InterfaceType interfaceType;
    private String ip;
    private String name;
    private List<String> subIp;

    public LogicInterfacesBuilder() {
    }

    public LogicInterfacesBuilder(LogicInterfaces base) {
        this.connectInterface = (ConnectInterface) (Object) base.getConnectInterface();
        this.id = (org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid) (Object) base.getId();
        this.interfaceType = (InterfaceType) (Object) base.getInterfaceType();
        this.ip = (String) (Object) base.getIp();
        this.name = (String) (Object) base.getName();
        this.subIp = (List<String>) (Object) base.getSubIp();
    }

    public ConnectInterface getConnectInterface() {
        return connectInterface;
    }

    public LogicInterfacesBuilder setConnectInterface(ConnectInterface value) {
        this.connectInterface = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid getId() {
        return id;
    }

    public LogicInterfacesBuilder setId(org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid value) {
        this.id = value;
        return this;
    }

    public InterfaceType getInterfaceType() {
        return interfaceType;
    }

    public LogicInterfacesBuilder setInterfaceType(InterfaceType value) {
        this.interfaceType = value;
        return this;
    }

    public String getIp() {
        return ip;
    }

    public LogicInterfacesBuilder setIp(String value) {
        this.ip = value;
        return this;
    }

    public String getName() {
        return name;
    }

    public LogicInterfacesBuilder setName(String value) {
        this.name = value;
        return this;
    }

    public List<String> getSubIp() {
        return subIp;
    }

    public LogicInterfacesBuilder setSubIp(List<String> value) {
        this.subIp = value;
        return this;
    }

    /**
     * Extra overload not found in a generated builder, which has only one setter per leaf: it
     * takes the other module's Uuid, copies its getValue() text into a new ietf Uuid, and turns
     * null into null.
     */
    public LogicInterfacesBuilder setId(org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.nes.rev160304.Uuid value) {
        return setId(value == null ? null : new org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid(value.getValue()));
    }

    @Override
    public LogicInterfaces build() {
        Map<String, Object> values = new HashMap<>();
        values.put("connectInterface", connectInterface);
        values.put("id", id);
        values.put("interfaceType", interfaceType);
        values.put("ip", ip);
        values.put("name", name);
        values.put("subIp", subIp);
        return BindingProxy.of(LogicInterfaces.class, values);
    }
}
