/*
 * Maps a loopback interface between the generated LoopbackCfg data object and a flat Lombok @Data
 * bean with generated accessors, equals and hashCode. The constructor copies the fields of a
 * LoopbackCfg and stores its dotted mask as an int. convertToLoopbackCfgBuilder goes the other way
 * and marks the result as a merge. ipAreaName, deviceId, deviceName and esn are set by neither
 * direction, so only the setters fill them.
 */
package com.huawei.common.loopback.model;

import com.huawei.common.commonutil.ConvertIpAddress;
import com.huawei.enterprise.naas.core.util.validate.IpV4Validate;

import lombok.Data;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.loopback.rev190315.loopback.business.LoopbackCfg;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.loopback.rev190315.loopback.business.LoopbackCfgBuilder;

/**
 * Loopback config Model.
 */
@Data
public class LoopbackConfig {
    private String id;

    private String nameAllocMode;

    private String loopBackName;

    private String decription;

    private String ipAllocMode;

    private String ipAddress;

    private String ipArea;

    private String ipAreaName;

    private String deviceId;

    private String deviceName;

    private String esn;

    /**
     * Holds the mask as an int length rather than in dotted form; it stays 0 unless a LoopbackCfg
     * or the setter supplies it.
     */
    private int mask;

    /**
     * 构造函数。
     *
     * @param loopbackCfg 回环接口配置对象。
     */
    public LoopbackConfig(LoopbackCfg loopbackCfg) {
        // A null source leaves every field at its default, null strings and mask 0, without
        // throwing.
        if (loopbackCfg == null) {
            return;
        }
        this.id = loopbackCfg.getId();
        this.loopBackName = loopbackCfg.getName();
        this.ipAddress = loopbackCfg.getIpAddress();
        this.ipAllocMode = loopbackCfg.getIpAllocMode();
        this.ipArea = loopbackCfg.getIpArea();
        this.nameAllocMode = loopbackCfg.getNameAllocMode();
        // IpV4Validate converts the dotted mask into the int that convertToLoopbackCfgBuilder
        // later turns back into dotted form.
        this.mask = IpV4Validate.getMaskAddressLength(loopbackCfg.getMaskAddress());
        this.decription = loopbackCfg.getDecription();
    }

    /**
     * convertToLoopbackCfgBuilder
     *
     * @return LoopbackCfgBuilder
     */
    public LoopbackCfgBuilder convertToLoopbackCfgBuilder() {
        LoopbackCfgBuilder loopbackCfgBuilder = new LoopbackCfgBuilder();
        loopbackCfgBuilder.setId(this.id);
        loopbackCfgBuilder.setIpAddress(this.ipAddress);
        loopbackCfgBuilder.setName(this.loopBackName);
        loopbackCfgBuilder.setIpAllocMode(this.ipAllocMode);
        loopbackCfgBuilder.setIpArea(this.ipArea);
        loopbackCfgBuilder.setNameAllocMode(this.nameAllocMode);
        // Every built object is marked Merge, whether the config is new or changed.
        loopbackCfgBuilder.setOperation(OperationBase.Merge);
        // The mask is written back in dotted form built from the int, for example 24 becomes "255.255.255.0".
        loopbackCfgBuilder.setMaskAddress(ConvertIpAddress.intMaskToIpMask(this.mask));
        loopbackCfgBuilder.setDecription(this.decription);
        return loopbackCfgBuilder;
    }

}
