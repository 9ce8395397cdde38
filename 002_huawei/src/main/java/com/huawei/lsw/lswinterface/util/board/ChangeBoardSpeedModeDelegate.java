/*
 * Rebuilds a switch's interface configuration for one board slot from a board add-or-delete
 * message, without saving the device mode. compute copies the device id, board model, configured
 * mode and slot name from the message into the inherited fields. It then resolves the device and
 * its stack id, loads the device's config template and passes the current and adapted interface
 * business to the parent's mode-change handling. Interface names are rewritten using the message's
 * slot name.
 */
package com.huawei.lsw.lswinterface.util.board;

import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.cfgservice.networkresource.dmq.model.devicemgr.DeviceBoardMgrMsg;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.common.board.BoardUtil;
import com.huawei.lsw.lswinterface.util.LswInterfaceDeviceMgrUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.LswInterfacesBusiness;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 单板切换速率模式代理实现类
 *
 */
public class ChangeBoardSpeedModeDelegate extends ChangeModeDelegate {
    private static final Logger LOGGER = LoggerFactory.getLogger(ChangeBoardSpeedModeDelegate.class);
    private final DeviceBoardMgrMsg.BoardAddOrDeleteEntity boardAddOrDeleteEntity;
    private final String tenantId;
    /**
     * Set in compute; adapterIfNamesWithSlot reads it, so compute has to run before that hook is
     * used.
     */
    private String slotName;

    public void compute() throws BaseException {
        objectId = boardAddOrDeleteEntity.getDeviceId();
        model = boardAddOrDeleteEntity.getBoardModel();
        deviceMode = boardAddOrDeleteEntity.getAcConfigMode();
        slotName = boardAddOrDeleteEntity.getSlotName();
        // Throws ValidatorException when no device exists for objectId, before any template is
        // read.
        DeviceEntity deviceEntity = getDeviceEntityOfObjectId();
        // The member-to-stack lookup may return null, and then stackId falls back to objectId, so
        // stackId is never left null by this step.
        stackId = Optional.ofNullable(LswInterfaceDeviceMgrUtil.getStackIdByMemberId(deviceEntity.getId()))
            .orElse(objectId);
        LOGGER.info("stackId = {}", stackId);
        ConfigTemplate configTemplate = LswBoardUtil.getConfigTemplateWithDefault(objectId, tenantId);
        updateInterfaceConfigOfDevice(deviceEntity, configTemplate);
    }

    private void updateInterfaceConfigOfDevice(DeviceEntity deviceEntity, ConfigTemplate configTemplate)
        throws BaseException {
        LswInterfacesBusiness oriInterfacesBusiness = (LswInterfacesBusiness) configTemplate.getConfigContent();
        LswInterfacesBusiness newConfig = adapterToInterfacesBusiness(deviceEntity, oriInterfacesBusiness);
        handleChangeDeviceMode(deviceEntity, configTemplate, oriInterfacesBusiness, newConfig);
    }

    private DeviceEntity getDeviceEntityOfObjectId() throws ValidatorException {
        return LswInterfaceDeviceMgrUtil.getDeviceByDeviceId(objectId).orElseThrow(
            () -> new ValidatorException("publicinfocode.device.does.not.exist.validator.0x00c8003c"));
    }

    @Override
    protected boolean isNeedSaveMode() {
        // Returns false, while the device-level delegate returns true for the same hook.
        return false;
    }

    @Override
    protected Set<String> adapterIfNamesWithSlot(List<String> ifNameList) {
        // Each name is converted against slotName; collecting into a set merges names that convert
        // to the same result.
        return ifNameList.stream()
            .map(ifName -> BoardUtil.convertIetfName(ifName, slotName))
            .collect(Collectors.toSet());
    }

    public ChangeBoardSpeedModeDelegate(DeviceBoardMgrMsg.BoardAddOrDeleteEntity boardAddOrDeleteEntity,
        String tenantId) {
        this.boardAddOrDeleteEntity = boardAddOrDeleteEntity;
        this.tenantId = tenantId;
    }
}
