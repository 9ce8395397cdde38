// Stand-in for a generated YANG binding builder of module revision rev180305.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.security.access.VlanDescInfo;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.security.access.VlanExtendInfo;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.security.access.VlanPoolInfo;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.security.access.WiredAccessInfo;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.security.access.WirelessService;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class SecurityAccessSvcOrchParamBuilder {
    private List<Integer> allowVlans;
    private List<Integer> dynVoiceVlans;
    private List<Integer> dynamicVlans;
    private String fabricId;
    private NetType networkType;
    private String optType;
    private String poolName;
    private String reason;
    private List<Integer> staticVlans;
    private DeployStatus status;
    private List<VlanDescInfo> vlanDescInfo;
    private List<VlanExtendInfo> vlanExtendInfo;
    private List<VlanPoolInfo> vlanPoolInfo;
    private String vnId;
    private VirtualNetworkType vnType;
    private List<Integer> voiceVlans;
    private List<WiredAccessInfo> wiredAccessInfo;
    private WirelessService wirelessService;

    public SecurityAccessSvcOrchParamBuilder() {
    }

    public SecurityAccessSvcOrchParamBuilder(SecurityAccessSvcOrchParam base) {
        this.allowVlans = base.getAllowVlans();
        this.dynVoiceVlans = base.getDynVoiceVlans();
        this.dynamicVlans = base.getDynamicVlans();
        this.fabricId = base.getFabricId();
        this.networkType = base.getNetworkType();
        this.optType = base.getOptType();
        this.poolName = base.getPoolName();
        this.reason = base.getReason();
        this.staticVlans = base.getStaticVlans();
        this.status = base.getStatus();
        this.vlanDescInfo = base.getVlanDescInfo();
        this.vlanExtendInfo = base.getVlanExtendInfo();
        this.vlanPoolInfo = base.getVlanPoolInfo();
        this.vnId = base.getVnId();
        this.vnType = base.getVnType();
        this.voiceVlans = base.getVoiceVlans();
        this.wiredAccessInfo = base.getWiredAccessInfo();
        this.wirelessService = base.getWirelessService();
    }

    public SecurityAccessSvcOrchParamBuilder(SecurityAccess arg) {
        this.allowVlans = arg.getAllowVlans();
        this.dynVoiceVlans = arg.getDynVoiceVlans();
        this.dynamicVlans = arg.getDynamicVlans();
        this.fabricId = arg.getFabricId();
        this.networkType = arg.getNetworkType();
        this.optType = arg.getOptType();
        this.poolName = arg.getPoolName();
        this.staticVlans = arg.getStaticVlans();
        this.vlanDescInfo = arg.getVlanDescInfo();
        this.vlanExtendInfo = arg.getVlanExtendInfo();
        this.vlanPoolInfo = arg.getVlanPoolInfo();
        this.vnId = arg.getVnId();
        this.vnType = arg.getVnType();
        this.voiceVlans = arg.getVoiceVlans();
        this.wiredAccessInfo = arg.getWiredAccessInfo();
        this.wirelessService = arg.getWirelessService();
    }

    public void fieldsFrom(DataObject arg) {
        if (arg instanceof SecurityAccess) {
            this.allowVlans = ((SecurityAccess) arg).getAllowVlans();
            this.dynVoiceVlans = ((SecurityAccess) arg).getDynVoiceVlans();
            this.dynamicVlans = ((SecurityAccess) arg).getDynamicVlans();
            this.fabricId = ((SecurityAccess) arg).getFabricId();
            this.networkType = ((SecurityAccess) arg).getNetworkType();
            this.optType = ((SecurityAccess) arg).getOptType();
            this.poolName = ((SecurityAccess) arg).getPoolName();
            this.staticVlans = ((SecurityAccess) arg).getStaticVlans();
            this.vlanDescInfo = ((SecurityAccess) arg).getVlanDescInfo();
            this.vlanExtendInfo = ((SecurityAccess) arg).getVlanExtendInfo();
            this.vlanPoolInfo = ((SecurityAccess) arg).getVlanPoolInfo();
            this.vnId = ((SecurityAccess) arg).getVnId();
            this.vnType = ((SecurityAccess) arg).getVnType();
            this.voiceVlans = ((SecurityAccess) arg).getVoiceVlans();
            this.wiredAccessInfo = ((SecurityAccess) arg).getWiredAccessInfo();
            this.wirelessService = ((SecurityAccess) arg).getWirelessService();
        }
    }

    public List<Integer> getAllowVlans() {
        return allowVlans;
    }

    public SecurityAccessSvcOrchParamBuilder setAllowVlans(List<Integer> value) {
        this.allowVlans = value;
        return this;
    }

    public List<Integer> getDynVoiceVlans() {
        return dynVoiceVlans;
    }

    public SecurityAccessSvcOrchParamBuilder setDynVoiceVlans(List<Integer> value) {
        this.dynVoiceVlans = value;
        return this;
    }

    public List<Integer> getDynamicVlans() {
        return dynamicVlans;
    }

    public SecurityAccessSvcOrchParamBuilder setDynamicVlans(List<Integer> value) {
        this.dynamicVlans = value;
        return this;
    }

    public String getFabricId() {
        return fabricId;
    }

    public SecurityAccessSvcOrchParamBuilder setFabricId(String value) {
        this.fabricId = value;
        return this;
    }

    public NetType getNetworkType() {
        return networkType;
    }

    public SecurityAccessSvcOrchParamBuilder setNetworkType(NetType value) {
        this.networkType = value;
        return this;
    }

    public String getOptType() {
        return optType;
    }

    public SecurityAccessSvcOrchParamBuilder setOptType(String value) {
        this.optType = value;
        return this;
    }

    public String getPoolName() {
        return poolName;
    }

    public SecurityAccessSvcOrchParamBuilder setPoolName(String value) {
        this.poolName = value;
        return this;
    }

    public String getReason() {
        return reason;
    }

    public SecurityAccessSvcOrchParamBuilder setReason(String value) {
        this.reason = value;
        return this;
    }

    public List<Integer> getStaticVlans() {
        return staticVlans;
    }

    public SecurityAccessSvcOrchParamBuilder setStaticVlans(List<Integer> value) {
        this.staticVlans = value;
        return this;
    }

    public DeployStatus getStatus() {
        return status;
    }

    public SecurityAccessSvcOrchParamBuilder setStatus(DeployStatus value) {
        this.status = value;
        return this;
    }

    public List<VlanDescInfo> getVlanDescInfo() {
        return vlanDescInfo;
    }

    public SecurityAccessSvcOrchParamBuilder setVlanDescInfo(List<VlanDescInfo> value) {
        this.vlanDescInfo = value;
        return this;
    }

    public List<VlanExtendInfo> getVlanExtendInfo() {
        return vlanExtendInfo;
    }

    public SecurityAccessSvcOrchParamBuilder setVlanExtendInfo(List<VlanExtendInfo> value) {
        this.vlanExtendInfo = value;
        return this;
    }

    public List<VlanPoolInfo> getVlanPoolInfo() {
        return vlanPoolInfo;
    }

    public SecurityAccessSvcOrchParamBuilder setVlanPoolInfo(List<VlanPoolInfo> value) {
        this.vlanPoolInfo = value;
        return this;
    }

    public String getVnId() {
        return vnId;
    }

    public SecurityAccessSvcOrchParamBuilder setVnId(String value) {
        this.vnId = value;
        return this;
    }

    public VirtualNetworkType getVnType() {
        return vnType;
    }

    public SecurityAccessSvcOrchParamBuilder setVnType(VirtualNetworkType value) {
        this.vnType = value;
        return this;
    }

    public List<Integer> getVoiceVlans() {
        return voiceVlans;
    }

    public SecurityAccessSvcOrchParamBuilder setVoiceVlans(List<Integer> value) {
        this.voiceVlans = value;
        return this;
    }

    public List<WiredAccessInfo> getWiredAccessInfo() {
        return wiredAccessInfo;
    }

    public SecurityAccessSvcOrchParamBuilder setWiredAccessInfo(List<WiredAccessInfo> value) {
        this.wiredAccessInfo = value;
        return this;
    }

    public WirelessService getWirelessService() {
        return wirelessService;
    }

    public SecurityAccessSvcOrchParamBuilder setWirelessService(WirelessService value) {
        this.wirelessService = value;
        return this;
    }

    public SecurityAccessSvcOrchParam build() {
        return new SecurityAccessSvcOrchParamImpl(this);
    }

    private static final class SecurityAccessSvcOrchParamImpl implements SecurityAccessSvcOrchParam {
        private final List<Integer> allowVlans;
        private final List<Integer> dynVoiceVlans;
        private final List<Integer> dynamicVlans;
        private final String fabricId;
        private final NetType networkType;
        private final String optType;
        private final String poolName;
        private final String reason;
        private final List<Integer> staticVlans;
        private final DeployStatus status;
        private final List<VlanDescInfo> vlanDescInfo;
        private final List<VlanExtendInfo> vlanExtendInfo;
        private final List<VlanPoolInfo> vlanPoolInfo;
        private final String vnId;
        private final VirtualNetworkType vnType;
        private final List<Integer> voiceVlans;
        private final List<WiredAccessInfo> wiredAccessInfo;
        private final WirelessService wirelessService;

        SecurityAccessSvcOrchParamImpl(SecurityAccessSvcOrchParamBuilder builder) {
            this.allowVlans = builder.getAllowVlans();
            this.dynVoiceVlans = builder.getDynVoiceVlans();
            this.dynamicVlans = builder.getDynamicVlans();
            this.fabricId = builder.getFabricId();
            this.networkType = builder.getNetworkType();
            this.optType = builder.getOptType();
            this.poolName = builder.getPoolName();
            this.reason = builder.getReason();
            this.staticVlans = builder.getStaticVlans();
            this.status = builder.getStatus();
            this.vlanDescInfo = builder.getVlanDescInfo();
            this.vlanExtendInfo = builder.getVlanExtendInfo();
            this.vlanPoolInfo = builder.getVlanPoolInfo();
            this.vnId = builder.getVnId();
            this.vnType = builder.getVnType();
            this.voiceVlans = builder.getVoiceVlans();
            this.wiredAccessInfo = builder.getWiredAccessInfo();
            this.wirelessService = builder.getWirelessService();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return SecurityAccessSvcOrchParam.class;
        }

        public List<Integer> getAllowVlans() {
            return allowVlans;
        }

        public List<Integer> getDynVoiceVlans() {
            return dynVoiceVlans;
        }

        public List<Integer> getDynamicVlans() {
            return dynamicVlans;
        }

        public String getFabricId() {
            return fabricId;
        }

        public NetType getNetworkType() {
            return networkType;
        }

        public String getOptType() {
            return optType;
        }

        public String getPoolName() {
            return poolName;
        }

        public String getReason() {
            return reason;
        }

        public List<Integer> getStaticVlans() {
            return staticVlans;
        }

        public DeployStatus getStatus() {
            return status;
        }

        public List<VlanDescInfo> getVlanDescInfo() {
            return vlanDescInfo;
        }

        public List<VlanExtendInfo> getVlanExtendInfo() {
            return vlanExtendInfo;
        }

        public List<VlanPoolInfo> getVlanPoolInfo() {
            return vlanPoolInfo;
        }

        public String getVnId() {
            return vnId;
        }

        public VirtualNetworkType getVnType() {
            return vnType;
        }

        public List<Integer> getVoiceVlans() {
            return voiceVlans;
        }

        public List<WiredAccessInfo> getWiredAccessInfo() {
            return wiredAccessInfo;
        }

        public WirelessService getWirelessService() {
            return wirelessService;
        }

        @Override
        public String toString() {
            return "SecurityAccessSvcOrchParam{" + "allowVlans=" + allowVlans + ", " + "dynVoiceVlans=" + dynVoiceVlans + ", " + "dynamicVlans=" + dynamicVlans + ", " + "fabricId=" + fabricId + ", " + "networkType=" + networkType + ", " + "optType=" + optType + ", " + "poolName=" + poolName + ", " + "reason=" + reason + ", " + "staticVlans=" + staticVlans + ", " + "status=" + status + ", " + "vlanDescInfo=" + vlanDescInfo + ", " + "vlanExtendInfo=" + vlanExtendInfo + ", " + "vlanPoolInfo=" + vlanPoolInfo + ", " + "vnId=" + vnId + ", " + "vnType=" + vnType + ", " + "voiceVlans=" + voiceVlans + ", " + "wiredAccessInfo=" + wiredAccessInfo + ", " + "wirelessService=" + wirelessService + "}";
        }
    }
}
