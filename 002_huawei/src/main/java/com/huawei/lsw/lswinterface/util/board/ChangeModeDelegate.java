/*
 * Applies a change of board speed mode to a switch's interface configuration. A subclass fills the
 * mode, original mode, model and stack id fields before any call, because calculateIfNames reads
 * them to work out which interface names disappear and which appear under the new mode.
 * adapterToInterfacesBusiness builds the new configuration from the original one: it marks
 * vanished ports as Remove and shrinks or removes Eth-Trunks that lose members.
 * handleChangeDeviceMode then saves that configuration, pushes port deletions and creations
 * through IEsightApi, sends a removal notification and re-issues configuration for the affected
 * interfaces, grouped by trunk.
 */
package com.huawei.lsw.lswinterface.util.board;

import com.huawei.campus.acm.configframework.common.ConfigFrameworkCommonUtil;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configresource.service.model.dynamicdevice.DynamicInterfaceConfigDto;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.device.config.model.DeviceConfigException;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.esight.campuscfgservice.IEsightApi;
import com.huawei.campus.cfgservice.spi.esight.campuscfgservice.model.CfgSpiPortEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.lsw.lswinterface.util.LswInterfaceUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.LswInterfacesBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.LswInterfacesBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.LswInterface;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.LswInterfaceBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class ChangeModeDelegate {
    private static final Logger LOGGER = LoggerFactory.getLogger(ChangeDeviceModeDelegate.class);

    /**
     * Target mode; calculateIfNames matches it against each entry's board speed mode, and it is
     * written into the business only when isNeedSaveMode is true.
     */
    protected String deviceMode;

    /**
     * Previous mode; when empty, calculateIfNames treats every entry not of the target mode as
     * belonging to the old mode.
     */
    protected String oriDeviceMode;

    protected String objectId;

    /**
     * Goes into the notification's device id field and is the key of the map sent by
     * notifyInterfaceChange.
     */
    protected String stackId; // 单板变参数使用Id

    /**
     * Key passed to LswDefaultInterfaceConfigProxy to fetch the dynamic interface entries that
     * calculateIfNames diffs.
     */
    protected String model;

    /**
     * Builds one business object with a bare Remove entry per interface name and sends it to the
     * single device id. A DeviceConfigException is only logged, so handleChangeDeviceMode goes on
     * with reconfiguration even when the notification fails.
     */
    private void notifyInterfaceChange(String deviceId, Set<String> removeIfNameSet) {
        LswInterfacesBusinessBuilder notifyBuilder = new LswInterfacesBusinessBuilder();
        notifyBuilder.setDeviceId(stackId);
        // Each entry carries only the name and the Remove operation; no other attributes of the
        // interface are sent.
        List<LswInterface> interfaceList = removeIfNameSet.stream().map(item -> {
            LswInterfaceBuilder builder = new LswInterfaceBuilder();
            builder.setInterfaceName(item);
            builder.setOperation(OperationBase.Remove);
            return builder.build();
        }).collect(Collectors.toList());
        notifyBuilder.setLswInterface(interfaceList);
        try {
            LswInterfaceUtil.sendDmq(Collections.singletonList(deviceId),
                    Collections.singletonMap(stackId, notifyBuilder.build()));
        } catch (DeviceConfigException e) {
            LOGGER.error("sendDmq error. deviceId = {}, e = ", stackId, e);
        }
    }

    /**
     * Re-issues configuration for the interfaces touched by the mode change, in separate handler
     * calls. Each Replace trunk goes together with the entries of its dropped members. Each Remove
     * trunk goes together with all its listed members. Then one last call covers whatever is left.
     * configedIfNames collects every name already sent so that the last call skips them.
     */
    private void reconfigNameChangedInterface(String deviceId, LswInterfacesBusiness oriInterfacesBusiness,
            LswInterfacesBusiness newConfig) throws BaseException {
        // Names come from the original configuration: plain ports that are being removed, and
        // trunks with at least one member being removed.
        Set<String> reconfigIfNameList = getReconfigIfNames(oriInterfacesBusiness);
        if (CollectionUtil.isCollectionEmpty(reconfigIfNameList)) {
            return;
        }

        // 过滤出需要重新配置的端口
        List<LswInterface> filterLswInterfaces = newConfig.getLswInterface().stream()
                .filter(item -> reconfigIfNameList.contains(item.getInterfaceName())).collect(Collectors.toList());
        LOGGER.info("filterLswInterfaces = {}", filterLswInterfaces);
        // Empty when none of those names appear in the new configuration, so nothing is re-sent.
        if (CollectionUtil.isCollectionEmpty(filterLswInterfaces)) {
            return;
        }
        // 以聚合口为节点，下发其下的所有端口的配置，包含要删除的，修改的，本身删除的聚合口
        List<LswInterface> replaceEthTrunkList = filterEthTrunk(filterLswInterfaces, OperationBase.Replace);
        List<String> configedIfNames = new ArrayList<>();
        List<LswInterface> oriLswInterfaceList = oriInterfacesBusiness.getLswInterface();
        for (LswInterface lswInterface : replaceEthTrunkList) {
            String ethIfName = lswInterface.getInterfaceName();
            configedIfNames.add(ethIfName);
            // 原聚合口成员中不在新成员列表里的端口
            List<String> oriMembers = getOriEthMembers(oriLswInterfaceList, ethIfName);
            // Example: original members [A, B, C] and new members [A, C] give [B].
            List<String> removeMemberList = oriMembers.stream()
                    .filter(item -> !lswInterface.getInterfaceMembers().contains(item)).collect(Collectors.toList());
            configedIfNames.addAll(removeMemberList);
            List<LswInterface> updateIfList = filterLswInterfaces.stream()
                    .filter(item -> removeMemberList.contains(item.getInterfaceName())).collect(Collectors.toList());
            // The trunk goes last in the same list, so one configuration call carries both the
            // trunk and the dropped member ports.
            updateIfList.add(lswInterface);
            reconfigOfUpdateLswIfs(deviceId, newConfig, updateIfList);
        }
        // 需要删除的聚合口及其成员端口
        List<LswInterface> removeEthTrunkList = filterEthTrunk(filterLswInterfaces, OperationBase.Remove);
        for (LswInterface lswInterface : removeEthTrunkList) {
            configedIfNames.add(lswInterface.getInterfaceName());
            // For a Remove trunk, adapterToInterfacesBusiness kept the full old member list, so
            // every former member is grouped with it.
            List<String> removeMemberList = lswInterface.getInterfaceMembers();
            configedIfNames.addAll(removeMemberList);
            List<LswInterface> updateIfList = filterLswInterfaces.stream()
                    .filter(item -> removeMemberList.contains(item.getInterfaceName())).collect(Collectors.toList());
            updateIfList.add(lswInterface);
            reconfigOfUpdateLswIfs(deviceId, newConfig, updateIfList);
        }
        // 其余未处理的端口重新下发配置
        List<LswInterface> updateIfList = filterLswInterfaces.stream()
                .filter(item -> !configedIfNames.contains(item.getInterfaceName())).collect(Collectors.toList());
        // Ports not covered by any trunk group go in one call; an empty list makes
        // reconfigOfUpdateLswIfs return without a call.
        reconfigOfUpdateLswIfs(deviceId, newConfig, updateIfList);
    }

    /**
     * Returns an empty set for a null business or an empty interface list. Otherwise a trunk is
     * selected when any of its members is in the removal set, and any other interface is selected
     * when its own name is in the removal set.
     */
    private Set<String> getReconfigIfNames(LswInterfacesBusiness interfacesBusiness) {
        if (interfacesBusiness == null) {
            return Collections.emptySet();
        }
        List<LswInterface> lswInterfaces = interfacesBusiness.getLswInterface();
        if (CollectionUtil.isCollectionEmpty(lswInterfaces)) {
            LOGGER.debug("lswInterfaces is empty");
            return Collections.emptySet();
        }
        Set<String> removeInterfaceList = calculateIfNames(false);
        Set<String> reconfigIfNames = lswInterfaces.stream().filter(item -> {
            String interfaceName = item.getInterfaceName();
            // Example: a trunk with members [A, B] and removal set {B} is selected.
            if (interfaceName.startsWith("Eth-Trunk")) {
                List<String> memberList = item.getInterfaceMembers();
                return !CollectionUtil.isCollectionEmpty(memberList)
                        && memberList.stream().anyMatch(removeInterfaceList::contains);
            } else {
                return removeInterfaceList.contains(interfaceName);
            }
        }).map(LswInterface::getInterfaceName).collect(Collectors.toSet());
        LOGGER.info("reconfigIfNames = {}", reconfigIfNames);
        return reconfigIfNames;
    }

    /**
     * Runs in a fixed order: save the new configuration into the template, compute the removal and
     * addition sets, sync ports through IEsightApi, notify, and then reconfigure. A BaseException
     * from the last step arrives after the template and the ports have already been updated.
     */
    protected void handleChangeDeviceMode(DeviceEntity deviceEntity, ConfigTemplate configTemplate,
            LswInterfacesBusiness oriInterfacesBusiness, LswInterfacesBusiness newConfig) throws BaseException {
        LOGGER.info("newConfig = {}", newConfig);
        configTemplate.setConfigContent(newConfig);
        AbstractConfigHandler.getConfigTemplateService().updateTemplateConfig(configTemplate);
        // The removal set is computed against the original configuration so that trunks losing
        // every member are included.
        Set<String> removeIfNameSet = getRemoveIfNames(oriInterfacesBusiness);
        Set<String> addIfNameSet = calculateIfNames(true);
        syncToEsight(removeIfNameSet, addIfNameSet, deviceEntity.getId());
        notifyInterfaceChange(deviceEntity.getId(), removeIfNameSet);
        reconfigNameChangedInterface(deviceEntity.getId(), oriInterfacesBusiness, newConfig);
    }

    /**
     * Besides setting Remove, this clears both snooping flags, both ND snooping flags and the
     * trunk-membership flag on the port.
     */
    private void adapterToRemoveInterface(LswInterfaceBuilder builder) {
        builder.setOperation(OperationBase.Remove);
        builder.setDhcpSnooping(false);
        builder.setDhcpSnoopingTrusted(false);
        builder.setNdSnooping(false);
        builder.setNdSnoopingTrusted(false);
        builder.setMemberOfEth(false);
    }

    /**
     * Returns null for a null input. Otherwise it copies the original business and sets the device
     * id, and sets the mode only if isNeedSaveMode is true. Entries already marked Remove are left
     * out of the result. Plain ports being removed go through adapterToRemoveInterface, and all
     * other plain ports are copied unchanged.
     */
    protected LswInterfacesBusiness adapterToInterfacesBusiness(DeviceEntity deviceEntity,
            LswInterfacesBusiness oriLswInterfacesBusiness) {
        if (oriLswInterfacesBusiness == null) {
            return null;
        }
        LswInterfacesBusinessBuilder newBusinessBuilder = new LswInterfacesBusinessBuilder(oriLswInterfacesBusiness);
        if (isNeedSaveMode()) {
            newBusinessBuilder.setDeviceMode(deviceMode);
        }
        newBusinessBuilder.setDeviceId(deviceEntity.getId());

        List<LswInterface> oriLswInterfaceList = oriLswInterfacesBusiness.getLswInterface();
        LOGGER.info("oriLswInterfaceList  = {}", oriLswInterfaceList);
        if (CollectionUtil.isCollectionEmpty(oriLswInterfaceList)) {
            return newBusinessBuilder.build();
        }
        // 过滤掉已经是删除状态的端口
        List<LswInterface> filterLswInterfaceList = oriLswInterfaceList.stream()
                .filter(oriInterface -> !OperationBase.Remove.equals(oriInterface.getOperation()))
                .collect(Collectors.toList());
        // 计算需要删除的端口
        Set<String> removeInterfaceList = calculateIfNames(false);
        // Entries already in Remove state were filtered out above, so they are absent from the
        // rebuilt list, not carried over.
        List<LswInterface> newLswInterfaceList = new ArrayList<>();
        for (LswInterface inter : filterLswInterfaceList) {
            String interfaceName = inter.getInterfaceName();
            LswInterfaceBuilder builder = new LswInterfaceBuilder(inter);
            // Every surviving trunk with members is rewritten. With members [A, B]: removing {B} gives Replace
            // [A], and removing {A, B} gives Remove with [A, B].
            if (interfaceName.startsWith("Eth-Trunk")) {
                // A trunk with no members has nothing to lose and is copied unchanged.
                List<String> oldMembers = inter.getInterfaceMembers();
                if (CollectionUtil.isCollectionEmpty(oldMembers)) {
                    newLswInterfaceList.add(builder.build());
                    continue;
                }
                List<String> newMembers = oldMembers.stream().filter(item -> !removeInterfaceList.contains(item))
                        .collect(Collectors.toList());
                if (CollectionUtil.isCollectionEmpty(newMembers)) {
                    builder.setOperation(OperationBase.Remove);
                    // The old member list is kept so that reconfigNameChangedInterface can send
                    // the trunk together with all its former members.
                    builder.setInterfaceMembers(oldMembers);
                    } else {
                    builder.setOperation(OperationBase.Replace);
                    builder.setInterfaceMembers(newMembers);
                }
                newLswInterfaceList.add(builder.build());
            } else {
                // Only names in the removal set are adapted; every other plain port keeps its
                // original operation and attributes.
                if(removeInterfaceList.contains(interfaceName)) {
                    adapterToRemoveInterface(builder);
                    newLswInterfaceList.add(builder.build());
                } else {
                    newLswInterfaceList.add(builder.build());
                }
            }
        }
        LOGGER.info("newLswInterfaceList = {}", newLswInterfaceList);
        newBusinessBuilder.setLswInterface(newLswInterfaceList);
        return newBusinessBuilder.build();
    }

    /**
     * Lets the subclass decide whether the target mode is written into the rebuilt business.
     */
    protected abstract boolean isNeedSaveMode();

    /**
     * Must be set before the removal and addition sets are computed, because an empty value
     * changes how the old port set is chosen.
     */
    protected void setOriDeviceMode(String oriDeviceMode) {
        this.oriDeviceMode = oriDeviceMode;
    }

    /**
     * Maps raw interface names from the dynamic configuration to the device's slot-specific names.
     * Every set that the other methods compare against comes from its result.
     */
    protected abstract Set<String> adapterIfNamesWithSlot(List<String> ifNames);

    /**
     * Starts from the removal set and adds each Eth-Trunk whose non-empty member list is entirely
     * in that set. Example: members [A, B] with removal {A, B, C} adds the trunk. Trunks without
     * members are never added.
     */
    private Set<String> getRemoveIfNames(LswInterfacesBusiness oriInterfacesBusiness) {
        // 计算需要删除的端口
        Set<String> removeIfNameSet = calculateIfNames(false);
        if (oriInterfacesBusiness == null) {
            return removeIfNameSet;
        }
        List<LswInterface> lswInterfaces =
                Optional.ofNullable(oriInterfacesBusiness.getLswInterface()).orElse(Collections.emptyList());
        // 处理聚合口
        for (LswInterface lswInterface : lswInterfaces) {
            String interfaceName = lswInterface.getInterfaceName();
            if (!interfaceName.startsWith("Eth-Trunk")) {
                continue;
            }
            List<String> memberList = lswInterface.getInterfaceMembers();
            if (!CollectionUtil.isCollectionEmpty(memberList)) {
                if (removeIfNameSet.containsAll(memberList)) {
                    removeIfNameSet.add(interfaceName);
                }
            }
        }
        return removeIfNameSet;
    }

    /**
     * The new set holds names of entries whose board speed mode equals deviceMode. The old list
     * uses oriDeviceMode, or every other mode when oriDeviceMode is empty. isAdd returns new minus
     * old, and otherwise old minus new. Example: new {p1, p2} and old {p2, p3} give [p1] for add
     * and [p3] for remove. No entries for the model gives an empty set.
     */
    private Set<String> calculateIfNames(boolean isAdd) {
        List<DynamicInterfaceConfigDto> dynamicInterfaceConfigDtos =
                LswDefaultInterfaceConfigProxy.getInstance().getDynamicInterfaceConfigs(model);
        if (CollectionUtil.isCollectionEmpty(dynamicInterfaceConfigDtos)) {
            LOGGER.error("dynamicInterfaceConfigDtos is null.  model = {}", model);
            return Collections.emptySet();
        }
        Set<String> newIfNameSet = dynamicInterfaceConfigDtos.stream()
                .filter(item -> StringUtil.equal(deviceMode, item.getBoardSpeedMode()))
                .map(DynamicInterfaceConfigDto::getIfName).collect(Collectors.toSet());
        // 有原模式时使用原模式的端口，否则使用非新模式的端口
        List<String> oldIfNameList = dynamicInterfaceConfigDtos.stream()
                .filter(item -> StringUtil.isNotEmpty(oriDeviceMode)
                        ? StringUtil.equal(oriDeviceMode, item.getBoardSpeedMode())
                        : !StringUtil.equal(deviceMode, item.getBoardSpeedMode()))
                .map(DynamicInterfaceConfigDto::getIfName)
                .collect(Collectors.toList());
        // 根据新增还是需要计算删除，进行差集操作
        List<String> ifNameList;
        if (isAdd) {
            ifNameList =
                    newIfNameSet.stream().filter(item -> !oldIfNameList.contains(item)).collect(Collectors.toList());
        } else {
            ifNameList =
                    oldIfNameList.stream().filter(item -> !newIfNameSet.contains(item)).collect(Collectors.toList());
        }

        // 根据插槽调整变换端口
        Set<String> adaptedIfNameSet = adapterIfNamesWithSlot(ifNameList);
        // The logged set is the slot-adapted result, not the raw names from the dynamic
        // configuration.
        LOGGER.info("adaptedIfNameSet = {}", adaptedIfNameSet);
        return adaptedIfNameSet;
    }

    /**
     * Deletes the removed ports before creating the added ones. Each entity carries only the
     * device id and the interface name.
     */
    private void syncToEsight(Set<String> removeIfNameSet, Set<String> addIfNameSet, String neId) {
        LOGGER.info("neId:{}, removeIfNameSet = {}, addIfNameSet = {}", neId, removeIfNameSet, addIfNameSet);
        List<CfgSpiPortEntity> deleteEntitys = getCfgSpiPortEntities(removeIfNameSet, neId);
        IEsightApi.getInstance().deletePorts(deleteEntitys);

        List<CfgSpiPortEntity> addEntitys = getCfgSpiPortEntities(addIfNameSet, neId);
        IEsightApi.getInstance().createPorts(addEntitys);
    }

    /**
     * Used for both deletions and additions, whatever the parameter and variable names say.
     */
    private List<CfgSpiPortEntity> getCfgSpiPortEntities(Set<String> removeIfNameSet, String neId) {
        List<CfgSpiPortEntity> deleteEntitys = new ArrayList<>();
        for (String ifName : removeIfNameSet) {
            CfgSpiPortEntity cfgSpiPortEntity = new CfgSpiPortEntity();
            cfgSpiPortEntity.setDevId(neId);
            cfgSpiPortEntity.setName(ifName);
            deleteEntitys.add(cfgSpiPortEntity);
        }
        return deleteEntitys;
    }

    /**
     * Matches the trunk name exactly and takes the member list of any matching entry; no match
     * gives an empty list.
     */
    private List<String> getOriEthMembers(List<LswInterface> oriLswInterfaceList, String ethIfName) {
        return oriLswInterfaceList.stream().filter(item -> item.getInterfaceName().equals(ethIfName))
                .map(LswInterface::getInterfaceMembers).findAny().orElse(Collections.emptyList());
    }

    /**
     * Keeps entries whose name starts with Eth-Trunk and whose operation equals the given one
     * exactly.
     */
    private List<LswInterface> filterEthTrunk(List<LswInterface> filterLswInterfaces, OperationBase operation) {
        return filterLswInterfaces.stream()
                .filter(item -> item.getInterfaceName().startsWith("Eth-Trunk") && operation.equals(item.getOperation()))
                .collect(Collectors.toList());
    }

    /**
     * Returns without a call for an empty list. Otherwise it copies newConfig, keeping its other
     * fields, but swaps in only the given interfaces. It generates a message id for the single
     * device and dispatches through the handler registered for LswInterfacesBusiness under the
     * "boardInterfaceDelete" tag.
     */
    private void reconfigOfUpdateLswIfs(String deviceId, LswInterfacesBusiness newConfig,
            List<LswInterface> updateIfList) throws BaseException {
        if (CollectionUtil.isCollectionEmpty(updateIfList)) {
            return;
        }
        LswInterfacesBusinessBuilder lswInterfacesBusiness = new LswInterfacesBusinessBuilder(newConfig);
        lswInterfacesBusiness.setLswInterface(updateIfList);
        DataObject changeConfig = lswInterfacesBusiness.build();
        LOGGER.info("updateIfList = {}", updateIfList);
        Map<String, String> messageIdMap =
                ConfigFrameworkCommonUtil.getInstance().generateMassageId(Collections.singletonList(deviceId));
        AbstractConfigHandler<?> handler = ConfigHandlerFactory.getConfigHandler(LswInterfacesBusiness.class.getName());
        handler.config(messageIdMap, LswInterfacesBusiness.class.getName(), changeConfig, "boardInterfaceDelete");
    }
}
