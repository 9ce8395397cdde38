/*
 * Serves board configuration for devices: it turns stored board business data into per-slot
 * feature-item states, into view DTOs with interface names, and into a subset holding only failed
 * slots. It also lists the board templates a device's series supports, together with their default
 * interfaces. setConfigObject loads the shared board-to-interface-configs map that convertToView
 * and dealWithBoards read, so it must run before them; until then the map field is null.
 * Validation accepts everything and convertToChangeConfig yields null, so no change config is ever
 * built from a BoardDto.
 */
package com.huawei.common.board;

import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.handler.ConfigHandler;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.pkg.annotation.BusinessConfig;
import com.huawei.campus.acm.configresource.service.model.defaultinterface.DefaultInterfaceConfigsDto;
import com.huawei.campus.acm.configstate.api.FeatureItemStateContent;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.networkresource.client.model.BoardInformation;
import com.huawei.common.board.model.BoardDto;
import com.huawei.common.board.model.BoardDtoList;
import com.huawei.common.board.model.BoardInfoDto;
import com.huawei.common.board.model.LswInterfaceDConfig;
import com.huawei.common.util.CommonUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.lsw.lswinterface.model.LswInterfaceConfig;
import com.huawei.lsw.lswinterface.util.InterfaceStaticMap;
import com.huawei.lsw.lswinterface.util.LswInterfaceUtil;
import com.huawei.lsw.lswinterface.util.board.LswDefaultInterfaceConfigProxy;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.board.rev190218.BoardBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.board.rev190218.BoardBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.board.rev190218.board.business.Board;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@BusinessConfig(name = "board",
        businessIdentify = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.board.rev190218.BoardBusiness",
        neTypes = {BusinessConfig.NeTypeEnum.COMMON},
        objectTypes = {BusinessConfig.ObjectTypeEnum.DEVICE} )
public class BoardHandler extends AbstractConfigHandler<BoardDto> {
    private static final Logger LOGGER = LoggerFactory.getLogger(BoardHandler.class);

    // Default interface configs keyed by board type (in convertToView) or by board model (in
    // dealWithBoards). It is replaced on every setConfigObject call and read without a null check,
    // so a lookup made before that call throws NullPointerException.
    private Map<String, List<DefaultInterfaceConfigsDto>> boardAndIntfConfigsMap;

    public Class<?> getUiConfigClass() {
        return BoardDto.class;
    }

    @Override
    public ConfigHandler<BoardDto> setConfigObject(ConfigObject objectType) {
        LOGGER.info("[BoardHandler]setConfigObject start.");
        // The map is refetched from the singleton on each call, before delegating to the parent,
        // so later calls on this handler see that latest copy.
        boardAndIntfConfigsMap = InterfaceStaticMap.getInstance().fetchBoardAndIntfConfigsMap();
        return super.setConfigObject(objectType);
    }

    // Returns without checking or throwing, so every BoardDto passes validation.
    @Override
    public void validator(BoardDto body, DataObject oldConfig) throws BaseException {
        // not support
    }

    @Override
    public DataObject convertToChangeConfig(BoardDto body, DataObject oldConfig) throws BaseException {
        LOGGER.info("[BoardHandler]convertToChangeConfig start.");
        // Null for every body, so board edits never produce a change config here.
        return null;
    }

    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject oldConfig) throws BaseException {
        LOGGER.info("[BoardHandler]getConfigItemList start.");
        // Anything other than BoardBusiness, null included, yields null rather than an empty list;
        // so does a config with no boards.
        if (!(oldConfig instanceof BoardBusiness)) {
            return null;
        }

        BoardBusiness oldBoardConfig = (BoardBusiness) oldConfig;
        if (CollectionUtil.isCollectionEmpty(oldBoardConfig.getBoard())) {
            return null;
        }

        List<ConfigFeatureItemStateModel> items = new ArrayList<>();
        ConfigFeatureItemStateModel state = null;
        for (Board board : oldBoardConfig.getBoard()) {
            // A fresh state per board. Id and name are both the slot name, so failed-item ids
            // later match slot names in convertToFailedConfig. The board's operation is mapped
            // through its int value by the inherited getOperation.
            state = new ConfigFeatureItemStateModel();
            state.setId(board.getSlotName());
            state.setName(board.getSlotName());
            state.setOperation(getOperation(board.getOperation().getIntValue()));
            items.add(state);
        }
        return items;
    }

    @Override
    public Object convertToView(DataObject config, MultivaluedMap<String, String> queryMap) throws BaseException {
        LOGGER.info("[BoardHandler]convertToView start.");
        BoardBusiness boardConfig = null;
        // A non-BoardBusiness or null config leaves boardConfig null, which yields an empty
        // BoardDtoList rather than null.
        if (config instanceof  BoardBusiness ) {
            boardConfig = (BoardBusiness) config;
        }

        BoardDtoList boardDtoList = new BoardDtoList();
        List<BoardDto> boardDtos = new ArrayList<>();
        if (null != boardConfig && !CollectionUtil.isCollectionEmpty(boardConfig.getBoard())) {
            for (Board board : boardConfig.getBoard()) {
                BoardDto boardDto = new BoardDto();
                boardDto.setSlot(board.getSlotName());
                // Name holds the supported board type, not the slot; the slot goes in its own
                // field.
                boardDto.setName(board.getSupportBoardtype());
                boardDto.setStatus(board.getStatus());
                // Interface names come from the map entry for the board type, combined with the
                // slot name by BoardUtil; a board type absent from the map passes null.
                boardDto.setInterfaceNames(BoardUtil.getBoardIntfName(boardAndIntfConfigsMap.
                    get(board.getSupportBoardtype()), board.getSlotName()));

                boardDtos.add(boardDto);
            }
        }

        boardDtoList.setBoardDtos(boardDtos);

        return boardDtoList;
    }

    @Override
    public DataObject convertToFailedConfig(DataObject oldConfig, List<FeatureItemStateContent> failedConfigStates,
        String operation) throws BaseException {
        LOGGER.info("[BoardHandler]convertToFailedConfig start.");
        List<String> failedIds = new ArrayList<>();
        // Failed item ids are slot names, as set in getConfigItemList, so they can be matched
        // against each stored board below.
        for (FeatureItemStateContent featureItem : failedConfigStates) {
            failedIds.add( featureItem.getId());
        }
        LOGGER.info("failedIds:{}", failedIds);

        // The boards are reloaded through BoardUtil by the object and tenant ids of the current
        // config object rather than taken from oldConfig, so setConfigObject must have run first.
        BoardBusiness boardConfig = BoardUtil.getBoardConfig(getConfigObject().getObjectId(),
            getConfigObject().getTenantId());
        if (null == boardConfig || CollectionUtil.isCollectionEmpty(boardConfig.getBoard())) {
            LOGGER.error("board config is null.");
            return null;
        }

        // The builder keeps every other field of the stored config; only the board list is swapped
        // for the failed slots. Example: stored slots A, B and C with failed ids [B] give a config
        // holding only B, and ids that match no slot give an empty board list.
        BoardBusinessBuilder builder = new  BoardBusinessBuilder(boardConfig);
        List<Board> boards = new ArrayList<>();
        for (Board board : boardConfig.getBoard()) {
            if (failedIds.contains(board.getSlotName())) {
                boards.add(board);
            }
        }
        builder.setBoard(boards);

        return builder.build();
    }

    /**
     * 查询所有单板信息
     *
     * @param objectId          网元ID
     * @param policyIdentify    配置对象类型
     * @param queryMap          请求参数
     * @param tenantId          租户信息
     * @return 单板信息列表
     * @throws BusinessException ncber exception 异常
     */
    public List<BoardInfoDto> queryAllBoard(String objectId, EConfigObjectType policyIdentify,
        MultivaluedMap<String, String> queryMap, String tenantId) throws BusinessException {
        LOGGER.info("[BoardHandler]queryAllBoard start.");
        // The device is looked up by its single id; an unknown id throws BusinessException with
        // the device-not-exist code.
        List<DeviceEntity> devices = CommonUtil.getDevicesByDeviceIdList(Arrays.asList(objectId));
        if (CollectionUtil.isCollectionEmpty(devices)) {
            LOGGER.error("device does not exist!");
            throw new BusinessException("publicinfocode.device.does.not.exist.validator.0x00c8003c");
        }

        // Only the first match is used. Type and model are only logged; the series alone selects
        // the board templates.
        DeviceEntity device = devices.get(0);
        String deviceType = device.getType();
        String deviceModel = device.getModel();
        String series = device.getSeriesType();
        LOGGER.info("deviceType:{}, deviceModel:{}, series:{}", deviceType, deviceModel, series);

        // 获取对应设备支持的所有单板模板
        List<BoardInformation> boardInfos = BoardUtil.getBoardsBySeries(series);
        if (CollectionUtil.isCollectionEmpty(boardInfos)) {
            LOGGER.error("board does not exist!");
            // No templates yields null rather than an empty list.
            return null;
        }
        List<BoardInfoDto> boardInfoDtos = new ArrayList<>();
        dealWithBoards(boardInfos, boardInfoDtos);

        return boardInfoDtos;
    }

    // Each template is either static, with a fixed interface set taken from the shared map by
    // board model, or dynamic, with interfaces that depend on a port config mode. Static DTOs get
    // a flat, name-sorted interface list; dynamic DTOs get one group per mode.
    private void dealWithBoards(List<BoardInformation> boardInfos, List<BoardInfoDto> boardInfoDtos) {
        // Reassigned for every static template before it is read and never read for dynamic ones,
        // so a value left from an earlier iteration is never used.
        List<DefaultInterfaceConfigsDto> intfs = new ArrayList<>();
        for (BoardInformation boardInformation : boardInfos) {
            String boardModel = boardInformation.getBoardModel();
            boolean isDynamicModel = isDynamicModel(boardInformation);

            if (!isDynamicModel) {
                intfs = boardAndIntfConfigsMap.get(boardModel);
            }

            BoardInfoDto boardInfoDto = new BoardInfoDto();
            boardInfoDto.setName(boardModel);

            if (!isDynamicModel) {
                List<LswInterfaceConfig> lswInterfaceConfigs = new ArrayList<>();
                // With no map entry, or an empty one, the DTO's static interface list stays unset
                // rather than empty.
                if (!CollectionUtil.isCollectionEmpty(intfs)) {
                    convertLswIfConfig(intfs, lswInterfaceConfigs);
                    LswInterfaceUtil.sortLswInterfaceConfigAsName(lswInterfaceConfigs);
                    boardInfoDto.setLswInterfaceConfigs(lswInterfaceConfigs);
                }
            } else {
                List<LswInterfaceDConfig> lswInterfaceDConfigs = new ArrayList<>();
                String portConfigMode = boardInformation.getPortConfigMode();
                // Modes are separated by semicolons: "m1;m2" gives two modes and so two interface
                // groups. A value made only of separators, such as ";;", splits to an empty array,
                // and continue then leaves this template out of the result entirely.
                String[] portConfigModels = portConfigMode.split(";");
                if (portConfigModels.length < 1) {
                    continue;
                }
                generateLswIfs(boardModel, lswInterfaceDConfigs, portConfigModels);
                boardInfoDto.setLswInterfaceDConfigs(lswInterfaceDConfigs);
            }

            boardInfoDtos.add(boardInfoDto);
        }
    }

    private void convertLswIfConfig(List<DefaultInterfaceConfigsDto> intfs,
                                    List<LswInterfaceConfig> lswInterfaceConfigs) {
        for (DefaultInterfaceConfigsDto intf : intfs) {
            lswInterfaceConfigs.add(new LswInterfaceConfig(intf));
        }
    }

    // One group per mode, in the order given, each holding that mode's dynamic interfaces for the
    // board model sorted by name. A mode with no dynamic interfaces still gets a group, with an
    // empty list.
    private void generateLswIfs(String boardModel, List<LswInterfaceDConfig> lswInterfaceDConfigs,
                                String[] portConfigModels) {
        for (String portModel : portConfigModels) {
            List<LswInterfaceConfig> lswInterfaceConfigs = new ArrayList<>();
            LswInterfaceDConfig lswInterfaceDConfig = new LswInterfaceDConfig();
            List<DefaultInterfaceConfigsDto> dynamicIntfs = LswDefaultInterfaceConfigProxy.getInstance()
                    .getDefaultDynamicIfConfigs(boardModel, portModel);
            if (!CollectionUtil.isCollectionEmpty(dynamicIntfs)) {
                for (DefaultInterfaceConfigsDto intf : dynamicIntfs) {
                    lswInterfaceConfigs.add(new LswInterfaceConfig(intf));
                }
                LswInterfaceUtil.sortLswInterfaceConfigAsName(lswInterfaceConfigs);
            }
            lswInterfaceDConfig.setLswInterfaceConfigs(lswInterfaceConfigs);
            lswInterfaceDConfig.setPortConfigMode(portModel);
            lswInterfaceDConfigs.add(lswInterfaceDConfig);
        }
    }

    // A template counts as dynamic exactly when its port config mode is non-empty.
    private boolean isDynamicModel(BoardInformation boardInformation) {
        return !StringUtil.isStringEmpty(boardInformation.getPortConfigMode());
    }
}
