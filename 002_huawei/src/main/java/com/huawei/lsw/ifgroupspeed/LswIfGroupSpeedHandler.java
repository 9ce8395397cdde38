/*
 * Turns a per-device view of interface speed groups into a stored config model and back, for
 * devices that may be stacks of member devices. validator checks the target device and fills in
 * each view entry's model before IfGroupSpeedValidator runs. convertToChangeConfig builds the slot
 * and group tree, and convertToSaveDbConfig merges it into the stored tree by device id and then
 * by group index. convertToView lays the stored speeds over a full default view. When a device is
 * removed, its slot is taken out of the stored config, and a whole-config task is then queued for
 * the NE.
 */
package com.huawei.lsw.ifgroupspeed;

import com.huawei.campus.acm.cfgframework.configtask.service.api.AddWholeConfigTaskInput;
import com.huawei.campus.acm.cfgframework.configtask.service.api.ConfigTaskService;
import com.huawei.campus.acm.configframework.common.ConfigFrameworkCommonUtil;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.pkg.IDistributedNeHandler;
import com.huawei.campus.acm.configframework.pkg.annotation.BusinessConfig;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.cfgservice.spi.common.ServiceCommResult;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.impl.DeviceStackApiImpl;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.device.model.DeviceStackBean;
import com.huawei.campus.cfgservice.spi.device.model.DistributedDeviceEntity;
import com.huawei.campus.cfgservice.spi.device.model.StackMemBean;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.annotation.HWTransactional;
import com.huawei.lsw.ifgroupspeed.model.IfGroupSpeedConfig;
import com.huawei.lsw.ifgroupspeed.model.SpeedGroup;
import com.huawei.lsw.ifgroupspeed.model.SpeedGroupDevice;
import com.huawei.lsw.ifgroupspeed.util.IfGroupSpeedUtil;
import com.huawei.lsw.ifgroupspeed.validator.IfGroupSpeedValidator;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswifgroupspeed.rev200604.LswIfGroupSpeedBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswifgroupspeed.rev200604.LswIfGroupSpeedBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswifgroupspeed.rev200604.lsw._if.group.speed.business.Slot;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswifgroupspeed.rev200604.lsw._if.group.speed.business.SlotBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswifgroupspeed.rev200604.lsw._if.group.speed.business.slot.Group;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswifgroupspeed.rev200604.lsw._if.group.speed.business.slot.GroupBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 二代界面接口速率配置
 *
 */
@BusinessConfig(name = "lswifgroupspeed",
        businessIdentify = LswIfGroupSpeedHandler.POLICY_IDENTIFY,
        neTypes = BusinessConfig.NeTypeEnum.LSW,
        objectTypes = BusinessConfig.ObjectTypeEnum.DEVICE)
public class LswIfGroupSpeedHandler extends AbstractConfigHandler<IfGroupSpeedConfig> implements IDistributedNeHandler {
    /**
     * businessIdentify
     */
    public static final String POLICY_IDENTIFY = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswifgroupspeed.rev200604.LswIfGroupSpeedBusiness";

    private static final Logger LOGGER = LoggerFactory.getLogger(LswIfGroupSpeedHandler.class);

    /**
     * Gives the view class that this handler's input is bound to, which is the same type as the
     * generic parameter of AbstractConfigHandler.
     */
    public Class<?> getUiConfigClass() {
        return IfGroupSpeedConfig.class;
    }

    @Override
    public void validator(IfGroupSpeedConfig configView, DataObject oldConfig) throws BaseException {
        // At least one speed group device is required, because the non-stack branch below writes
        // into element 0 of this list.
        if (CollectionUtil.isCollectionEmpty(configView.getSpeedGroupDevices())) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[]{"speedGroupDevices"});
        }
        // Looks up the configured object as a stack; a plain device is expected to come back as a
        // stack bean with no members.
        List<DeviceStackBean> devs =
                DeviceStackApiImpl.getInstance().getStackInfoByIdList(Collections.singletonList(getConfigObject().getObjectId()), true);
        if (CollectionUtil.isCollectionEmpty(devs)) {
            throw new ValidatorException("publicinfocode.device.does.not.exist.validator.0x00c8003c");
        }
        // A device owned by another tenant fails with the same code as a missing one, so the two
        // cases can't be told apart from the error.
        if (!getConfigObject().getTenantId().equals(devs.get(0).getTenantId())) {
            throw new ValidatorException("publicinfocode.device.does.not.exist.validator.0x00c8003c");
        }
        // The ids handed to the validator are the stack's own id plus each member device id, so a
        // view entry may target any of them.
        List<String> stackIds = new ArrayList<>();
        stackIds.add(devs.get(0).getId());
        List<StackMemBean> stackMem = devs.get(0).getStackMembers();
        if (CollectionUtil.isCollectionEmpty(stackMem)) {
            // Without stack members, only the first view entry gets a model, which is copied from
            // the stack bean.
            configView.getSpeedGroupDevices().get(0).setModel(devs.get(0).getModel());
        } else {
            // With members, each view entry whose device id matches a member gets that member's
            // model; entries with no match keep whatever model they had.
            stackMem.forEach(dev -> stackIds.add(dev.getDeviceId()));
            ServiceCommResult<List<DeviceEntity>> dev = IDeviceApi.getInstance()
                    .getDeviceByIds(stackMem.stream().map(StackMemBean::getDeviceId).collect(Collectors.toList()));
            // A failed lookup or an empty result for members that do exist is reported as an
            // internal error.
            if (!dev.isSuccessful() || CollectionUtil.isCollectionEmpty(dev.getData())) {
                throw new ValidatorException("publicinfocode.internal.err.0x00c80018");
            }
            for (DeviceEntity deviceEntity : dev.getData()) {
                configView.getSpeedGroupDevices().stream()
                        .filter(speedGroupDevice -> deviceEntity.getId().equals(speedGroupDevice.getDeviceId()))
                        .findFirst()
                        .ifPresent(speedGroupDevice -> speedGroupDevice.setModel(deviceEntity.getModel()));
            }
        }
        // Runs after the models are filled in, so the validator sees the model of each matched
        // device.
        IfGroupSpeedValidator.validate(configView, stackIds);
    }

    /**
     * Builds one Slot per view device and one Group per speed group, keeping the view's order;
     * every device's full list of groups is sent, not a diff.
     */
    @Override
    public DataObject convertToChangeConfig(IfGroupSpeedConfig configView, DataObject oldConfig) throws BaseException {
        LOGGER.info("convertToChangeConfig start, newConfig is {}, oldConfig is {}", configView, oldConfig);
        LswIfGroupSpeedBusinessBuilder builder = new LswIfGroupSpeedBusinessBuilder();
        Slot node;
        Group nodeTwo;
        builder.setSlot(new ArrayList<>(configView.getSpeedGroupDevices().size()));
        for (SpeedGroupDevice slot : configView.getSpeedGroupDevices()) {
            SlotBuilder slotBuilder = new SlotBuilder();
            slotBuilder.setDeviceId(slot.getDeviceId());
            slotBuilder.setGroup(new ArrayList<>(slot.getSpeedGroups().size()));
            for (SpeedGroup speedGroup : slot.getSpeedGroups()) {
                GroupBuilder groupBuilder = new GroupBuilder();
                // The view holds the group index as a string, so a value that does not parse as a
                // long throws NumberFormatException here.
                groupBuilder.setGroupIndex(Long.valueOf(speedGroup.getGroupIndex()));
                // The view speed is converted with IfGroupSpeedUtil.ge2M before storage, and
                // convertUnite turns it back with m2Ge.
                groupBuilder.setConfigSpeed(IfGroupSpeedUtil.ge2M(speedGroup.getConfigSpeed()));
                nodeTwo = groupBuilder.build();
                slotBuilder.getGroup().add(nodeTwo);
            }
            node = slotBuilder.build();
            builder.getSlot().add(node);
        }
        return builder.build();
    }

    /**
     * If the old config is not of this business type, the change is stored as is; if the change is
     * not of this type, the old config is kept unchanged.
     */
    @Override
    public DataObject convertToSaveDbConfig(DataObject changeConfig, DataObject oldConfig) throws BaseException {
        if (!(oldConfig instanceof LswIfGroupSpeedBusiness)) {
            return changeConfig;
        }
        if (!(changeConfig instanceof LswIfGroupSpeedBusiness)) {
            return oldConfig;
        }
        LswIfGroupSpeedBusiness oldSlotBusiness = (LswIfGroupSpeedBusiness) oldConfig;
        LswIfGroupSpeedBusiness newSlotBusiness = (LswIfGroupSpeedBusiness) changeConfig;
        // Slots are keyed by device id. Old slots go in first, and new slots either replace or
        // merge with them; old devices with no new slot are kept as they were.
        Map<String, Slot> slotMap = new HashMap<>(oldSlotBusiness.getSlot().size() + newSlotBusiness.getSlot().size());
        for (Slot slot : oldSlotBusiness.getSlot()) {
            slotMap.put(slot.getDeviceId(), slot);
        }
        for (Slot slot : newSlotBusiness.getSlot()) {
            Slot oldSlot = slotMap.get(slot.getDeviceId());
            if (null != oldSlot) {
                // Example: old A{1,2} and new A{2,3} give A{1,2,3}, with groups 2 and 3 taken from
                // the new slot.
                Slot mergeSlot = mergeSlot(slot, oldSlot);
                slotMap.put(slot.getDeviceId(), mergeSlot);
            } else {
                slotMap.put(slot.getDeviceId(), slot);
            }
        }
        LswIfGroupSpeedBusinessBuilder totalConfig = new LswIfGroupSpeedBusinessBuilder();
        // The result follows HashMap iteration order, so slot order is not the order of the old or
        // new lists.
        totalConfig.setSlot(new ArrayList<>(slotMap.values()));
        return totalConfig.build();
    }

    /**
     * The old groups are put first and the new ones after, so a new group replaces an old one with
     * the same index; the device id comes from the new slot.
     */
    private Slot mergeSlot(Slot newSlot, Slot oldSlot) {
        SlotBuilder builder = new SlotBuilder();
        Map<Long, Group> group = new HashMap<>(oldSlot.getGroup().size() + newSlot.getGroup().size());
        oldSlot.getGroup().forEach(value -> group.put(value.getGroupIndex(), value));
        newSlot.getGroup().forEach(value -> group.put(value.getGroupIndex(), value));
        builder.setDeviceId(newSlot.getDeviceId());
        builder.setGroup(new ArrayList<>(group.values()));
        return builder.build();
    }

    /**
     * The default view for the object comes from IfGroupSpeedUtil.generateCompleteView, so a
     * missing or foreign config still returns a full view.
     */
    @Override
    public Object convertToView(DataObject config, MultivaluedMap<String, String> requestParams) throws BaseException {
        // 补全v模型
        IfGroupSpeedConfig resModel = IfGroupSpeedUtil.generateCompleteView(getConfigObject().getObjectId());
        if (!(config instanceof LswIfGroupSpeedBusiness)) {
            return resModel;
        }
        LswIfGroupSpeedBusiness busConfig = (LswIfGroupSpeedBusiness) config;
        // Each stored slot is matched to the first view device with the same id; stored slots for
        // devices missing from the view are ignored.
        for (Slot slot : busConfig.getSlot()) {
            for (SpeedGroupDevice speedGroupDevice : resModel.getSpeedGroupDevices()) {
                if (slot.getDeviceId().equals(speedGroupDevice.getDeviceId())) {
                    convertUnite(slot, speedGroupDevice);
                    break;
                }
            }
        }
        return resModel;
    }

    // 单位转换
    private void convertUnite(Slot slot, SpeedGroupDevice speedGroupDevice) {
        // A stored group index of 3 becomes "3" and is compared with the view's string index;
        // stored groups with no matching view group are dropped.
        for (Group group : slot.getGroup()) {
            String groupKey = String.valueOf(group.getGroupIndex());
            for (SpeedGroup speedGroup : speedGroupDevice.getSpeedGroups()) {
                if (groupKey.equals(speedGroup.getGroupIndex())) {
                    speedGroup.setConfigSpeed(IfGroupSpeedUtil.m2Ge(group.getConfigSpeed()));
                    break;
                }
            }
        }
    }

    /**
     * Reports one state item per stored group, with an id of the form deviceId-groupIndex.
     */
    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject changeConfig) throws BaseException {
        if (!(changeConfig instanceof LswIfGroupSpeedBusiness)) {
            return Collections.emptyList();
        }
        LswIfGroupSpeedBusiness config = (LswIfGroupSpeedBusiness) changeConfig;
        // Slot ids are looked up in a single batch for all device ids before the loop.
        List<String> slots = config.getSlot().stream().map(v -> v.getDeviceId()).collect(Collectors.toList());
        Map<String, String> slotIdMap = getSlotId(slots);
        List<ConfigFeatureItemStateModel> list = new ArrayList<>();
        for (Slot slot : config.getSlot()) {
            // Example: device d1 in stack slot 2 with group 3 gives the name "slot-2,group-3"; a
            // device that is not a stack member gives "group-3".
            String preName = "";
            if (null != slotIdMap.get(slot.getDeviceId())) {
                preName = "slot-" + slotIdMap.get(slot.getDeviceId()) + ",";
            }
            for (Group group : slot.getGroup()) {
                ConfigFeatureItemStateModel item = new ConfigFeatureItemStateModel();
                item.setId(slot.getDeviceId() + "-" + group.getGroupIndex());
                item.setName(preName + "group-" + group.getGroupIndex());
                // Every item gets operation 2, whatever the actual change was.
                item.setOperation(2);
                list.add(item);
            }
        }
        return list;
    }

    /**
     * Maps member device id to its slot id as a string; ids with no membership record are absent,
     * so callers get null for them.
     */
    private Map<String, String> getSlotId(List<String> deviceIds) throws BaseException {
        Map<String, String> deviceIdToSlotId = new HashMap<>(deviceIds.size());
        List<StackMemBean> stackMemBeans = DeviceStackApiImpl.getInstance().queryStackMemberInfoByDevIds(deviceIds);
        if (!CollectionUtil.isCollectionEmpty(stackMemBeans)) {
            stackMemBeans.forEach(dev -> deviceIdToSlotId.put(dev.getDeviceId(), String.valueOf(dev.getSlotId())));
        }
        return deviceIdToSlotId;
    }

    @HWTransactional
    public void onDeviceRemoved(DistributedDeviceEntity device) {
        // Only events for the "LSW" NE type are handled; null devices and other types are ignored.
        if (null == device || !"LSW".equals(device.getNeType())) {
            return;
        }
        LOGGER.info("onDeviceRemoved deviceEntity is {}", device);
        try {
            // 型号无接口速率组时不处理
            if (IfGroupSpeedUtil.getGroupSize(device.getModel()) == 0) {
                // A model with zero speed groups can't have stored groups, so it returns before
                // any lock or read.
                return;
            }
            // 1.查询配置
            ConfigFrameworkCommonUtil.getInstance().lockTemplate(device.getNeId(), POLICY_IDENTIFY);
            ConfigTemplate cfgOld = AbstractConfigHandler.getConfig(device.getNeId(),
                    EConfigObjectType.DEVICE, POLICY_IDENTIFY, device.getTenantId());
            if (cfgOld == null || cfgOld.getConfigContent() == null) {
                LOGGER.info("get config null.");
                return;
            }
            // The cast assumes that stored content for POLICY_IDENTIFY is always
            // LswIfGroupSpeedBusiness.
            LswIfGroupSpeedBusiness cfgContent = (LswIfGroupSpeedBusiness) cfgOld.getConfigContent();
            List<Slot> slots = cfgContent.getSlot();
            if (CollectionUtil.isCollectionEmpty(slots)) {
                LOGGER.info("get slots empty.");
                return;
            }
            // The removed device's slot is deleted from the stored content's own list; if no slot
            // matched, nothing is written or sent.
            boolean remove = slots.removeIf(s -> s.getDeviceId().equals(device.getDeviceId()));
            if (!remove) {
                LOGGER.info("get remove false.");
                return;
            }
            // Any BaseException raised from here on, or by the lock and read above, is logged and
            // not rethrown.
            updateConfig(device, cfgOld, slots);
        } catch (BaseException e) {
            LOGGER.error("onDeviceRemoved error.", e);
        }
    }

    /**
     * Saves the edited config and then queues a full re-send for the NE. cfgOld is saved as it is,
     * so the removal reaches it only through the slot list that removeIf changed.
     */
    private void updateConfig(DistributedDeviceEntity device, ConfigTemplate cfgOld, List<Slot> slots) throws BusinessException {
        // 2.更新配置
        if (CollectionUtil.isCollectionEmpty(slots)) {
            LOGGER.info("get remove false.");
            // When the last slot is gone, the stored template for this NE and business is deleted
            // instead of being saved empty.
            getConfigTemplateService().deleteByObjectIdsTypePolicyIdentify(
                    device.getTenantId(), Arrays.asList(device.getNeId()),
                    EConfigObjectType.DEVICE.getValue(), POLICY_IDENTIFY);
        } else {
            getConfigTemplateService().updateTemplateConfig(cfgOld);
        }
        // 3.下发
        ConfigTaskService hwConfigTaskService = SpringBeanFactory.getBean(ConfigTaskService.class);
        // Without ConfigTaskService, the stored change has already been written but nothing is
        // sent, and this exception tells the caller.
        if (hwConfigTaskService == null) {
            LOGGER.error("ConfigTaskService is unavailable", device.getNeId());
            throw new BusinessException("publicinfocode.service.abnormal.0x00c80012");
        }
        // Queues a whole-config task for the NE under the "sendWholeConfigWhenMemberAllOnline"
        // type.
        AddWholeConfigTaskInput addConfigTaskInput = new AddWholeConfigTaskInput(
                device.getNeId(), "LSW", "sendWholeConfigWhenMemberAllOnline");
        hwConfigTaskService.addWholeConfigTasks(Collections.singleton(addConfigTaskInput));
    }

    /**
     * Going online needs no change to the stored speed groups, so this only writes a debug log.
     */
    public void onDeviceOnline(DistributedDeviceEntity device) {
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("do nothing.");
        }
    }

    /**
     * Going offline also leaves the stored config unchanged.
     */
    public void onDeviceOffline(DistributedDeviceEntity device) {
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("do nothing.");
        }
    }

    /**
     * A new device gets no speed groups until they are configured through the view.
     */
    public void onDeviceAdded(DistributedDeviceEntity device) {
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("do nothing.");
        }
    }
}
