// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.vlan.list;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.FabricType;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.VlanType;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.VnType;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.vlan.StaticUserBind;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class VlansBuilder implements Builder<Vlans> {
    private Boolean daiEnable;
    private String desc;
    private Boolean dhcpRelay;
    private Boolean dhcpSnoopingEnable;
    private List<String> edgeDeviceIds;
    private FabricType fabricType;
    private Short id;
    private Boolean ipsgEnable;
    private Boolean mdnsSnoopingEnable;
    private Boolean ndSnoopingEnable;
    private String segmentId;
    private List<StaticUserBind> staticUserBind;
    private VlanType type;
    private String vlanPoolName;
    private Boolean vlanReauthEnable;
    private VnType vnType;

    /**
     * Only the empty constructor is offered; the generated builder can also start from an existing
     * Vlans object.
     */
    public VlansBuilder() {
    }

    public Boolean getDaiEnable() {
        return daiEnable;
    }

    public VlansBuilder setDaiEnable(Boolean value) {
        this.daiEnable = value;
        return this;
    }

    public String getDesc() {
        return desc;
    }

    public VlansBuilder setDesc(String value) {
        this.desc = value;
        return this;
    }

    public Boolean getDhcpRelay() {
        return dhcpRelay;
    }

    public VlansBuilder setDhcpRelay(Boolean value) {
        this.dhcpRelay = value;
        return this;
    }

    public Boolean getDhcpSnoopingEnable() {
        return dhcpSnoopingEnable;
    }

    public VlansBuilder setDhcpSnoopingEnable(Boolean value) {
        this.dhcpSnoopingEnable = value;
        return this;
    }

    public List<String> getEdgeDeviceIds() {
        return edgeDeviceIds;
    }

    public VlansBuilder setEdgeDeviceIds(List<String> value) {
        this.edgeDeviceIds = value;
        return this;
    }

    public FabricType getFabricType() {
        return fabricType;
    }

    public VlansBuilder setFabricType(FabricType value) {
        this.fabricType = value;
        return this;
    }

    public Short getId() {
        return id;
    }

    public VlansBuilder setId(Short value) {
        this.id = value;
        return this;
    }

    public Boolean getIpsgEnable() {
        return ipsgEnable;
    }

    public VlansBuilder setIpsgEnable(Boolean value) {
        this.ipsgEnable = value;
        return this;
    }

    public Boolean getMdnsSnoopingEnable() {
        return mdnsSnoopingEnable;
    }

    public VlansBuilder setMdnsSnoopingEnable(Boolean value) {
        this.mdnsSnoopingEnable = value;
        return this;
    }

    public Boolean getNdSnoopingEnable() {
        return ndSnoopingEnable;
    }

    public VlansBuilder setNdSnoopingEnable(Boolean value) {
        this.ndSnoopingEnable = value;
        return this;
    }

    public String getSegmentId() {
        return segmentId;
    }

    public VlansBuilder setSegmentId(String value) {
        this.segmentId = value;
        return this;
    }

    public List<StaticUserBind> getStaticUserBind() {
        return staticUserBind;
    }

    public VlansBuilder setStaticUserBind(List<StaticUserBind> value) {
        this.staticUserBind = value;
        return this;
    }

    public VlanType getType() {
        return type;
    }

    public VlansBuilder setType(VlanType value) {
        this.type = value;
        return this;
    }

    public String getVlanPoolName() {
        return vlanPoolName;
    }

    public VlansBuilder setVlanPoolName(String value) {
        this.vlanPoolName = value;
        return this;
    }

    public Boolean getVlanReauthEnable() {
        return vlanReauthEnable;
    }

    public VlansBuilder setVlanReauthEnable(Boolean value) {
        this.vlanReauthEnable = value;
        return this;
    }

    public VnType getVnType() {
        return vnType;
    }

    public VlansBuilder setVnType(VnType value) {
        this.vnType = value;
        return this;
    }

    @Override
    public Vlans build() {
        Map<String, Object> values = new HashMap<>();
        values.put("daiEnable", daiEnable);
        values.put("desc", desc);
        values.put("dhcpRelay", dhcpRelay);
        values.put("dhcpSnoopingEnable", dhcpSnoopingEnable);
        values.put("edgeDeviceIds", edgeDeviceIds);
        values.put("fabricType", fabricType);
        values.put("id", id);
        values.put("ipsgEnable", ipsgEnable);
        values.put("mdnsSnoopingEnable", mdnsSnoopingEnable);
        values.put("ndSnoopingEnable", ndSnoopingEnable);
        values.put("segmentId", segmentId);
        values.put("staticUserBind", staticUserBind);
        values.put("type", type);
        values.put("vlanPoolName", vlanPoolName);
        values.put("vlanReauthEnable", vlanReauthEnable);
        values.put("vnType", vnType);
        return BindingProxy.of(Vlans.class, values);
    }
}
