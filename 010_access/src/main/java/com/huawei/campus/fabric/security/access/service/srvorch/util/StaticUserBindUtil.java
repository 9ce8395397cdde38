/*
 * Converts stored static user bindings into network parameters, and rebuilds a VLAN extension's
 * binding list on save from the requested additions and the original bindings that were not
 * removed.
 */
package com.huawei.campus.fabric.security.access.service.srvorch.util;

import com.huawei.campus.fabric.security.access.dao.srvorch.entity.StaticUserBindEntity;
import com.huawei.campus.fabric.security.access.dao.srvorch.entity.VlanExtendEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.IpType;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.vlan.StaticUserBind;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.vlan.StaticUserBindBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.security.access.VlanExtendInfo;

/**
 * 静态用户绑定工具类
 *
 */
public final class StaticUserBindUtil {
    private StaticUserBindUtil() {
    }

    /**
     * change StaticUserBindEntity to StaticUserBind
     *
     * @param entity staticUserBindEntity
     * @return StaticUserBind
     */
    public static StaticUserBind changeEntityToNetParam(StaticUserBindEntity entity) {
        // Copies the id, IP range, MAC address and IP type field by field into a new network
        // binding.
        StaticUserBindBuilder staticUserBindBuilder = new StaticUserBindBuilder();
        staticUserBindBuilder.setId(entity.getId());
        staticUserBindBuilder.setStartIp(entity.getStartIp());
        staticUserBindBuilder.setEndIp(entity.getEndIp());
        staticUserBindBuilder.setMacAddress(entity.getMacAddress());
        staticUserBindBuilder.setIpType(IpType.valueOf(entity.getIpType()));
        return staticUserBindBuilder.build();
    }

    /**
     * 获取VlanExtend保存时添加和删除的StaticUserBinds
     *
     * @param extendEntity     添加或删除的静态用户信息
     * @param vlanExtend       huawei-ac-campus-fabric-secuacc-model.yang  VlanExtend
     * @param origExtendEntity 原始Vlan扩展信息实体
     */
    public static void genVlanExtendStaticUserBind(VlanExtendEntity extendEntity, VlanExtendInfo vlanExtend,
                                                   VlanExtendEntity origExtendEntity) {
        // The result lists newly added bindings first, followed by the retained original bindings.
        List<StaticUserBindEntity> userBinds = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(vlanExtend.getAddStaticUserBind())) {
            vlanExtend.getAddStaticUserBind().forEach(staticUserBind ->
                    userBinds.add(new StaticUserBindEntity(staticUserBind)));
        }
        // Original bindings are carried over only when an original entity exists and has bindings.
        if (null != origExtendEntity && !CollectionUtil.isCollectionEmpty(origExtendEntity.getStaticUserBinds())) {
            // Originals whose id appears in the remove list are dropped. For example, originals a,
            // b, c with remove [b] and add [d] give d, a, c.
            if (!CollectionUtil.isCollectionEmpty(vlanExtend.getRemoveStaticUserBind())) {
                userBinds.addAll(origExtendEntity.getStaticUserBinds()
                        .stream()
                        .filter(entity -> !vlanExtend.getRemoveStaticUserBind().contains(entity.getId()))
                        .collect(Collectors.toList()));
            } else {
                userBinds.addAll(origExtendEntity.getStaticUserBinds());
            }
        }
        // Replaces the target entity's bindings entirely; with no additions and no originals it
        // receives an empty list.
        extendEntity.setStaticUserBinds(userBinds);
    }
}
