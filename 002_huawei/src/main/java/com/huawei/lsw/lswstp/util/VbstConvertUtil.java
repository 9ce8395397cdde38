/*
 * Converts VBST settings between the view model (StpDto, VbstConfig, VbstVlan) and the generated
 * Lswstp device model. buildVbstConfig goes from view to device: each view VbstConfig becomes a
 * Vbst holding the device ID and one CreateVlans per VbstVlan, and the list is set on the Lswstp
 * builder. vbstConfig2View goes the other way: it fetches device entities in one batched call,
 * pairs each Vbst with its entity, and drops entries whose device is not returned.
 */
package com.huawei.lsw.lswstp.util;

import com.huawei.campus.cfgservice.spi.campuscfgservice.IDeviceEntityApi;
import com.huawei.campus.cfgservice.spi.campuscfgservice.entity.DeviceEntity;
import com.huawei.campus.cfgservice.spi.common.ServiceCommResult;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.lsw.lswstp.model.StpDto;
import com.huawei.lsw.lswstp.model.VbstConfig;
import com.huawei.lsw.lswstp.model.VbstVlan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.LswstpBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.lswstp.VbstConfigBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.lswstp.vbst.config.Vbst;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.lswstp.vbst.config.VbstBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.lswstp.vbst.config.vbst.CreateVlans;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.lswstp.vbst.config.vbst.CreateVlansBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 透传设备协议的转换类
 */
public enum VbstConvertUtil {

    /**
     * 单例
     */
    INS;

    private static final Logger LOGGER = LoggerFactory.getLogger(VbstConvertUtil.class);

    /**
     * lswstpBuilder。此处需要调用时判空stpCfg
     *
     * @param newConfig 高层模型
     * @param lswstpBuilder modelBuilder
     */
    public void buildVbstConfig(StpDto newConfig, LswstpBuilder lswstpBuilder) {
        // Replaces any VBST config already set on lswstpBuilder. newConfig must be non-null, since
        // compareDevLevel dereferences it directly.
        VbstConfigBuilder builder = new VbstConfigBuilder();
        builder.setVbst(compareDevLevel(newConfig));
        lswstpBuilder.setVbstConfig(builder.build());
    }

    /**
     * 此处需要调用时判空stpCfg
     *
     * @param newConfig 包含改变设备的高层模型
     * @return 被改变设备内，vbst的变量
     */
    private List<Vbst> compareDevLevel(StpDto newConfig) {
        List<Vbst> vbsts = new ArrayList<>();
        // A null VBST list in the view model gives an empty Vbst list, so the builder still
        // receives a VbstConfig with no entries.
        Optional.ofNullable(newConfig.getVbstConfig()).orElseGet(() -> new ArrayList<>())
                .forEach(vbstConfig -> vbsts.add(buildCreateVbst(vbstConfig)));
        LOGGER.info("vbst size is, {}, result is {}", vbsts.size(), vbsts);
        return vbsts;
    }

    /**
     * 透转高层模型
     *
     * @param config 设备vbst配置
     * @return 高层模型
     */
    public List<VbstConfig> vbstConfig2View(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.lswstp.VbstConfig config) {
        // 空的情况下直接返回空 list
        if (config == null || CollectionUtil.isCollectionEmpty(config.getVbst())) {
            return new ArrayList<>();
        }
        // Device IDs are collected in Vbst order and resolved in a single call instead of one call
        // per entry.
        List<String> devIds = config.getVbst().stream().map(Vbst::getDeviceId).collect(Collectors.toList());
        List<DeviceEntity> deviceEntities = getDevInfoByIds(devIds);
        LOGGER.info("devIds is {}, entity is {}", devIds, deviceEntities);
        final Map<String, DeviceEntity> devId2DevEntity = new HashMap<>();
        // Indexed by entity ID so each Vbst can find its device; if the service returns two
        // entities with the same ID, the later one wins.
        deviceEntities.forEach(deviceEntity -> devId2DevEntity.put(deviceEntity.getId(), deviceEntity));
        // Entries with no matching device are filtered out. For example, three Vbst entries whose
        // second device is not returned by the service produce two view objects.
        return config.getVbst().stream().filter(vbst -> devId2DevEntity.get(vbst.getDeviceId()) != null)
                .map(vbst -> new VbstConfig(vbst, devId2DevEntity.get(vbst.getDeviceId()))).collect(Collectors.toList());
    }

    private Vbst buildCreateVbst(VbstConfig vbstConfig) {
        // A null VLAN list becomes an empty CreateVlans list rather than null.
        List<CreateVlans> createVlans = Optional.ofNullable(vbstConfig.getVlans()).orElseGet(ArrayList::new).stream()
                .map(this::createVlansBuilder).collect(Collectors.toList());
        return vbstBuilder(vbstConfig.getDeviceId(), createVlans);
    }

    private Vbst vbstBuilder(String devId, List<CreateVlans> createVlans) {
        VbstBuilder builder = new VbstBuilder();
        builder.setDeviceId(devId);
        builder.setCreateVlans(createVlans);
        return builder.build();
    }

    private CreateVlans createVlansBuilder(VbstVlan vlan) {
        CreateVlansBuilder builder = new CreateVlansBuilder();
        builder.setEnable(vlan.isEnable());
        builder.setPriority(vlan.getPriority());
        // Copies the value from getVlan into vlanIds without reformatting it.
        builder.setVlanIds(vlan.getVlan());
        return builder.build();
    }

    private List<DeviceEntity> getDevInfoByIds(List<String> devIds) {
        // An empty ID list skips the remote call, and null data in the result is also mapped to an
        // empty list.
        if (CollectionUtil.isCollectionEmpty(devIds)) {
            LOGGER.info("devIds is empty");
            return new ArrayList<>();
        }
        ServiceCommResult<List<DeviceEntity>> result = IDeviceEntityApi.getInstance().getDeviceByIds(devIds);
        return Optional.ofNullable(result.getData()).orElseGet(ArrayList::new);
    }
}
