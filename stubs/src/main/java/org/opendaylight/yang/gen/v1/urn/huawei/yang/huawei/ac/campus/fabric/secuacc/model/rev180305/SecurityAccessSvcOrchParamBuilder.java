// Stand-in for a generated YANG binding builder of module revision rev180305.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.cmpt.rev180305.PersistSecuAccServiceInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.security.access.VlanDescInfo;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.security.access.VlanExtendInfo;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.security.access.VlanPoolInfo;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.security.access.WiredAccessInfo;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.security.access.WirelessService;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class SecurityAccessSvcOrchParamBuilder implements Builder<SecurityAccessSvcOrchParam> {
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
        this.allowVlans = (List<Integer>) (Object) base.getAllowVlans();
        this.dynVoiceVlans = (List<Integer>) (Object) base.getDynVoiceVlans();
        this.dynamicVlans = (List<Integer>) (Object) base.getDynamicVlans();
        this.fabricId = (String) (Object) base.getFabricId();
        this.networkType = (NetType) (Object) base.getNetworkType();
        this.optType = (String) (Object) base.getOptType();
        this.poolName = (String) (Object) base.getPoolName();
        this.reason = (String) (Object) base.getReason();
        this.staticVlans = (List<Integer>) (Object) base.getStaticVlans();
        this.status = (DeployStatus) (Object) base.getStatus();
        this.vlanDescInfo = (List<VlanDescInfo>) (Object) base.getVlanDescInfo();
        this.vlanExtendInfo = (List<VlanExtendInfo>) (Object) base.getVlanExtendInfo();
        this.vlanPoolInfo = (List<VlanPoolInfo>) (Object) base.getVlanPoolInfo();
        this.vnId = (String) (Object) base.getVnId();
        this.vnType = (VirtualNetworkType) (Object) base.getVnType();
        this.voiceVlans = (List<Integer>) (Object) base.getVoiceVlans();
        this.wiredAccessInfo = (List<WiredAccessInfo>) (Object) base.getWiredAccessInfo();
        this.wirelessService = (WirelessService) (Object) base.getWirelessService();
    }

    public SecurityAccessSvcOrchParamBuilder(SecurityAccess arg) {
        this.allowVlans = (List<Integer>) (Object) arg.getAllowVlans();
        this.dynVoiceVlans = (List<Integer>) (Object) arg.getDynVoiceVlans();
        this.dynamicVlans = (List<Integer>) (Object) arg.getDynamicVlans();
        this.fabricId = (String) (Object) arg.getFabricId();
        this.networkType = (NetType) (Object) arg.getNetworkType();
        this.optType = (String) (Object) arg.getOptType();
        this.poolName = (String) (Object) arg.getPoolName();
        this.staticVlans = (List<Integer>) (Object) arg.getStaticVlans();
        this.vlanDescInfo = (List<VlanDescInfo>) (Object) arg.getVlanDescInfo();
        this.vlanExtendInfo = (List<VlanExtendInfo>) (Object) arg.getVlanExtendInfo();
        this.vlanPoolInfo = (List<VlanPoolInfo>) (Object) arg.getVlanPoolInfo();
        this.vnId = (String) (Object) arg.getVnId();
        this.vnType = (VirtualNetworkType) (Object) arg.getVnType();
        this.voiceVlans = (List<Integer>) (Object) arg.getVoiceVlans();
        this.wiredAccessInfo = (List<WiredAccessInfo>) (Object) arg.getWiredAccessInfo();
        this.wirelessService = (WirelessService) (Object) arg.getWirelessService();
    }

    /**
     * In this stub the body is empty, so every field stays null, whereas a generated builder's
     * grouping constructor copies that grouping's leaves. Java picks this overload over the
     * SecurityAccess one for any argument whose static type is PersistSecuAccServiceInput, because
     * that type is more specific. Its security-access values are therefore lost as well.
     */
    public SecurityAccessSvcOrchParamBuilder(PersistSecuAccServiceInput arg) {
    }

    /**
     * When arg is neither kind, this stub does nothing, whereas a generated fieldsFrom throws
     * IllegalArgumentException. Its PersistSecuAccServiceInput branch is empty, so such an
     * argument only gets the SecurityAccess copy, which always runs for it. That is because the
     * interface extends SecurityAccess. Reason and status are never copied here.
     */
    public void fieldsFrom(DataObject arg) {
        if (arg instanceof SecurityAccess) {
            this.allowVlans = (List<Integer>) (Object) ((SecurityAccess) arg).getAllowVlans();
            this.dynVoiceVlans = (List<Integer>) (Object) ((SecurityAccess) arg).getDynVoiceVlans();
            this.dynamicVlans = (List<Integer>) (Object) ((SecurityAccess) arg).getDynamicVlans();
            this.fabricId = (String) (Object) ((SecurityAccess) arg).getFabricId();
            this.networkType = (NetType) (Object) ((SecurityAccess) arg).getNetworkType();
            this.optType = (String) (Object) ((SecurityAccess) arg).getOptType();
            this.poolName = (String) (Object) ((SecurityAccess) arg).getPoolName();
            this.staticVlans = (List<Integer>) (Object) ((SecurityAccess) arg).getStaticVlans();
            this.vlanDescInfo = (List<VlanDescInfo>) (Object) ((SecurityAccess) arg).getVlanDescInfo();
            this.vlanExtendInfo = (List<VlanExtendInfo>) (Object) ((SecurityAccess) arg).getVlanExtendInfo();
            this.vlanPoolInfo = (List<VlanPoolInfo>) (Object) ((SecurityAccess) arg).getVlanPoolInfo();
            this.vnId = (String) (Object) ((SecurityAccess) arg).getVnId();
            this.vnType = (VirtualNetworkType) (Object) ((SecurityAccess) arg).getVnType();
            this.voiceVlans = (List<Integer>) (Object) ((SecurityAccess) arg).getVoiceVlans();
            this.wiredAccessInfo = (List<WiredAccessInfo>) (Object) ((SecurityAccess) arg).getWiredAccessInfo();
            this.wirelessService = (WirelessService) (Object) ((SecurityAccess) arg).getWirelessService();
        }
        if (arg instanceof PersistSecuAccServiceInput) {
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

    @Override
    public SecurityAccessSvcOrchParam build() {
        Map<String, Object> values = new HashMap<>();
        values.put("allowVlans", allowVlans);
        values.put("dynVoiceVlans", dynVoiceVlans);
        values.put("dynamicVlans", dynamicVlans);
        values.put("fabricId", fabricId);
        values.put("networkType", networkType);
        values.put("optType", optType);
        values.put("poolName", poolName);
        values.put("reason", reason);
        values.put("staticVlans", staticVlans);
        values.put("status", status);
        values.put("vlanDescInfo", vlanDescInfo);
        values.put("vlanExtendInfo", vlanExtendInfo);
        values.put("vlanPoolInfo", vlanPoolInfo);
        values.put("vnId", vnId);
        values.put("vnType", vnType);
        values.put("voiceVlans", voiceVlans);
        values.put("wiredAccessInfo", wiredAccessInfo);
        values.put("wirelessService", wirelessService);
        return BindingProxy.of(SecurityAccessSvcOrchParam.class, values);
    }
}
