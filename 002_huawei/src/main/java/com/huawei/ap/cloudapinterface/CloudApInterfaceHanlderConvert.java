/*
 * Builds the change set of cloud AP interfaces to send to a device, each tagged with an operation
 * and per-VLAN add/remove steps. convertToChangeBuilder reads three inputs: the request's
 * interfaces, the device's stored interfaces, and the group-level interfaces for the device's
 * panel. It then either replaces each requested interface or, for a revert request, restores each
 * named interface to the group value or removes it. Every interface emitted carries the list from
 * calVlan, which diffs bridge, switch and trunk VLAN IDs against a baseline builder. The class
 * keeps no state beyond its eager singleton.
 */
package com.huawei.ap.cloudapinterface;

import com.huawei.ap.commoninterface.cloudinterface.model.CloudInterfaceConfigBox;
import com.huawei.ap.commoninterface.util.CloudApInterfaceUtil;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.common.util.CommonUtil;
import com.huawei.common.util.InterfaceUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.cloudapif.rev170406.CloudApInterfacesBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.cloudapif.rev170406.cloudap.ifs.config.grouping.CloudApInterface;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.cloudapif.rev170406.cloudap.ifs.config.grouping.CloudApInterfaceBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.cloudapif.rev170406.cloudap.ifs.config.grouping.cloud.ap._interface.ProcessVlan;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.cloudapif.rev170406.cloudap.ifs.config.grouping.cloud.ap._interface.ProcessVlanBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.cloudapif.rev170406.vlan.grouging.Vlan;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.groupcloudif.rev170406.group.cloud.interfaces.CloudInterfacePanel;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class CloudApInterfaceHanlderConvert {
    private static final Logger LOGGER = LoggerFactory.getLogger(CloudApInterfaceHanlderConvert.class);

    private static CloudApInterfaceHanlderConvert instance = new CloudApInterfaceHanlderConvert();

    private CloudApInterfaceHanlderConvert() {

    }

    public static CloudApInterfaceHanlderConvert getInstance() {
        return instance;
    }

    /**
     * 配置转换方法
     */
    public CloudApInterfacesBuilder convertToChangeBuilder(CloudInterfaceConfigBox body, DataObject oldConfig,
            ConfigObject configObject, Map<String, String> deviceTypeToPanelMap) throws BaseException {
        CloudApInterfacesBuilder changeBuilder = new CloudApInterfacesBuilder();
        List<CloudApInterface> changeList = new ArrayList<>();

        List<CloudApInterfaceBuilder> newIfList = body.convertToIfBusinessList();
        Map<String, CloudApInterfaceBuilder> oldIfMap = CloudApInterfaceUtil.parseBusiness4CloudApIf(oldConfig);
        // The device entity is dereferenced below without a null check, so the device must exist
        // when this runs.
        DeviceEntity deviceEntity = CommonUtil.getDeviceEntity(configObject.getObjectId());

        String deviceType = configObject.getDeviceType();
        String panelName = deviceTypeToPanelMap.get(deviceType);
        String deviceGroupId = deviceEntity.getDeviceGroupId();
        // Group-level config for the device's group under the GCLOUDAP_INTERFACE policy, using the
        // device's tenant.
        DataObject groupConfig = AbstractConfigHandler.getConfig(deviceGroupId, EConfigObjectType.DEVICE_GROUP,
                EPolicyIdentify.GCLOUDAP_INTERFACE.getValue(), deviceEntity.getTenantId()).getConfigContent();
        // Panel configs are keyed by panel name. The device's panel is selected through
        // deviceTypeToPanelMap, and its interfaces are then keyed by interface name in groupIfMap.
        Map<String, CloudInterfacePanel> panelConfigMap = CloudApInterfaceUtil.parsePanel4CloudApIf(groupConfig);
        Map<String, CloudApInterfaceBuilder> groupIfMap = CloudApInterfaceUtil.parseBusiness4CloudApIf(
            panelConfigMap.get(panelName));

        // Only null selects the normal replace path. Any non-null value, true or false, is handled
        // as a revert request.
        Boolean updateSingle = body.getUpdateSingleIf();
        if (null == updateSingle) {
            doForUpdateSignleNull(changeList, newIfList, oldIfMap, groupIfMap);
        } else {
            // 先判断该接口有没有下发过全局，下发过的更新为全局值，没下发过的直接删除。
            changeBuilder.setRemoveSingle(true);
            // In the revert branch the target names come from configIfNames; newIfList is not
            // used.
            List<String> removeIfList = body.getConfigIfNames();
            for (String removeIf : removeIfList) {
                if (groupIfMap.containsKey(removeIf)) {
                    setConfigWithGlobal(changeList, oldIfMap, deviceEntity, groupIfMap, removeIf);
                } else {
                    setConfigWithOutGlobal(changeList, oldIfMap, removeIf);
                }
            }
        }

        // The list may be empty, for example on a revert where no named interface has a group or
        // single config.
        changeBuilder.setCloudApInterface(changeList);
        LOGGER.info("convertToChangeConfig end");
        return changeBuilder;
    }

    /**
     * Reverts an interface to its group value. The group builder from groupIfMap is modified in
     * place: its trunk string is re-derived for this device and its VLANs are diffed against the
     * device's current single config. It is then emitted as Replace. With no old single config the
     * baseline is null, so every VLAN becomes a Merge step.
     */
    private void setConfigWithGlobal(List<CloudApInterface> changeList, Map<String, CloudApInterfaceBuilder> oldIfMap,
            DeviceEntity deviceEntity, Map<String, CloudApInterfaceBuilder> groupIfMap, String removeIf) {
        CloudApInterfaceBuilder replaceIfBuilder = groupIfMap.get(removeIf);
        List<Vlan> vlans = groupIfMap.get(removeIf).getVlan();
        String trunkVlan = InterfaceUtil.parseTrunkVlan(vlans, deviceEntity);
        // When parseTrunkVlan returns null, the group builder keeps its existing trunk value.
        if (null != trunkVlan) {
            replaceIfBuilder.setTrunkVlan(trunkVlan);
        }
        CloudApInterfaceBuilder oldIfBuilder = oldIfMap.get(replaceIfBuilder.getName());
        List<ProcessVlan> processVlans = calVlan(replaceIfBuilder, oldIfBuilder);
        LOGGER.info("convertToChangeConfig processVlans {}", processVlans);
        replaceIfBuilder.setProcessVlan(processVlans);
        replaceIfBuilder.setOperation(OperationBase.Replace);
        changeList.add(replaceIfBuilder.build());
    }

    /**
     * Handles an interface with no group value by removing its single config. Nothing is emitted
     * when the device has no single config for that name.
     */
    private void setConfigWithOutGlobal(List<CloudApInterface> changeList,
            Map<String, CloudApInterfaceBuilder> oldIfMap, String removeIf) {
        CloudApInterfaceBuilder removeIfBuilder = oldIfMap.get(removeIf);
        if (removeIfBuilder == null) {
            LOGGER.info("no single config for interface {}", removeIf);
            return;
        }
        // If the map key equals the builder's name, this returns the same builder, and calVlan,
        // comparing it with itself, yields no VLAN steps.
        CloudApInterfaceBuilder oldIfBuilder = oldIfMap.get(removeIfBuilder.getName());
        List<ProcessVlan> processVlans = calVlan(removeIfBuilder, oldIfBuilder);
        LOGGER.info("convertToChangeConfig processVlans {}", processVlans);
        removeIfBuilder.setProcessVlan(processVlans);
        removeIfBuilder.setOperation(OperationBase.Remove);
        changeList.add(removeIfBuilder.build());
    }

    /**
     * Chooses a baseline for each requested interface. The stored single config is used when it
     * exists with singleConfigEnable null or true. Otherwise the group config for that name is
     * used, and it may be null. Example: stored config with singleConfigEnable false, group VLAN
     * 10, new VLANs 10 and 20 gives baseline = group, so only Merge 20. Every requested interface
     * is emitted as Replace, even with no VLAN steps.
     */
    private void doForUpdateSignleNull(List<CloudApInterface> changeList, List<CloudApInterfaceBuilder> newIfList,
            Map<String, CloudApInterfaceBuilder> oldIfMap, Map<String, CloudApInterfaceBuilder> groupIfMap) {
        for (CloudApInterfaceBuilder newIfBuilder : newIfList) {
            // 判断接口最新配置是不是gcloud的
            String ifName = newIfBuilder.getName();
            LOGGER.info("ifName {}", ifName);
            CloudApInterfaceBuilder oldIfBuilder = oldIfMap.get(ifName);
            CloudApInterfaceBuilder gcloudIdBuilder = groupIfMap.get(ifName);
            // 下发画面勾选的接口
            boolean isgcloudIf = true;
            if (oldIfBuilder != null) {
                if (null == oldIfBuilder.isSingleConfigEnable() || oldIfBuilder.isSingleConfigEnable()) {
                    isgcloudIf = false;
                }
            }
            LOGGER.info("isgcloudIf {}", isgcloudIf);

            List<ProcessVlan> processVlans = null;
            if (isgcloudIf) {
                processVlans = calVlan(newIfBuilder, gcloudIdBuilder);
            } else {
                processVlans = calVlan(newIfBuilder, oldIfBuilder);
            }
            LOGGER.info("convertToChangeConfig processVlans {}", processVlans);
            newIfBuilder.setProcessVlan(processVlans);
            newIfBuilder.setOperation(OperationBase.Replace);
            changeList.add(newIfBuilder.build());
        }
    }

    /**
     * 比较新旧接口值，产生应该新下发的vlanId和移除的vlanId
     *
     * @param newIfBuilder 新接口值
     * @param oldIfBuilder 旧接口值
     * @return 需要新增或移除的vlan列表
     */
    private List<ProcessVlan> calVlan(CloudApInterfaceBuilder newIfBuilder, CloudApInterfaceBuilder oldIfBuilder) {
        // Example: old [10,20] and new [20,30] give Merge 30 then Remove 10. Merge steps always
        // come before Remove steps. A null baseline makes every new ID a Merge; a null new builder
        // makes every old ID a Remove.
        List<Integer> oldVlanIds = getVlanIds(oldIfBuilder);
        List<Integer> deployVlanIds = getVlanIds(newIfBuilder);
        LOGGER.info("calVlan oldVlanId {}, deployVlanId {}", oldVlanIds, deployVlanIds);

        List<ProcessVlan> processVlanList = new ArrayList<>();
        // 1. 如果deployVlanId中某个vlanId在oldVlanId里没有，则意味着需要新增该vlanId
        if (!CollectionUtil.isCollectionEmpty(deployVlanIds)) {
            // The new list is not deduplicated, so an ID listed twice and missing from the old
            // list yields two Merge steps.
            for (Integer deployVlanId : deployVlanIds) {
                if (!findMatchedVlan(deployVlanId, oldVlanIds)) {
                    // 在没有找到预期的vlantId，则执行add操作
                    ProcessVlanBuilder addVlanBuilder = new ProcessVlanBuilder();
                    addVlanBuilder.setProcessVlanId(deployVlanId);
                    addVlanBuilder.setProcessVlanOperation(OperationBase.Merge);
                    processVlanList.add(addVlanBuilder.build());
                }
            }
        }

        // 2. 如果oldVlanId中某个vlanId在deployVlanId里没有，则意味着需要移除该vlanId
        if (!CollectionUtil.isCollectionEmpty(oldVlanIds)) {
            for (Integer oldVlanId : oldVlanIds) {
                if (!findMatchedVlan(oldVlanId, deployVlanIds)) {
                    // 在预期的vlanId列表中没有找到指定的vlanId，则执行remove操作
                    ProcessVlanBuilder deleteVlanBuilder = new ProcessVlanBuilder();
                    deleteVlanBuilder.setProcessVlanId(oldVlanId);
                    deleteVlanBuilder.setProcessVlanOperation(OperationBase.Remove);
                    processVlanList.add(deleteVlanBuilder.build());
                }
            }
        }

        LOGGER.info("calVlan processVlanList {}", processVlanList);
        return processVlanList;
    }

    /**
     * 在vlanId列表中查找指定的vlanId
     *
     * @param vlanId 待查找的vlanId
     * @param vlanIds vlanId列表
     * @return 布尔值，true表示找到vlanId，false表示没有找到vlanId
     */
    private boolean findMatchedVlan(Integer vlanId, List<Integer> vlanIds) {
        // A null or empty list matches nothing, which is what turns a missing baseline into
        // all-Merge or all-Remove.
        if (CollectionUtil.isCollectionEmpty(vlanIds)) {
            return false;
        }

        for (Integer id : vlanIds) {
            // equals compares Integer values rather than references. id is never null because
            // getVlanIds only adds non-null values.
            if (id.equals(vlanId)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 获取接口配置构建器中所有的VLAN ID列表
     *
     * @param ifConfig CloudApInterfaceBuilder
     * @return List<Integer> VLAN ID列表
     */
    private List<Integer> getVlanIds(CloudApInterfaceBuilder ifConfig) {
        // Returns null rather than an empty list for a missing builder; callers treat both as no
        // VLANs through isCollectionEmpty.
        if (ifConfig == null) {
            return null;
        }
        List<Integer> vlanIds = new ArrayList<>();
        if (ifConfig.getBridgeVlanId() != null) {
            vlanIds.add(ifConfig.getBridgeVlanId());
        }
        if (ifConfig.getSwVlanId() != null) {
            vlanIds.add(ifConfig.getSwVlanId());
        }
        setTrunkVlan(ifConfig, vlanIds);
        return vlanIds;
    }

    /**
     * 从接口配置构建器中提取TrunkVlan配置，并添加到VLAN ID列表中
     *
     * @param ifConfig CloudApInterfaceBuilder
     * @param vlanIds List<Integer> VLAN ID列表
     */
    private void setTrunkVlan(CloudApInterfaceBuilder ifConfig, List<Integer> vlanIds) {
        if (ifConfig.getTrunkVlan() != null) {
            List<String> trunkVlanIds = InterfaceUtil.getTrunkVlanStrList(ifConfig.getTrunkVlan());
            if (!CollectionUtil.isCollectionEmpty(trunkVlanIds)) {
                for (String trunkVlanId : trunkVlanIds) {
                    vlanIds.add(Integer.parseInt(trunkVlanId));
                }
            }
        }
    }
}
