// Stand-in for a generated YANG binding builder of module revision rev180305.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.security.access;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.vlan.extend.AddStaticUserBind;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Fluent builder for eleven VLAN extension fields: setters store each value as given and return
 * this, and the copy constructor reads every getter of a base value. Build passes the fields to
 * BindingProxy.of rather than creating a generated implementation class.
 */
public class VlanExtendInfoBuilder implements Builder<VlanExtendInfo> {
    private List<AddStaticUserBind> addStaticUserBind;
    private Boolean daiEnable;
    private Boolean dhcpRelay;
    private Boolean dhcpSnoopingEnable;
    private Boolean ipsgEnable;
    private Boolean mdnsSnoopingEnable;
    private Boolean ndSnoopingEnable;
    private List<String> removeStaticUserBind;
    private String segmentId;
    private String vlan;
    private Boolean vlanReauthEnable;

    public VlanExtendInfoBuilder() {
    }

    /**
     * Boolean properties are read through the is-prefixed getters into boxed fields, so an unset
     * flag stays null rather than becoming false.
     */
    public VlanExtendInfoBuilder(VlanExtendInfo base) {
        this.addStaticUserBind = (List<AddStaticUserBind>) (Object) base.getAddStaticUserBind();
        this.daiEnable = (Boolean) (Object) base.isDaiEnable();
        this.dhcpRelay = (Boolean) (Object) base.isDhcpRelay();
        this.dhcpSnoopingEnable = (Boolean) (Object) base.isDhcpSnoopingEnable();
        this.ipsgEnable = (Boolean) (Object) base.isIpsgEnable();
        this.mdnsSnoopingEnable = (Boolean) (Object) base.isMdnsSnoopingEnable();
        this.ndSnoopingEnable = (Boolean) (Object) base.isNdSnoopingEnable();
        this.removeStaticUserBind = (List<String>) (Object) base.getRemoveStaticUserBind();
        this.segmentId = (String) (Object) base.getSegmentId();
        this.vlan = (String) (Object) base.getVlan();
        this.vlanReauthEnable = (Boolean) (Object) base.isVlanReauthEnable();
    }

    public List<AddStaticUserBind> getAddStaticUserBind() {
        return addStaticUserBind;
    }

    public VlanExtendInfoBuilder setAddStaticUserBind(List<AddStaticUserBind> value) {
        this.addStaticUserBind = value;
        return this;
    }

    public Boolean isDaiEnable() {
        return daiEnable;
    }

    public VlanExtendInfoBuilder setDaiEnable(Boolean value) {
        this.daiEnable = value;
        return this;
    }

    public Boolean isDhcpRelay() {
        return dhcpRelay;
    }

    public VlanExtendInfoBuilder setDhcpRelay(Boolean value) {
        this.dhcpRelay = value;
        return this;
    }

    public Boolean isDhcpSnoopingEnable() {
        return dhcpSnoopingEnable;
    }

    public VlanExtendInfoBuilder setDhcpSnoopingEnable(Boolean value) {
        this.dhcpSnoopingEnable = value;
        return this;
    }

    public Boolean isIpsgEnable() {
        return ipsgEnable;
    }

    public VlanExtendInfoBuilder setIpsgEnable(Boolean value) {
        this.ipsgEnable = value;
        return this;
    }

    public Boolean isMdnsSnoopingEnable() {
        return mdnsSnoopingEnable;
    }

    public VlanExtendInfoBuilder setMdnsSnoopingEnable(Boolean value) {
        this.mdnsSnoopingEnable = value;
        return this;
    }

    public Boolean isNdSnoopingEnable() {
        return ndSnoopingEnable;
    }

    public VlanExtendInfoBuilder setNdSnoopingEnable(Boolean value) {
        this.ndSnoopingEnable = value;
        return this;
    }

    public List<String> getRemoveStaticUserBind() {
        return removeStaticUserBind;
    }

    public VlanExtendInfoBuilder setRemoveStaticUserBind(List<String> value) {
        this.removeStaticUserBind = value;
        return this;
    }

    public String getSegmentId() {
        return segmentId;
    }

    public VlanExtendInfoBuilder setSegmentId(String value) {
        this.segmentId = value;
        return this;
    }

    public String getVlan() {
        return vlan;
    }

    public VlanExtendInfoBuilder setVlan(String value) {
        this.vlan = value;
        return this;
    }

    public Boolean isVlanReauthEnable() {
        return vlanReauthEnable;
    }

    public VlanExtendInfoBuilder setVlanReauthEnable(Boolean value) {
        this.vlanReauthEnable = value;
        return this;
    }

    @Override
    public VlanExtendInfo build() {
        // Keys drop the is prefix of the Boolean getters, for example daiEnable for isDaiEnable,
        // and null values are put as well.
        Map<String, Object> values = new HashMap<>();
        values.put("addStaticUserBind", addStaticUserBind);
        values.put("daiEnable", daiEnable);
        values.put("dhcpRelay", dhcpRelay);
        values.put("dhcpSnoopingEnable", dhcpSnoopingEnable);
        values.put("ipsgEnable", ipsgEnable);
        values.put("mdnsSnoopingEnable", mdnsSnoopingEnable);
        values.put("ndSnoopingEnable", ndSnoopingEnable);
        values.put("removeStaticUserBind", removeStaticUserBind);
        values.put("segmentId", segmentId);
        values.put("vlan", vlan);
        values.put("vlanReauthEnable", vlanReauthEnable);
        return BindingProxy.of(VlanExtendInfo.class, values);
    }
}
