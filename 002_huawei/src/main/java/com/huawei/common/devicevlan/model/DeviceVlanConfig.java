/*
 * Carries one device's VLAN settings. It can be filled from a DevicevlanBusiness or from a
 * DeviceStackBean, and convertToVlanBusinessBuilder builds a new DevicevlanBusiness from its
 * fields for sending. Lombok @Data generates the getters, setters, equals, hashCode and toString.
 * Because both constructors take arguments, the class has no no-argument constructor.
 */
package com.huawei.common.devicevlan.model;

import com.huawei.campus.cfgservice.spi.device.model.DeviceStackBean;

import java.util.List;

import lombok.Data;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.devicevlan.rev180510.DevicevlanBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.devicevlan.rev180510.DevicevlanBusinessBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * DeviceVlanConfig
 */
@Data
public class DeviceVlanConfig {

    /**
     * 设备ID
     */
    private String deviceId;

    /**
     * 设备名称
     */
    private String deviceName;

    /**
     * 设备组ID
     */
    private String deviceGroupId;

    /**
     * 租户ID
     */
    private String tenantId;

    /**
     * 设备序列号
     */
    private String deviceEsn;

    /**
     * 设备类型
     */
    private String deviceType;

    /**
     * 自动下发
     */
    private String autoVlan;

    /**
     * 新增VLAN
     */
    private List<String> addVlans;

    /**
     * 删除VLAN
     */
    private List<String> deleteVlans;

    /**
     * 手动下发
     */
    private String manualVlan;

    /**
     * 构造函数
     *
     * @param deviceVlanBusiness VLAN业务下发配置
     */
    public DeviceVlanConfig(DevicevlanBusiness deviceVlanBusiness) {
        // A null input, or one whose operation is Remove, leaves every field null. Group ID,
        // tenant ID and the add and delete lists are never copied here, so they stay null until a
        // setter fills them.
        if (null != deviceVlanBusiness
                && !OperationBase.Remove.equals(deviceVlanBusiness.getOperation())) {
            this.deviceId = deviceVlanBusiness.getDeviceId();
            this.deviceEsn = deviceVlanBusiness.getDeviceEsn();
            this.deviceName = deviceVlanBusiness.getDeviceName();
            this.deviceType = deviceVlanBusiness.getDeviceType();
            this.manualVlan = deviceVlanBusiness.getManualVlan();
            this.autoVlan = deviceVlanBusiness.getAutoVlan();
        }
    }

    /**
     * 构造函数
     *
     * @param deviceEntity 设备实体
     */
    public DeviceVlanConfig(DeviceStackBean deviceEntity) {
        // Only the four identity fields are copied, and the VLAN fields stay null. Unlike the
        // other constructor, this one has no null check, so a null deviceEntity throws
        // NullPointerException.
        this.deviceId = deviceEntity.getId();
        this.deviceEsn = deviceEntity.getEsn();
        this.deviceName = deviceEntity.getName();
        this.deviceType = deviceEntity.getType();
    }

    /**
     * 获取下发的数据
     *
     * @return DataObject
     */
    public DataObject convertToVlanBusinessBuilder() {
        // Every field is passed through as it is, nulls included; addVlans becomes vlanAdd and
        // deleteVlans becomes vlanDel.
        final DevicevlanBusinessBuilder vlanBusinessBuilder = new DevicevlanBusinessBuilder();
        vlanBusinessBuilder.setAutoVlan(getAutoVlan());
        vlanBusinessBuilder.setDeviceEsn(getDeviceEsn());
        vlanBusinessBuilder.setDeviceId(getDeviceId());
        vlanBusinessBuilder.setDeviceName(getDeviceName());
        vlanBusinessBuilder.setDeviceType(getDeviceType());
        vlanBusinessBuilder.setManualVlan(getManualVlan());
        vlanBusinessBuilder.setDeviceGroupId(getDeviceGroupId());
        vlanBusinessBuilder.setTenantId(getTenantId());
        vlanBusinessBuilder.setVlanAdd(getAddVlans());
        vlanBusinessBuilder.setVlanDel(getDeleteVlans());
        return vlanBusinessBuilder.build();
    }

}
