// Stand-in for a generated YANG binding builder of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.interfaces.rev160709.connect._interface;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.common.rev160709.AccessModeType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.common.rev160709.AllocType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.interfaces.rev160709.AssociateType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.interfaces.rev160709.ConnectType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.interfaces.rev160709.connect._interface.connect._interface.ConnectIp;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.interfaces.rev160709.connect._interface.connect._interface.DeviceInfo;
import org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class ConnectInterfaceBuilder implements Builder<ConnectInterface> {
    private org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.common.rev160709.InterfaceAccessType extInterfaceType;
    private org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.common.rev160709.VniType vni;
    private AccessModeType accessMode;
    private AssociateType associateType;
    private List<ConnectIp> connectIp;
    private ConnectType connectType;
    private List<DeviceInfo> deviceInfo;
    private org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid logicRouterId;
    private AllocType vlanAllocType;
    private Integer vlanId;
    private AllocType vniAllocType;

    public ConnectInterfaceBuilder() {
    }

    /**
     * In this stub, vni and extInterfaceType are not copied from the base and stay null, unlike
     * generated OpenDaylight binding builders, which copy every leaf of the base object, so a copy
     * built here loses those two values.
     */
    public ConnectInterfaceBuilder(ConnectInterface base) {
        this.accessMode = (AccessModeType) (Object) base.getAccessMode();
        this.associateType = (AssociateType) (Object) base.getAssociateType();
        this.connectIp = (List<ConnectIp>) (Object) base.getConnectIp();
        this.connectType = (ConnectType) (Object) base.getConnectType();
        this.deviceInfo = (List<DeviceInfo>) (Object) base.getDeviceInfo();
        this.logicRouterId = (org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid) (Object) base.getLogicRouterId();
        this.vlanAllocType = (AllocType) (Object) base.getVlanAllocType();
        this.vlanId = (Integer) (Object) base.getVlanId();
        this.vniAllocType = (AllocType) (Object) base.getVniAllocType();
    }

    public AccessModeType getAccessMode() {
        return accessMode;
    }

    public ConnectInterfaceBuilder setAccessMode(AccessModeType value) {
        this.accessMode = value;
        return this;
    }

    public AssociateType getAssociateType() {
        return associateType;
    }

    public ConnectInterfaceBuilder setAssociateType(AssociateType value) {
        this.associateType = value;
        return this;
    }

    public List<ConnectIp> getConnectIp() {
        return connectIp;
    }

    public ConnectInterfaceBuilder setConnectIp(List<ConnectIp> value) {
        this.connectIp = value;
        return this;
    }

    public ConnectType getConnectType() {
        return connectType;
    }

    public ConnectInterfaceBuilder setConnectType(ConnectType value) {
        this.connectType = value;
        return this;
    }

    public List<DeviceInfo> getDeviceInfo() {
        return deviceInfo;
    }

    public ConnectInterfaceBuilder setDeviceInfo(List<DeviceInfo> value) {
        this.deviceInfo = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid getLogicRouterId() {
        return logicRouterId;
    }

    public ConnectInterfaceBuilder setLogicRouterId(org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid value) {
        this.logicRouterId = value;
        return this;
    }

    public AllocType getVlanAllocType() {
        return vlanAllocType;
    }

    public ConnectInterfaceBuilder setVlanAllocType(AllocType value) {
        this.vlanAllocType = value;
        return this;
    }

    public Integer getVlanId() {
        return vlanId;
    }

    public ConnectInterfaceBuilder setVlanId(Integer value) {
        this.vlanId = value;
        return this;
    }

    public AllocType getVniAllocType() {
        return vniAllocType;
    }

    public ConnectInterfaceBuilder setVniAllocType(AllocType value) {
        this.vniAllocType = value;
        return this;
    }

    public ConnectInterfaceBuilder setLogicRouterId(org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.nes.rev160304.Uuid value) {
        return setLogicRouterId(value == null ? null : new org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid(value.getValue()));
    }

    public org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.common.rev160709.VniType getVni() {
        return vni;
    }

    public ConnectInterfaceBuilder setVni(org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.common.rev160709.VniType value) {
        this.vni = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.common.rev160709.InterfaceAccessType getExtInterfaceType() {
        return extInterfaceType;
    }

    public ConnectInterfaceBuilder setExtInterfaceType(org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.common.rev160709.InterfaceAccessType value) {
        this.extInterfaceType = value;
        return this;
    }

    @Override
    public ConnectInterface build() {
        Map<String, Object> values = new HashMap<>();
        values.put("accessMode", accessMode);
        values.put("associateType", associateType);
        values.put("connectIp", connectIp);
        values.put("connectType", connectType);
        values.put("deviceInfo", deviceInfo);
        values.put("logicRouterId", logicRouterId);
        values.put("vlanAllocType", vlanAllocType);
        values.put("vlanId", vlanId);
        values.put("vniAllocType", vniAllocType);
        values.put("vni", vni);
        values.put("extInterfaceType", extInterfaceType);
        return BindingProxy.of(ConnectInterface.class, values);
    }
}
