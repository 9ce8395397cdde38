/*
 * Converts static user bind records between the stored entity, the DTO shown to callers and the
 * YANG input used for the network RPC. changeEntityToDto merges the start and end addresses into
 * one text field, while changeToNetParam copies the fields into an AddStaticUserBind builder and
 * maps the IP type through its value. The class keeps no state and cannot be instantiated.
 */
package com.huawei.campus.fabric.virtual.network.service.util.vn;

import com.huawei.campus.fabric.virtual.network.dao.db.entity.StaticUserBindEntity;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.StaticUserBind;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.StaticUserBindDto;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.IpType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.vlan.extend.AddStaticUserBind;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.vlan.extend.AddStaticUserBindBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Description: Static user bind util.
 */
public final class StaticUserBindUtil {
    private static final Logger LOG = LoggerFactory.getLogger(StaticUserBindUtil.class);

    private StaticUserBindUtil() {
    }

    /**
     * To change StaticUserBindEntity into StaticUserBindDto.
     *
     * @param entity: vlanSec user bind management
     * @return StaticUserBindDto
     */
    public static StaticUserBindDto changeEntityToDto(StaticUserBindEntity entity) {
        StaticUserBindDto dto = new StaticUserBindDto();
        dto.setId(entity.getId());
        dto.setIpType(entity.getIpType());
        StringBuilder ipInfo = new StringBuilder();
        ipInfo.append(entity.getStartIp());
        if (!entity.getEndIp().equals(entity.getStartIp())) {
            ipInfo.append('-');
            ipInfo.append(entity.getEndIp());
        }
        dto.setIpInfo(ipInfo.toString());
        dto.setMacAddress(entity.getMacAddress());
        dto.setSegmentId(entity.getSegmentId());
        return dto;
    }

    /**
     * To build AddStaticUserBind result from StaticUserBind.
     *
     * @param userbind: vlanSec user bind management
     * @return AddStaticUserBind
     */
    public static AddStaticUserBind changeToNetParam(StaticUserBind userbind) {
        AddStaticUserBindBuilder netParam = new AddStaticUserBindBuilder();
        netParam.setStartIp(userbind.getStartIp());
        netParam.setEndIp(userbind.getEndIp());
        netParam.setUserBindId(userbind.getId());
        // The conversion works only if the model IP type's value matches an IpType constant.
        netParam.setIpType(IpType.valueOf(userbind.getIpType().getValue()));
        netParam.setMacAddress(userbind.getMacAddress());
        return netParam.build();
    }
}
