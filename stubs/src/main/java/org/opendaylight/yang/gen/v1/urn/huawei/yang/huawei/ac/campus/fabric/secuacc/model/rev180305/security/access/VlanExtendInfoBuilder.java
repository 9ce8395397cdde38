// Stand-in for a generated YANG binding builder of module revision rev180305.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.security.access;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.vlan.extend.AddStaticUserBind;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class VlanExtendInfoBuilder {
    private List<AddStaticUserBind> addStaticUserBind;
    private Boolean daiEnable;
    private Boolean dhcpRelay;
    private Boolean dhcpSnoopingEnable;
    private Boolean ipsgEnable;
    private Boolean mdnsSnoopingEnable;
    private Boolean ndSnoopingEnable;
    private List<Object> removeStaticUserBind;
    private String segmentId;
    private String vlan;
    private Boolean vlanReauthEnable;

    public VlanExtendInfoBuilder() {
    }

    public VlanExtendInfoBuilder(VlanExtendInfo base) {
        this.addStaticUserBind = base.getAddStaticUserBind();
        this.daiEnable = base.isDaiEnable();
        this.dhcpRelay = base.isDhcpRelay();
        this.dhcpSnoopingEnable = base.isDhcpSnoopingEnable();
        this.ipsgEnable = base.isIpsgEnable();
        this.mdnsSnoopingEnable = base.isMdnsSnoopingEnable();
        this.ndSnoopingEnable = base.isNdSnoopingEnable();
        this.removeStaticUserBind = base.getRemoveStaticUserBind();
        this.segmentId = base.getSegmentId();
        this.vlan = base.getVlan();
        this.vlanReauthEnable = base.isVlanReauthEnable();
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

    public List<Object> getRemoveStaticUserBind() {
        return removeStaticUserBind;
    }

    public VlanExtendInfoBuilder setRemoveStaticUserBind(List<Object> value) {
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

    public VlanExtendInfo build() {
        return new VlanExtendInfoImpl(this);
    }

    private static final class VlanExtendInfoImpl implements VlanExtendInfo {
        private final List<AddStaticUserBind> addStaticUserBind;
        private final Boolean daiEnable;
        private final Boolean dhcpRelay;
        private final Boolean dhcpSnoopingEnable;
        private final Boolean ipsgEnable;
        private final Boolean mdnsSnoopingEnable;
        private final Boolean ndSnoopingEnable;
        private final List<Object> removeStaticUserBind;
        private final String segmentId;
        private final String vlan;
        private final Boolean vlanReauthEnable;

        VlanExtendInfoImpl(VlanExtendInfoBuilder builder) {
            this.addStaticUserBind = builder.getAddStaticUserBind();
            this.daiEnable = builder.isDaiEnable();
            this.dhcpRelay = builder.isDhcpRelay();
            this.dhcpSnoopingEnable = builder.isDhcpSnoopingEnable();
            this.ipsgEnable = builder.isIpsgEnable();
            this.mdnsSnoopingEnable = builder.isMdnsSnoopingEnable();
            this.ndSnoopingEnable = builder.isNdSnoopingEnable();
            this.removeStaticUserBind = builder.getRemoveStaticUserBind();
            this.segmentId = builder.getSegmentId();
            this.vlan = builder.getVlan();
            this.vlanReauthEnable = builder.isVlanReauthEnable();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return VlanExtendInfo.class;
        }

        public List<AddStaticUserBind> getAddStaticUserBind() {
            return addStaticUserBind;
        }

        public Boolean isDaiEnable() {
            return daiEnable;
        }

        public Boolean isDhcpRelay() {
            return dhcpRelay;
        }

        public Boolean isDhcpSnoopingEnable() {
            return dhcpSnoopingEnable;
        }

        public Boolean isIpsgEnable() {
            return ipsgEnable;
        }

        public Boolean isMdnsSnoopingEnable() {
            return mdnsSnoopingEnable;
        }

        public Boolean isNdSnoopingEnable() {
            return ndSnoopingEnable;
        }

        public List<Object> getRemoveStaticUserBind() {
            return removeStaticUserBind;
        }

        public String getSegmentId() {
            return segmentId;
        }

        public String getVlan() {
            return vlan;
        }

        public Boolean isVlanReauthEnable() {
            return vlanReauthEnable;
        }

        @Override
        public String toString() {
            return "VlanExtendInfo{" + "addStaticUserBind=" + addStaticUserBind + ", " + "daiEnable=" + daiEnable + ", " + "dhcpRelay=" + dhcpRelay + ", " + "dhcpSnoopingEnable=" + dhcpSnoopingEnable + ", " + "ipsgEnable=" + ipsgEnable + ", " + "mdnsSnoopingEnable=" + mdnsSnoopingEnable + ", " + "ndSnoopingEnable=" + ndSnoopingEnable + ", " + "removeStaticUserBind=" + removeStaticUserBind + ", " + "segmentId=" + segmentId + ", " + "vlan=" + vlan + ", " + "vlanReauthEnable=" + vlanReauthEnable + "}";
        }
    }
}
