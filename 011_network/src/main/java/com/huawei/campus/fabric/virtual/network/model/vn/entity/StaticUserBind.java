/*
 * StaticUserBind is a serializable record that binds one IP address or IP range, together with a
 * MAC address, to a segment, a virtual network and a tenant; initWithDto builds it from a UI DTO.
 */
package com.huawei.campus.fabric.virtual.network.model.vn.entity;

import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.IPType;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.StaticUserBindDto;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.io.Serializable;
import java.util.UUID;

/**
 * Lombok generates the accessors, toString, and equals and hashCode over all fields including id,
 * so two bindings for the same range with different ids are unequal.
 */
@Getter
@Setter
@EqualsAndHashCode
@ToString
public class StaticUserBind implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;

    private IPType ipType;

    private String startIp;

    private String endIp;

    private String macAddress;

    private String bindVnId;

    private String segmentId;

    private String tenantId;

    /**
     * 配置对象初始化方式<br/>
     *
     * @param staticUserBindDto 静态IP配置UI对象
     * @param segmentId 虚拟网络子网标识
     * @param vnId 虚拟网络标识
     * @param tenantId 租户标识
     * @return 静态IP配置
     */
    public static StaticUserBind initWithDto(
        StaticUserBindDto staticUserBindDto, String segmentId, String vnId, String tenantId) {
        StaticUserBind staticUserBind = new StaticUserBind();
        // Keeps the DTO's id, or generates a random UUID when that id is empty, so new entries get
        // an id and existing ones keep theirs.
        staticUserBind.setId(
            StringUtil.isStringEmpty(staticUserBindDto.getId()) ? UUID.randomUUID().toString()
                : staticUserBindDto.getId());
        staticUserBind.setSegmentId(segmentId);
        staticUserBind.setTenantId(tenantId);
        staticUserBind.setBindVnId(vnId);
        staticUserBind.setMacAddress(staticUserBindDto.getMacAddress());

        // ipInfo must not be null; it holds either one address or two addresses joined by '-'.
        String[] staticIpInfos = staticUserBindDto.getIpInfo().split("-");

        staticUserBind.setStartIp(staticIpInfos[0]);
        staticUserBind.setEndIp(staticIpInfos.length == 1 ? staticIpInfos[0] : staticIpInfos[1]);
        staticUserBind.setIpType(staticUserBindDto.getIpType());

        return staticUserBind;
    }
}
