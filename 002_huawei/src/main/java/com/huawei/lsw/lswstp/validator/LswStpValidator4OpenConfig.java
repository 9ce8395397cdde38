/*
 * Guards an OpenConfig STP change against altering VBST entries that referenced VLANs depend on.
 * When the stored Lswstp is in mode 4 and lists VBST devices, validate4OpenConfig loads those
 * devices' "lswstp" profile relations and parses each relation's profile id as JSON holding a
 * wired and a wireless VLAN. compareOldAndNew then builds "deviceId_vlan" keyed priority maps for
 * the stored and the incoming config and rejects the new StpDto if any key from the stored side is
 * gone or has another value. The enum singleton INS keeps no state between calls.
 */
package com.huawei.lsw.lswstp.validator;

import com.google.gson.Gson;
import com.huawei.campus.cfgservice.spi.profile.rel.model.ProfileRelEntity;
import com.huawei.campus.common.util.constants.GeneralConstants;
import com.huawei.common.devicevlan.util.DeviceVlanUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.lsw.lswstp.model.OConfigReferenceVlans;
import com.huawei.lsw.lswstp.model.StpDto;
import com.huawei.lsw.lswstp.model.VbstVlan;
import com.huawei.lsw.lswstp.util.DeviceId2NameUtil;
import com.huawei.lsw.util.LswConfigUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.Lswstp;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.lswstp.VbstConfig;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.lswstp.vbst.config.Vbst;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.lswstp.vbst.config.vbst.CreateVlans;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * OpenConfig下发生成树的校验
 */
public enum LswStpValidator4OpenConfig {
    /**
     * 单例
     */
    INS;

    private static final Gson GSON = GeneralConstants.GSON;
    /**
     * Separator for VBST keys of the form deviceId + "_" + vlan, which are split apart again when
     * an error is reported.
     */
    private static final String JOINER = "_";
    /**
     * Split limit for VBST keys: splitting stops at the first "_", so at most two parts come back.
     */
    private static final int VBSTKEY_SIZE = 2;
    private static final Logger LOGGER = LoggerFactory.getLogger(LswStpValidator4OpenConfig.class);

    /**
     * vbst校验
     *
     * @param body 入参配置参数
     * @param oldConfig 旧配置参数
     * @throws BusinessException 数据库异常
     * @throws ValidatorException 配置参数异常
     */
    public void validate4OpenConfig(StpDto body, DataObject oldConfig) throws BusinessException, ValidatorException {
        // 无旧配置数据，不需要校验
        if (!(oldConfig instanceof Lswstp)) {
            return;
        }
        Lswstp lswstp = (Lswstp) oldConfig;
        // Collects the distinct device ids of the stored VBST entries; a null VbstConfig or a null
        // VBST list yields an empty list, which ends validation below.
        List<String> vrrpDevIds = Optional.ofNullable(lswstp.getVbstConfig())
                .map(VbstConfig::getVbst)
                .orElseGet(ArrayList::new)
                .stream()
                .map(Vbst::getDeviceId)
                .distinct()
                .collect(Collectors.toList());

        // 仅模式4且存在vbst设备时校验
        if (4 != lswstp.getMode() || CollectionUtil.isCollectionEmpty(vrrpDevIds)) {
            return;
        }

        // Looks up the relations of type "lswstp" for those devices through LswConfigUtil.
        List<ProfileRelEntity> allProfileRels = getProfileRelEntities(vrrpDevIds);
        LOGGER.info("devIds:{} profile is {}", vrrpDevIds, allProfileRels);

        if (CollectionUtil.isCollectionEmpty(allProfileRels)) {
            return;
        }
        // Keys each relation by its object id and turns the profile id JSON into zero to two VLAN
        // strings, skipping a null wired or wireless VLAN; for example wired 10 and wireless 20
        // give ["10", "20"]. Two relations with the same object id make Collectors.toMap throw
        // IllegalStateException.
        Map<String, List<String>> devId2Vlans = allProfileRels.stream().collect(
                Collectors.toMap(ProfileRelEntity::getObjectId, pro -> {
                    OConfigReferenceVlans referVlans = GSON.fromJson(pro.getProfileId(),
                            OConfigReferenceVlans.class);
                    List<String> vlans = new ArrayList<>();
                    if (referVlans.getWireVlan() != null) {
                        vlans.add(String.valueOf(referVlans.getWireVlan()));
                    }
                    if (referVlans.getWirelessVlan() != null) {
                        vlans.add(String.valueOf(referVlans.getWirelessVlan()));
                    }
                    return vlans;
                }));
        LOGGER.info("devId2Vlans is {}", devId2Vlans);
        compareOldAndNew(body, lswstp, devId2Vlans);
    }

    /**
     * 新旧对比
     *
     * @param body 新数据
     * @param lswstp 旧数据
     * @param devId2Vlans 参考vlan
     * @throws ValidatorException 生树配置校验异常
     */
    private void compareOldAndNew(StpDto body, Lswstp lswstp, Map<String, List<String>> devId2Vlans)
            throws ValidatorException {
        // 获取新实例的优先级
        Map<String, Integer> vbstKey2PriorityOfNewConfig = new HashMap<>();
        // An entry is tracked under each referenced VLAN that its VLAN list holds, e.g. "10", "10-11"
        // or "5,10" for VLAN 10.
        Optional.ofNullable(body.getVbstConfig())
                .orElseGet(ArrayList::new)
                .stream()
                .filter(vbst -> devId2Vlans.containsKey(vbst.getDeviceId()))
                .forEach(
                        vbstConfig -> {
                            // New-side walk: if several VLAN entries of one device cover the same
                            // referenced VLAN, the later entry overwrites the earlier one in the
                            // map.
                            for (VbstVlan vlan : vbstConfig.getVlans()) {
                                String deviceId = vbstConfig.getDeviceId();
                                List<String> vlanIds = DeviceVlanUtil.convertVlanStrList(vlan.getVlan());
                                for (String referVlan : devId2Vlans.get(deviceId)) {
                                    if (vlanIds.contains(referVlan)) {
                                        // Example: device "d1", referenced VLAN "10", an enabled
                                        // entry with priority 4096 stores "d1_10" -> 4096; a
                                        // disabled entry stores -1 instead.
                                        vbstKey2PriorityOfNewConfig.put(buildVbstKey(deviceId, referVlan),
                                                getPriority(vlan.isEnable(), vlan.getPriority()));
                                    }
                                }
                            }
                        });

        // 获取原实例的优先级
        Map<String, Integer> vbstKey2PriorityOfOldConfig = new HashMap<>();
        Optional.ofNullable(lswstp.getVbstConfig())
                .map(VbstConfig::getVbst)
                .orElseGet(ArrayList::new)
                .stream()
                .filter(vbst -> devId2Vlans.containsKey(vbst.getDeviceId()))
                .forEach(
                        vbstConfig -> {
                            // Old-side walk mirrors the new side but reads VLAN ranges from
                            // CreateVlans.getVlanIds.
                            for (CreateVlans vlan : vbstConfig.getCreateVlans()) {
                                List<String> vlanIds = DeviceVlanUtil.convertVlanStrList(vlan.getVlanIds());
                                for (String referVlan : devId2Vlans.get(vbstConfig.getDeviceId())) {
                                    if (vlanIds.contains(referVlan)) {
                                        vbstKey2PriorityOfOldConfig.put(buildVbstKey(vbstConfig.getDeviceId(),
                                                referVlan), getPriority(vlan.isEnable(), vlan.getPriority()));
                                    }
                                }
                            }
                        });

        // 对比原实例与新实例的优先级
        for (Map.Entry<String, Integer> vbstKey2Priority : vbstKey2PriorityOfOldConfig.entrySet()) {
            // Only stored keys are walked, so a referenced VLAN that appears just in the new
            // config is accepted, while one covered before must still be covered with the same
            // value.
            String vbstKey = vbstKey2Priority.getKey();
            // With limit 2, "d1_10" splits into "d1" and "10"; the length check below falls back
            // to an empty VLAN argument if no "_" is found.
            String[] vbstKeySplit = vbstKey.split(JOINER, VBSTKEY_SIZE);
            String deviceName = DeviceId2NameUtil.getInstance().toName(vbstKeySplit[0]);
            // A key present on both sides with different values throws the change-rejection
            // ValidatorException; a key missing from the new side throws the delete-rejection one.
            // Both pass the device name and the VLAN.
            if (vbstKey2PriorityOfNewConfig.containsKey(vbstKey)) {
                if (!isIntegerEquel(vbstKey2PriorityOfOldConfig.get(vbstKey),
                        vbstKey2PriorityOfNewConfig.get(vbstKey))) {
                    throw new ValidatorException("device.config.stp.vbst.has.been.used.donot.change.0x00f30176",
                            new String[] {deviceName,
                                    vbstKeySplit.length == VBSTKEY_SIZE ? vbstKeySplit[1] : ""});
                }
            } else {
                throw new ValidatorException("device.config.stp.vbst.has.been.used.donot.delete.0x00f30175",
                        new String[] {deviceName,
                                vbstKeySplit.length == VBSTKEY_SIZE ? vbstKeySplit[1] : ""});
            }
        }
    }

    /**
     * 根据参数获取优先级的期望值,作为对比元素
     *
     * @param enable 使能
     * @param priority 优先级
     * @return int 获取优先级期望值,作为对比元素
     */
    private int getPriority(boolean enable, Integer priority) {
        // Collapses enable and priority into one comparable number: a disabled entry maps to -1
        // whatever its priority, so switching enable on or off counts as a change even when the
        // priority stays the same.
        return enable ? priority : -1;
    }

    /**
     * 根据devId,vlanId计算vbstKey
     *
     * @param devId 设备id
     * @param vlan 实例id
     * @return String vbst实例key
     */
    private String buildVbstKey(String devId, String vlan) {
        return devId + JOINER + vlan;
    }

    /**
     * 判断两个integer是否相等
     *
     * @param num1 元素1
     * @param num2 元素2
     * @return boolean 是否相等
     */
    private boolean isIntegerEquel(Integer num1, Integer num2) {
        // A null first value compares unequal and is therefore treated as a change.
        return num1 != null && num1.equals(num2);
    }

    /**
     * getProfileRelEntities
     *
     * @param vrrpDevIds vrrpDevIds
     * @return ProfileRelEntity ProfileRelEntity
     * @throws BusinessException 数据库异常
     */
    private List<ProfileRelEntity> getProfileRelEntities(List<String> vrrpDevIds)
            throws BusinessException {
        return LswConfigUtil.getProfileRelEntities(vrrpDevIds, "lswstp");
    }
}
