/*
 * Applies a device-level change of device mode from northbound data, either to a single device or
 * to one member of a stack. compute resolves the target device and slot, switches objectId to the
 * stack member in that slot while stackId keeps the stack's id, rejects devices in a fabric, and
 * returns early when the requested mode equals the current one. For an online device it also
 * requires the device to be in the unmatched set. It then stores the new mode in the template,
 * rebuilds the interface config through the parent's mode-change handling, unbinds the device
 * template for a non-stack device and may raise a board-state alarm. The mutable slotId is reused
 * across these steps and reset before each adaptation.
 */
package com.huawei.lsw.lswinterface.util.board;

import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.FrameworkNorthboundCommonData;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.device.model.StackMemBean;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.lsw.lswinterface.alarm.BoardStateAlarmService;
import com.huawei.lsw.lswinterface.model.GlobalParam;
import com.huawei.lsw.lswinterface.util.LswInterfaceDeviceMgrUtil;
import com.huawei.lsw.lswinterface.util.devicetemp.DeviceTemplateProcessUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.LswInterfacesBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.LswInterfacesBusinessBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 设备级切换设备模式实现类
 *
 */
public class ChangeDeviceModeDelegate extends ChangeModeDelegate {
    private static final Logger LOGGER = LoggerFactory.getLogger(ChangeDeviceModeDelegate.class);
    private final FrameworkNorthboundCommonData specialNorthboundData;
    private final Object northboundObject;
    /**
     * Filled in compute from the northbound data before the template lookups and the unbind step
     * that read it.
     */
    private String tenantId;
    /**
     * Holds the requested slot while reSetForStack runs. It is later overwritten with 0 for a
     * single device, or with the matched member's slot for a stack, before adapterIfNamesWithSlot
     * reads it.
     */
    private int slotId;

    /**
     * Order matters: slotId must be resolved before the stack reset, which picks the member by
     * slot, and the fabric check uses stackId: the device's own id, or for a stack the stack's id.
     */
    public void compute() throws BaseException {
        objectId = specialNorthboundData.getObjectId();
        // Fails with ValidatorException if the device is unknown or its model does not support
        // dynamic interfaces.
        DeviceEntity deviceEntity = getDeviceEntityOfObjectId();
        model = deviceEntity.getModel();
        slotId = LswBoardUtil.resolveSlotIdFromNorthbound(northboundObject);
        // The role must equal the literal "stack" exactly, with case counted, for the stack path
        // to be taken.
        boolean isStack = deviceEntity.getRole().equals("stack");
        stackId = objectId;
        DeviceEntity stackDeviceEntity = deviceEntity;
        List<StackMemBean> memBeanList = new ArrayList<>();
        // For a stack, objectId may become the member in the requested slot, and stackDeviceEntity
        // is re-read by the stack's id; if that lookup finds nothing, ValidatorException is
        // thrown.
        if (isStack) {
            memBeanList = LswInterfaceDeviceMgrUtil.getStackInfoByStackId(objectId);
            reSetForStack(memBeanList);
            stackDeviceEntity = LswInterfaceDeviceMgrUtil.getDeviceByDeviceId(stackId)
                    .orElseThrow(() -> new ValidatorException(
                            "publicinfocode.device.does.not.exist.validator.0x00c8003c"));
        }
        LOGGER.info("objectId= {}, stackId = {}", objectId, stackId);
        if (LswInterfaceDeviceMgrUtil.isDeviceInFabric(stackId)) {
            throw new ValidatorException("core.validator.lsw.devicemode.modify.error.0x00f30076");
        }
        tenantId = specialNorthboundData.getTenantId();
        // For a stack this loads the template of the member now held in objectId, or the stack's
        // own template when no member slot matched.
        ConfigTemplate configTemplate = LswBoardUtil.getConfigTemplateWithDefault(objectId, tenantId);
        deviceMode = LswBoardUtil.resolveDeviceModeFromNorthbound(northboundObject);
        DataObject configContent = configTemplate.getConfigContent();
        // The mode stored in the template is used when present; otherwise the default for the
        // model and ESN is used.
        String oriDeviceMode = getOriDeviceMode(deviceEntity, configContent);
        super.setOriDeviceMode(oriDeviceMode);
        LOGGER.info("deviceMode = {}. oriDeviceMode = {}", deviceMode, oriDeviceMode);
        // No template, interface config, binding or alarm is touched when the mode is unchanged.
        if (StringUtil.equal(oriDeviceMode, deviceMode)) {
            LOGGER.info("deviceMode is not changed");
            return;
        }

        Set<String> unmatchedDeviceIdList = new HashSet<>(0);
        // An offline device skips this check. An online one must appear in the unmatched ids
        // computed from the stack or device entity, or the change is refused.
        if (!LswInterfaceDeviceMgrUtil.isDeviceNotOnline(deviceEntity)) {
            unmatchedDeviceIdList = DynamicInterfaceUtil.getUnmatchedDeviceIdList(stackDeviceEntity);
            if (!unmatchedDeviceIdList.contains(objectId)) {
                throw new ValidatorException("core.validator.lsw.devicemode.matched.error.0x00f30077");
            }
        }

        // The new mode is written to the template before the interface config is rebuilt.
        updateDeviceMode(configTemplate, isStack);
        if (isStack) {
            updateInterfaceConfigOfStack(stackDeviceEntity, memBeanList);
        } else {
            updateInterfaceConfigOfDevice(deviceEntity, configTemplate);
        }
        unBindDeviceTemplateRelation(objectId, isStack);

        // The set was already shown to contain objectId, so a size of 1 means objectId was the
        // only unmatched device; in that case the alarm is raised for stackId.
        if (!LswInterfaceDeviceMgrUtil.isDeviceNotOnline(deviceEntity) && unmatchedDeviceIdList.size() == 1) {
            BoardStateAlarmService.sendAlarm(stackId, true);
        }
    }

    private void unBindDeviceTemplateRelation(String objectId, boolean isStack) throws BaseException {
        // Only a non-stack device has its device-template binding removed.
        if (isStack) {
            LOGGER.info("stack has no device template relation, no need to unbind");
            return;
        }
        ConfigObject configObject = new ConfigObject();
        configObject.setTenantId(tenantId);
        configObject.setObjectId(objectId);
        GlobalParam globalParam = new GlobalParam();
        globalParam.setDeviceTemplate(false);
        globalParam.setConfigObject(configObject);
        DeviceTemplateProcessUtil.unBindDeviceTemplateRelation(globalParam);
    }

    private void reSetForStack(List<StackMemBean> memBeanList) {
        // stackId keeps the stack's id. objectId changes only when a member's slot equals slotId,
        // and the first match wins. With no members or no match, objectId stays the stack id.
        stackId = objectId;
        if (CollectionUtil.isCollectionEmpty(memBeanList)) {
            return;
        }
        for (StackMemBean stackMemBean : memBeanList) {
            if (slotId == stackMemBean.getSlotId()) {
                this.objectId = stackMemBean.getDeviceId();
                return;
            }
        }
    }

    private String getOriDeviceMode(DeviceEntity deviceEntity, DataObject configContent) {
        // A template without content, or with an empty mode, falls back to the default for this
        // model and ESN.
        if (null == configContent) {
            return DeviceModeUtil.getDefaultDeviceMode(model, deviceEntity.getEsn());
        }
        LswInterfacesBusiness business = (LswInterfacesBusiness) configContent;
        String oriDeviceMode = business.getDeviceMode();
        if (StringUtil.isStringEmpty(oriDeviceMode)) {
            return DeviceModeUtil.getDefaultDeviceMode(model, deviceEntity.getEsn());
        }
        return oriDeviceMode;
    }

    // 单板设备
    private void updateInterfaceConfigOfDevice(DeviceEntity deviceEntity, ConfigTemplate configTemplate)
        throws BaseException {
        LswInterfacesBusiness oriInterfacesBusiness = (LswInterfacesBusiness) configTemplate.getConfigContent();
        // 单板下，所有槽位相当于槽位0
        slotId = 0;
        LswInterfacesBusiness newConfig = adapterToInterfacesBusiness(deviceEntity, oriInterfacesBusiness);
        handleChangeDeviceMode(deviceEntity, configTemplate, oriInterfacesBusiness, newConfig);
    }

    private void updateInterfaceConfigOfStack(DeviceEntity stackDeviceEntity, List<StackMemBean> memBeanList)
        throws BaseException {
        // A stack's interfaces live in the stack-level template; an empty business is used when
        // that template has no content yet.
        ConfigTemplate stackConfigTemplate = LswBoardUtil.getConfigTemplateWithDefault(stackId, tenantId);
        DataObject stackConfigContent = stackConfigTemplate.getConfigContent();
        LswInterfacesBusiness oriInterfacesBusiness;
        if (null == stackConfigContent) {
            oriInterfacesBusiness = new LswInterfacesBusinessBuilder().build();
        } else {
            oriInterfacesBusiness = (LswInterfacesBusiness) stackConfigContent;
        }
        LOGGER.info("memBeanList size = {}.", memBeanList.size());
        // Example: with members (devA, slot 1) and (devB, slot 2) and objectId devB, slotId
        // becomes 2. If objectId stayed the stack id, no member matches and slotId becomes 0.
        slotId = memBeanList.stream()
            .filter(mem -> objectId.equals(mem.getDeviceId()))
            .map(StackMemBean::getSlotId)
            .findAny()
            .orElse(0);
        LswInterfacesBusiness newConfig = adapterToInterfacesBusiness(stackDeviceEntity, oriInterfacesBusiness);

        handleChangeDeviceMode(stackDeviceEntity, stackConfigTemplate, oriInterfacesBusiness, newConfig);
    }

    private DeviceEntity getDeviceEntityOfObjectId() throws ValidatorException {
        DeviceEntity deviceEntity = LswInterfaceDeviceMgrUtil.getDeviceByDeviceId(objectId)
                .orElseThrow(() -> new ValidatorException(
                        "publicinfocode.device.does.not.exist.validator.0x00c8003c"));
        Optional.of(deviceEntity)
                .map(DeviceEntity::getModel)
                .filter(DynamicInterfaceUtil::isSupportDynamicDevice)
                .orElseThrow(() -> new ValidatorException("publicinfocode.unsupport.operation.0x00c80037"));
        return deviceEntity;
    }

    @Override
    protected boolean isNeedSaveMode() {
        return true;
    }

    @Override
    protected Set<String> adapterIfNamesWithSlot(List<String> ifNameList) {
        int slotLength = LswBoardUtil.getSlotLength(slotId);
        return ifNameList.stream().map(ifName -> {
            // Replaces the slotLength characters just before the first '/' with slotId. For
            // example, with slotLength 1, slotId 2 and "GE1/0/1", the index is 3-1=2, giving
            // "GE"+"2"+"/0/1" = "GE2/0/1". Each name needs a '/' with at least slotLength
            // characters before it, or substring throws.
            int indexOfSlotId = ifName.indexOf('/') - slotLength;
            return ifName.substring(0, indexOfSlotId) + slotId + ifName.substring(indexOfSlotId + slotLength);
        }).collect(Collectors.toSet());
    }

    private void updateDeviceMode(ConfigTemplate configTemplate, boolean isStack) {
        DataObject configContent = configTemplate.getConfigContent();
        // A template without content gets a business holding only the new mode and is saved. A
        // stack template that has content is overwritten with a mode-only business and updated. A
        // single device's existing content is left as it is here.
        if (null == configContent) {
            initLswBussinessOfDeviceMode(configTemplate);
            AbstractConfigHandler.getConfigTemplateService().saveConfigTemplate(configTemplate);
        } else if (isStack) {
            initLswBussinessOfDeviceMode(configTemplate);
            AbstractConfigHandler.getConfigTemplateService().updateTemplateConfig(configTemplate);
        }
    }

    private void initLswBussinessOfDeviceMode(ConfigTemplate configTemplate) {
        LswInterfacesBusinessBuilder businessBuilder = new LswInterfacesBusinessBuilder();
        businessBuilder.setDeviceMode(deviceMode);
        configTemplate.setConfigContent(businessBuilder.build());
    }

    public ChangeDeviceModeDelegate(FrameworkNorthboundCommonData specialNorthboundData, Object northboundObject) {
        this.specialNorthboundData = specialNorthboundData;
        this.northboundObject = northboundObject;
    }
}
