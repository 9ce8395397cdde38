// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.vlan.list;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.FabricType;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.VnType;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.vlan.StaticUserBind;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class VlansBuilder {
    private Boolean daiEnable;
    private String desc;
    private Boolean dhcpRelay;
    private Boolean dhcpSnoopingEnable;
    private List<String> edgeDeviceIds;
    private FabricType fabricType;
    private Object id;
    private Boolean ipsgEnable;
    private Boolean mdnsSnoopingEnable;
    private Boolean ndSnoopingEnable;
    private String segmentId;
    private List<StaticUserBind> staticUserBind;
    private Type type;
    private String vlanPoolName;
    private Boolean vlanReauthEnable;
    private VnType vnType;

    public VlansBuilder() {
    }

    public Boolean isDaiEnable() {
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

    public Boolean isDhcpRelay() {
        return dhcpRelay;
    }

    public VlansBuilder setDhcpRelay(Boolean value) {
        this.dhcpRelay = value;
        return this;
    }

    public Boolean isDhcpSnoopingEnable() {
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

    public Object getId() {
        return id;
    }

    public VlansBuilder setId(Object value) {
        this.id = value;
        return this;
    }

    public Boolean isIpsgEnable() {
        return ipsgEnable;
    }

    public VlansBuilder setIpsgEnable(Boolean value) {
        this.ipsgEnable = value;
        return this;
    }

    public Boolean isMdnsSnoopingEnable() {
        return mdnsSnoopingEnable;
    }

    public VlansBuilder setMdnsSnoopingEnable(Boolean value) {
        this.mdnsSnoopingEnable = value;
        return this;
    }

    public Boolean isNdSnoopingEnable() {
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

    public Type getType() {
        return type;
    }

    public VlansBuilder setType(Type value) {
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

    public Boolean isVlanReauthEnable() {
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

    public Vlans build() {
        return new VlansImpl(this);
    }

    private static final class VlansImpl implements Vlans {
        private final Boolean daiEnable;
        private final String desc;
        private final Boolean dhcpRelay;
        private final Boolean dhcpSnoopingEnable;
        private final List<String> edgeDeviceIds;
        private final FabricType fabricType;
        private final Object id;
        private final Boolean ipsgEnable;
        private final Boolean mdnsSnoopingEnable;
        private final Boolean ndSnoopingEnable;
        private final String segmentId;
        private final List<StaticUserBind> staticUserBind;
        private final Type type;
        private final String vlanPoolName;
        private final Boolean vlanReauthEnable;
        private final VnType vnType;

        VlansImpl(VlansBuilder builder) {
            this.daiEnable = builder.isDaiEnable();
            this.desc = builder.getDesc();
            this.dhcpRelay = builder.isDhcpRelay();
            this.dhcpSnoopingEnable = builder.isDhcpSnoopingEnable();
            this.edgeDeviceIds = builder.getEdgeDeviceIds();
            this.fabricType = builder.getFabricType();
            this.id = builder.getId();
            this.ipsgEnable = builder.isIpsgEnable();
            this.mdnsSnoopingEnable = builder.isMdnsSnoopingEnable();
            this.ndSnoopingEnable = builder.isNdSnoopingEnable();
            this.segmentId = builder.getSegmentId();
            this.staticUserBind = builder.getStaticUserBind();
            this.type = builder.getType();
            this.vlanPoolName = builder.getVlanPoolName();
            this.vlanReauthEnable = builder.isVlanReauthEnable();
            this.vnType = builder.getVnType();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return Vlans.class;
        }

        public Boolean isDaiEnable() {
            return daiEnable;
        }

        public String getDesc() {
            return desc;
        }

        public Boolean isDhcpRelay() {
            return dhcpRelay;
        }

        public Boolean isDhcpSnoopingEnable() {
            return dhcpSnoopingEnable;
        }

        public List<String> getEdgeDeviceIds() {
            return edgeDeviceIds;
        }

        public FabricType getFabricType() {
            return fabricType;
        }

        public Object getId() {
            return id;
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

        public String getSegmentId() {
            return segmentId;
        }

        public List<StaticUserBind> getStaticUserBind() {
            return staticUserBind;
        }

        public Type getType() {
            return type;
        }

        public String getVlanPoolName() {
            return vlanPoolName;
        }

        public Boolean isVlanReauthEnable() {
            return vlanReauthEnable;
        }

        public VnType getVnType() {
            return vnType;
        }

        @Override
        public String toString() {
            return "Vlans{" + "daiEnable=" + daiEnable + ", " + "desc=" + desc + ", " + "dhcpRelay=" + dhcpRelay + ", " + "dhcpSnoopingEnable=" + dhcpSnoopingEnable + ", " + "edgeDeviceIds=" + edgeDeviceIds + ", " + "fabricType=" + fabricType + ", " + "id=" + id + ", " + "ipsgEnable=" + ipsgEnable + ", " + "mdnsSnoopingEnable=" + mdnsSnoopingEnable + ", " + "ndSnoopingEnable=" + ndSnoopingEnable + ", " + "segmentId=" + segmentId + ", " + "staticUserBind=" + staticUserBind + ", " + "type=" + type + ", " + "vlanPoolName=" + vlanPoolName + ", " + "vlanReauthEnable=" + vlanReauthEnable + ", " + "vnType=" + vnType + "}";
        }
    }
}
