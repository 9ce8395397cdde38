// Stand-in for a generated YANG binding builder of module revision rev190120.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.dhcp.relay.iapi.rev190120;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.dhcp.relay.rev181020.DevInfo;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.dhcp.relay.rev181020.net.dhcp.relay.BindVnInfos;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class UpdateDhcpRelayInputBuilder implements Builder<UpdateDhcpRelayInput> {
    private List<BindVnInfos> bindVnInfos;
    private DevInfo devInfo;
    private String dhcpGroupId;
    private String fabricId;
    private String gtId;
    private String neId;
    private String netResVrf;
    private List<String> serviceIps;
    private String transactionId;

    /**
     * In this stub the empty constructor is the only one. A generated OpenDaylight builder also
     * has a constructor that copies every field from an existing UpdateDhcpRelayInput. Here, each
     * value must be copied through the setters instead.
     */
    public UpdateDhcpRelayInputBuilder() {
    }

    public List<BindVnInfos> getBindVnInfos() {
        return bindVnInfos;
    }

    public UpdateDhcpRelayInputBuilder setBindVnInfos(List<BindVnInfos> value) {
        this.bindVnInfos = value;
        return this;
    }

    public DevInfo getDevInfo() {
        return devInfo;
    }

    public UpdateDhcpRelayInputBuilder setDevInfo(DevInfo value) {
        this.devInfo = value;
        return this;
    }

    public String getDhcpGroupId() {
        return dhcpGroupId;
    }

    public UpdateDhcpRelayInputBuilder setDhcpGroupId(String value) {
        this.dhcpGroupId = value;
        return this;
    }

    public String getFabricId() {
        return fabricId;
    }

    public UpdateDhcpRelayInputBuilder setFabricId(String value) {
        this.fabricId = value;
        return this;
    }

    public String getGtId() {
        return gtId;
    }

    public UpdateDhcpRelayInputBuilder setGtId(String value) {
        this.gtId = value;
        return this;
    }

    public String getNeId() {
        return neId;
    }

    public UpdateDhcpRelayInputBuilder setNeId(String value) {
        this.neId = value;
        return this;
    }

    public String getNetResVrf() {
        return netResVrf;
    }

    public UpdateDhcpRelayInputBuilder setNetResVrf(String value) {
        this.netResVrf = value;
        return this;
    }

    public List<String> getServiceIps() {
        return serviceIps;
    }

    public UpdateDhcpRelayInputBuilder setServiceIps(List<String> value) {
        this.serviceIps = value;
        return this;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public UpdateDhcpRelayInputBuilder setTransactionId(String value) {
        this.transactionId = value;
        return this;
    }

    @Override
    public UpdateDhcpRelayInput build() {
        Map<String, Object> values = new HashMap<>();
        values.put("bindVnInfos", bindVnInfos);
        values.put("devInfo", devInfo);
        values.put("dhcpGroupId", dhcpGroupId);
        values.put("fabricId", fabricId);
        values.put("gtId", gtId);
        values.put("neId", neId);
        values.put("netResVrf", netResVrf);
        values.put("serviceIps", serviceIps);
        values.put("transactionId", transactionId);
        return BindingProxy.of(UpdateDhcpRelayInput.class, values);
    }
}
