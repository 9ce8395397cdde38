/*
 * Applies board add, delete and speed-mode change events for devices to the stored and deployed
 * board configuration. The nested builder validates the operation and entity list, then work()
 * resolves each entity's device and tenant and dispatches to one handler per operation. Add and
 * delete read the stored board content through a config handler, compute the boards to deploy and
 * the boards to keep, then save, deploy and create or delete the board's ports. The per-model
 * interface map is loaded at the start of work() and read later by the port helper, so work() must
 * fill it before any add or delete path runs.
 */
package com.huawei.common.board;

import com.huawei.campus.acm.configframework.common.ConfigFrameworkCommonUtil;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configresource.service.model.defaultinterface.DefaultInterfaceConfigsDto;
import com.huawei.campus.acm.configresource.service.model.dynamicdevice.DynamicInterfaceConfigDto;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.cfgservice.networkresource.dmq.model.devicemgr.DeviceBoardMgrMsg;
import com.huawei.campus.cfgservice.networkresource.dmq.model.devicemgr.DeviceBoardMgrMsg.DeviceBoardMgrOper.OperType;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.esight.campuscfgservice.IEsightApi;
import com.huawei.campus.cfgservice.spi.esight.campuscfgservice.model.CfgSpiPortEntity;
import com.huawei.campus.reliable.dmq.task.ConsumerWorkTask;
import com.huawei.common.board.constants.EBoardStatus;
import com.huawei.common.util.CommonUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.lsw.lswinterface.util.InterfaceStaticMap;
import com.huawei.lsw.lswinterface.util.board.ChangeBoardSpeedModeDelegate;
import com.huawei.lsw.lswinterface.util.board.LswDefaultInterfaceConfigProxy;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.board.rev190218.BoardBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.board.rev190218.BoardBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.board.rev190218.board.business.Board;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.board.rev190218.board.business.BoardBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BoardChangeTask extends ConsumerWorkTask {
    private static final Logger LOGGER = LoggerFactory.getLogger(BoardChangeTask.class);

    /**
     * Operation applied to every entity in the batch; the builder only accepts add, delete or
     * modify.
     */
    private OperType operType;

    /**
     * Entities to process, assigned by the builder; the list may hold null elements, which work()
     * and the device-list helper skip.
     */
    private List<DeviceBoardMgrMsg.BoardAddOrDeleteEntity> boardAddOrDeleteEntitys;

    /**
     * Default interface configs per board model, reloaded on each work() call; lookups use the
     * entity's board model on add and the stored board's supported type on delete.
     */
    private Map<String, List<DefaultInterfaceConfigsDto>> boardAndIntfConfigsMap;

    @Override
    public void work() {
        // Caches devices per device id for this run only, so several entities for one device query
        // it once; a device whose lookup came back empty is not cached and is queried again for
        // the next entity with that id.
        Map<String, DeviceEntity> deviceMap = new HashMap<>();
        String tenantId = null;
        String deviceId = null;
        // 获取单板与默认接口配置的映射
        boardAndIntfConfigsMap = InterfaceStaticMap.getInstance().fetchBoardAndIntfConfigsMap();

        // A failure in one entity's handler is caught and logged inside that handler, so the loop
        // continues with the next entity.
        for (DeviceBoardMgrMsg.BoardAddOrDeleteEntity entity : boardAddOrDeleteEntitys) {
            if (entity == null) {
                continue;
            }
            deviceId = entity.getDeviceId();
            LOGGER.info("BoardAddOrDeleteTask start. deviceId:{} operate:{}", deviceId, operType);
            LOGGER.info("slot:{} model:{} type:{} acConfigMode:{}", entity.getSlotName(), entity.getBoardModel(),
                entity.getBoardType(), entity.getAcConfigMode());
            // 获取租户
            if (!deviceMap.containsKey(deviceId)) {
                List<DeviceEntity> devices = CommonUtil.getDevicesByDeviceIdList(Arrays.asList(deviceId));
                if (!CollectionUtil.isCollectionEmpty(devices)) {
                    deviceMap.put(deviceId, devices.get(0));
                }
            }

            // Entities of unknown devices are skipped, because the tenant id needed by every
            // handler comes from the device record.
            if (!deviceMap.containsKey(deviceId)) {
                //若设备不存在，则不再下配置
                continue;
            }

            tenantId = deviceMap.get(deviceId).getTenantId();
            if (OperType.add.equals(operType)) {
                //刷新下堆叠口
                BoardStackPortUtil.refreshStackPorts(entity, deviceId, tenantId);
                boardAddOperate(entity, deviceId, tenantId);
            } else if (OperType.delete.equals(operType)){
                boardDeleteOperate(entity, deviceId, tenantId);
            } else if (OperType.modify.equals(operType)) {
                boardModifyOperate(entity, tenantId);
            } else {
                LOGGER.error("operType error");
            }
        }
    }

    /**
     * 单板修改提交处理方法
     *
     * @param boardAddOrDeleteEntity boardAddOrDeleteEntity
     * @param tenantId tenantId
     */
    private void boardModifyOperate(DeviceBoardMgrMsg.BoardAddOrDeleteEntity boardAddOrDeleteEntity, String tenantId) {
        try {
            ChangeBoardSpeedModeDelegate deviceModeDelegate =
                    new ChangeBoardSpeedModeDelegate(boardAddOrDeleteEntity, tenantId);
            deviceModeDelegate.compute();
        } catch (BaseException e) {
            LOGGER.error("ChangeBoardSpeedModeDelegate occurs BaseException", e);
        }
    }

    /**
     * Marks the slot's stored board as removed, clears its interface config, saves the merged
     * board list, deploys only the removed board and deletes its ports; any BaseException along
     * the way stops the remaining steps for this entity and is logged.
     */
    private void boardDeleteOperate(DeviceBoardMgrMsg.BoardAddOrDeleteEntity entity, String deviceId, String tenantId) {
        try {
            AbstractConfigHandler<?> configHandler = getBoardHandler(deviceId, tenantId);
            ConfigTemplate configTemplate = configHandler.getConfigTemplate(deviceId, EConfigObjectType.DEVICE,
                    "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.board.rev190218.BoardBusiness",
                    tenantId);
            DataObject oldConfig = configTemplate.getConfigContent();

            BoardBusiness oldBoardConfig = (BoardBusiness) oldConfig;
            // Without stored boards there is nothing to remove, so no interface cleanup, save or
            // deploy happens.
            if (null == oldBoardConfig || CollectionUtil.isCollectionEmpty(oldBoardConfig.getBoard())) {
                LOGGER.error("board config is null.");
                return;
            }

            //计算要下发的board配置
            BoardBusiness boardsToConfig = getDeleteConfigBoards(entity.getSlotName(), oldBoardConfig);

            // The interface cleanup runs synchronously on the removed boards before the board list
            // is saved and deployed; if no stored board matched the slot it receives an empty
            // list.
            BoardIntfConfigDelTask delTask = new BoardIntfConfigDelTask(boardsToConfig.getBoard(),
                entity.getAcConfigMode(), deviceId, tenantId, boardAndIntfConfigsMap);
            delTask.run();

            //计算要存储的board配置
            BoardBusiness boardsToSave = getDeleteSaveBoards(boardsToConfig, oldBoardConfig, entity.getSlotName());

            //存储board配置
            configHandler.saveConfig(configTemplate, boardsToSave, tenantId);

            //单独下发board配置
            Map<String, String> messageIdMap = ConfigFrameworkCommonUtil.getInstance()
                    .generateMassageId(Arrays.asList(deviceId));
            // The message ids built for this one device are used both to record the config state
            // and to deploy, so both calls refer to the same deployment.
            configHandler.updateConfigState(
                    "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.board.rev190218.BoardBusiness",
                    boardsToConfig, messageIdMap);
            configHandler.config(messageIdMap,
                    "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.board.rev190218.BoardBusiness",
                    boardsToConfig, null);
            // The model comes from the removed board's supported type rather than from the event,
            // so ports are resolved from what was stored; with no matching board the model is
            // null.
            List<CfgSpiPortEntity> cfgSpiPortEntitys = getCfgSpiPortEntitys(getModel(boardsToConfig.getBoard()),
                entity.getSlotName(), entity.getAcConfigMode(), deviceId);
            // A null result means neither the static nor the dynamic interface source had names
            // for this model, so no port call is made.
            if (cfgSpiPortEntitys != null) {
                IEsightApi.getInstance().deletePorts(cfgSpiPortEntitys);
            }
            LOGGER.info("boardDeleteOperate success.");
        } catch (BaseException e) {
            LOGGER.error("boardDeleteOperate has Exception.", e);
        }
    }

    /**
     * Only the first board is read; callers pass lists that hold at most one board per slot.
     */
    private String getModel(List<Board> boards) {
        if (CollectionUtil.isCollectionEmpty(boards)) {
            return null;
        }
        return boards.get(0).getSupportBoardtype();
    }

    /**
     * Merges the removal back into the stored list: boards in other slots are kept in their order
     * and the removed entries are appended. Example: stored slots 1, 2, 3 and slot 2 deleted gives
     * 1, 3, then 2 with removed status, so the slot stays stored but marked removed.
     */
    private BoardBusiness getDeleteSaveBoards(BoardBusiness boardsToConfig, BoardBusiness oldBoardConfig,
         String slotName) {
        // A null input returns the stored content unchanged; getDeleteConfigBoards always builds a
        // non-null result, so this branch does not occur from the delete path.
        if (null == boardsToConfig) {
            return oldBoardConfig;
        }

        BoardBusinessBuilder newBoard = new BoardBusinessBuilder();
        List<Board> boards = new ArrayList<>();

        //设置旧的配置
        for (Board board : oldBoardConfig.getBoard()) {
            if (!board.getSlotName().equals(slotName)) {
                boards.add(board);
            }
        }

        //设置要下发的配置
        boards.addAll(boardsToConfig.getBoard());
        newBoard.setBoard(boards);
        return newBoard.build();
    }

    /**
     * Builds the deploy content for a delete: a copy of each stored board in the given slot with
     * removed status and Remove operation; if no stored board matches, the list is empty.
     */
    private BoardBusiness getDeleteConfigBoards(String slotName, BoardBusiness oldBoardConfig) {
        //计算board下发的配置
        BoardBusinessBuilder newBoard = new BoardBusinessBuilder();
        List<Board> boards = new ArrayList<>();
        BoardBuilder delConfig = null;

        //将要删除的槽位的状态置为remove
        for (Board board : oldBoardConfig.getBoard()) {
            if (board.getSlotName().equals(slotName)) {
                delConfig = new BoardBuilder(board);
                delConfig.setStatus(EBoardStatus.REMOVED.getStatus());
                delConfig.setOperation(OperationBase.Remove);
                boards.add(delConfig.build());
            }
        }

        newBoard.setBoard(boards);
        return newBoard.build();
    }


    /**
     * Builds one board from the event, saves it in place of any stored board in the same slot,
     * deploys only that board and creates its ports; a BaseException at any step stops the later
     * steps for this entity and is logged.
     */
    private void boardAddOperate(DeviceBoardMgrMsg.BoardAddOrDeleteEntity entity, String deviceId, String tenantId) {
        try {
            AbstractConfigHandler<?> configHandler = getBoardHandler(deviceId, tenantId);
            // 查询数据库中的board配置，确定是否有需要替换的数据
            ConfigTemplate configTemplate = configHandler.getConfigTemplate(deviceId, EConfigObjectType.DEVICE,
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.board.rev190218.BoardBusiness",
                tenantId);
            DataObject oldConfig = configTemplate.getConfigContent();

            BoardBusiness boardsToConfig = getConfigBoards(entity);

            //存储board配置
            BoardBusiness boardsToSave = getSaveBoards(boardsToConfig, oldConfig);
            configHandler.saveConfig(configTemplate, boardsToSave, tenantId);

            //下发单板配置
            Map<String, String> messageIdMap = ConfigFrameworkCommonUtil.getInstance()
                    .generateMassageId(Arrays.asList(deviceId));
            configHandler.updateConfigState(
                    "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.board.rev190218.BoardBusiness",
                    boardsToConfig, messageIdMap);
            configHandler.config(messageIdMap,
                    "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.board.rev190218.BoardBusiness",
                    boardsToConfig, null);
            // Ports for an added board come from the event's board model, unlike the delete path,
            // which reads the model from the stored board.
            List<CfgSpiPortEntity> cfgSpiPortEntitys = getCfgSpiPortEntitys(entity.getBoardModel(),
                entity.getSlotName(), entity.getAcConfigMode(), deviceId);
            if (cfgSpiPortEntitys != null) {
                IEsightApi.getInstance().createPorts(cfgSpiPortEntitys);
            }
            LOGGER.info("boardAddOperate success.");
        } catch (BaseException e) {
            LOGGER.error("boardAddOperate has Exception.", e);
        }
    }

    /**
     * Builds one port entity per interface name for the slot, combining static names for the model
     * with dynamic names whose board speed mode matches acConfigMode; returns null when both
     * sources are empty so callers can skip the port call.
     */
    private List<CfgSpiPortEntity> getCfgSpiPortEntitys(String model, String slot, String acConfigMode,
                                                        String deviceId) {
        // 获取单板的逻辑接口模板
        List<DefaultInterfaceConfigsDto> intfConfigs = boardAndIntfConfigsMap.get(model);
        // A null result from the proxy is treated as an empty list, so a model without dynamic
        // interfaces only contributes static names.
        Set<String> defaultDynamicIntfs = Optional.ofNullable(
                LswDefaultInterfaceConfigProxy.getInstance().getDynamicInterfaceConfigs(model))
                .orElseGet(ArrayList::new).stream()
                .filter(dto -> StringUtil.equal(acConfigMode, dto.getBoardSpeedMode()))
                .map(DynamicInterfaceConfigDto::getIfName).collect(Collectors.toSet());
        if (!CollectionUtil.isCollectionEmpty(defaultDynamicIntfs)) {
            LOGGER.info("board:{}, slot:{}, acConfigMode:{}, defaultDynamicIntfs is: {}", model, slot, acConfigMode,
                    defaultDynamicIntfs);
        }

        if (CollectionUtil.isCollectionEmpty(intfConfigs) && CollectionUtil.isCollectionEmpty(defaultDynamicIntfs)) {
            LOGGER.error("DefaultInterfaceConfigsDto List is empty.");
            return null;
        }
        // The union is a set, so a name present in both sources gives one port. Example: static
        // names a, b and dynamic names b, c give three names, which are then converted with the
        // slot into port names.
        Set<String> defaultIntfs = Optional.ofNullable(intfConfigs).orElseGet(ArrayList::new).stream()
                .map(DefaultInterfaceConfigsDto::getIfName).collect(Collectors.toSet());
        defaultIntfs.addAll(defaultDynamicIntfs);
        // Names are converted with the slot before use, so the same model in two slots yields
        // distinct port names.
        Set<String> intfsAfterConvert = BoardUtil.convertIetfNames(defaultIntfs, slot);
        List<CfgSpiPortEntity> cfgSpiPortEntitys = new ArrayList<>();
        for (String intf : intfsAfterConvert) {
            CfgSpiPortEntity cfgSpiPortEntity = new CfgSpiPortEntity();
            cfgSpiPortEntity.setDevId(deviceId);
            cfgSpiPortEntity.setName(intf);
            cfgSpiPortEntitys.add(cfgSpiPortEntity);
        }
        return cfgSpiPortEntitys;
    }

    /**
     * Replaces the stored board of the new board's slot with the new one, appended at the end;
     * other slots keep their order. Example: stored slots 1, 2 and add for slot 2 gives 1, then
     * the new 2. With nothing stored, the new content is saved alone.
     */
    private BoardBusiness getSaveBoards(BoardBusiness boardsToConfig, DataObject oldConfig) {
        BoardBusiness oldBoardConfig = (BoardBusiness) oldConfig;
        if (null != oldBoardConfig && !CollectionUtil.isCollectionEmpty(oldBoardConfig.getBoard())) {
            // Only the first board is used; getConfigBoards always builds exactly one, so get(0)
            // has an element.
            String slot = boardsToConfig.getBoard().get(0).getSlotName();
            BoardBusinessBuilder newBoard = new BoardBusinessBuilder();
            List<Board> boards = new ArrayList<>();

            for (Board board:oldBoardConfig.getBoard()) {
                if (slot.equals(board.getSlotName())) {
                    continue;
                }

                boards.add(board);
            }

            boards.add(boardsToConfig.getBoard().get(0));

            newBoard.setBoard(boards);
            return newBoard.build();
        }
        return boardsToConfig;
    }

    /**
     * Wraps the event in a single board with Replace operation and unknown status, so a board
     * re-added to an occupied slot overwrites the stored entry instead of adding a second one.
     */
    private BoardBusiness getConfigBoards(DeviceBoardMgrMsg.BoardAddOrDeleteEntity entity) {
        BoardBuilder boardBuilder = new BoardBuilder();
        boardBuilder.setSlotName(entity.getSlotName());
        // The board name is derived from both the slot name and the board type.
        boardBuilder.setName(BoardUtil.convertSlotName(entity.getSlotName(), entity.getBoardType()));
        boardBuilder.setSupportBoardtype(entity.getBoardModel());
        boardBuilder.setStatus(EBoardStatus.UNKNOWN.getStatus());
        boardBuilder.setOperation(OperationBase.Replace);
        List<Board> boards = new ArrayList<>();
        boards.add(boardBuilder.build());

        BoardBusinessBuilder boardBusinessBuilder = new BoardBusinessBuilder();
        boardBusinessBuilder.setBoard(boards);

        return boardBusinessBuilder.build();
    }

    /**
     * The factory key and the policy identifier are the same class name, and the config object is
     * set on the handler before any read, save or deploy call made with it.
     */
    private AbstractConfigHandler<?> getBoardHandler(String deviceId, String tenantId) throws ValidatorException {
        ConfigObject configObject = new ConfigObject();
        configObject.setObjectId(deviceId);
        configObject.setObjectType(EConfigObjectType.DEVICE);
        configObject.setTenantId(tenantId);
        configObject.setPolicyIdentifier(
            "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.board.rev190218.BoardBusiness");
        AbstractConfigHandler<?> configHandler = ConfigHandlerFactory.getConfigHandler(
            "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.board.rev190218.BoardBusiness");
        configHandler.setConfigObject(configObject);
        return configHandler;
    }

    @Override
    public String toString() {
        // Lists the device id of every non-null entity, with repeats kept when several entities
        // share a device.
        return "BoardAddOrDeleteTask [deviceIdList=" + getDeviceListFromMessage() + "]";
    }

    private List<String> getDeviceListFromMessage() {
        List<String> deviceIds = new ArrayList<>();

        for (DeviceBoardMgrMsg.BoardAddOrDeleteEntity entity : boardAddOrDeleteEntitys) {
            if (entity != null) {
                deviceIds.add(entity.getDeviceId());
            }
        }
        return deviceIds;
    }

    public OperType getOperType() {
        return operType;
    }

    public List<DeviceBoardMgrMsg.BoardAddOrDeleteEntity> getBoardAddOrDeleteEntitys() {
        return boardAddOrDeleteEntitys;
    }

    /**
     *  BoardChangeTask Builder
     **/
    public static class BoardChangeTaskBuilder {
        private OperType operType;

        private List<DeviceBoardMgrMsg.BoardAddOrDeleteEntity> boardAddOrDeleteEntitys;

        /**
         * 构造方法
         *
         * @return BoardChangeTask
         * @throws ValidatorException ValidatorException
         */
        public BoardChangeTask build() throws ValidatorException {

            // An empty or null list is rejected before the operation is checked, so work() always
            // has at least one entity to iterate.
            if (CollectionUtil.isCollectionEmpty(this.boardAddOrDeleteEntitys)) {
                LOGGER.error("BoardAddOrDeleteTaskBuilder boardAddOrDeleteEntity List is empty.");
                throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[] {"boardAddOrDeleteEntity"});
            }

            // Only add, delete and modify build a task; a null operType fails these equals checks
            // and is rejected too.
            if (OperType.add.equals(operType) || OperType.delete.equals(operType) ||
                OperType.modify.equals(operType)) {
                BoardChangeTask task = new BoardChangeTask();
                task.operType = operType;
                // The list is assigned rather than copied, so later changes to the caller's list
                // are seen by the task.
                task.boardAddOrDeleteEntitys = boardAddOrDeleteEntitys;
                return task;
            } else {
                LOGGER.error("BoardAddOrDeleteTaskBuilder operType is invalid.");
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"operType"});
            }
        }

        public void setOperType(OperType operType) {
            this.operType = operType;
        }

        public void setBoardAddOrDeleteEntitys(List<DeviceBoardMgrMsg.BoardAddOrDeleteEntity> boardAddOrDeleteEntitys) {
            this.boardAddOrDeleteEntitys = boardAddOrDeleteEntitys;
        }
    }
}
