// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.vlan;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.IpType;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class StaticUserBindBuilder implements Builder<StaticUserBind> {
    private String endIp;
    private String id;
    private org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.IpType ipType;
    private String macAddress;
    private String startIp;

    /**
     * Only the empty constructor is offered; the generated builder can also start from an existing
     * StaticUserBind.
     */
    public StaticUserBindBuilder() {
    }

    public String getEndIp() {
        return endIp;
    }

    public StaticUserBindBuilder setEndIp(String value) {
        this.endIp = value;
        return this;
    }

    public String getId() {
        return id;
    }

    public StaticUserBindBuilder setId(String value) {
        this.id = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.IpType getIpType() {
        return ipType;
    }

    public StaticUserBindBuilder setIpType(org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.IpType value) {
        this.ipType = value;
        return this;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public StaticUserBindBuilder setMacAddress(String value) {
        this.macAddress = value;
        return this;
    }

    public String getStartIp() {
        return startIp;
    }

    public StaticUserBindBuilder setStartIp(String value) {
        this.startIp = value;
        return this;
    }

    @Override
    public StaticUserBind build() {
        Map<String, Object> values = new HashMap<>();
        values.put("endIp", endIp);
        values.put("id", id);
        values.put("ipType", ipType);
        values.put("macAddress", macAddress);
        values.put("startIp", startIp);
        return BindingProxy.of(StaticUserBind.class, values);
    }
}
