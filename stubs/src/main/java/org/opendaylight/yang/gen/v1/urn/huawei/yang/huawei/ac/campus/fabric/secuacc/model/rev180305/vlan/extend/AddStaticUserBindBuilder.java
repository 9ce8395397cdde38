// Stand-in for a generated YANG binding builder of module revision rev180305.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.vlan.extend;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.IpType;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Holds five static-bind fields, set through chained setters or copied from a base object. build()
 * puts them in a name-keyed map for BindingProxy, while the generated builder returns an instance
 * of its own nested implementation class.
 */
public class AddStaticUserBindBuilder implements Builder<AddStaticUserBind> {
    private String endIp;
    private IpType ipType;
    private String macAddress;
    private String startIp;
    private String userBindId;

    public AddStaticUserBindBuilder() {
    }

    public AddStaticUserBindBuilder(AddStaticUserBind base) {
        this.endIp = (String) (Object) base.getEndIp();
        this.ipType = (IpType) (Object) base.getIpType();
        this.macAddress = (String) (Object) base.getMacAddress();
        this.startIp = (String) (Object) base.getStartIp();
        this.userBindId = (String) (Object) base.getUserBindId();
    }

    public String getEndIp() {
        return endIp;
    }

    public AddStaticUserBindBuilder setEndIp(String value) {
        this.endIp = value;
        return this;
    }

    public IpType getIpType() {
        return ipType;
    }

    public AddStaticUserBindBuilder setIpType(IpType value) {
        this.ipType = value;
        return this;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public AddStaticUserBindBuilder setMacAddress(String value) {
        this.macAddress = value;
        return this;
    }

    public String getStartIp() {
        return startIp;
    }

    public AddStaticUserBindBuilder setStartIp(String value) {
        this.startIp = value;
        return this;
    }

    public String getUserBindId() {
        return userBindId;
    }

    public AddStaticUserBindBuilder setUserBindId(String value) {
        this.userBindId = value;
        return this;
    }

    @Override
    public AddStaticUserBind build() {
        Map<String, Object> values = new HashMap<>();
        values.put("endIp", endIp);
        values.put("ipType", ipType);
        values.put("macAddress", macAddress);
        values.put("startIp", startIp);
        values.put("userBindId", userBindId);
        return BindingProxy.of(AddStaticUserBind.class, values);
    }
}
