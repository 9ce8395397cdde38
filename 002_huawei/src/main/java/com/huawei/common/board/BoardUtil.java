/*
 * Handles board (slot or card) data for devices. It rewrites interface names and slot names by
 * plain string substitution, chosen by whether the slot text contains "slot" or "card". It reads a
 * device's board configuration template as a BoardBusiness model. It fetches board details per
 * device from the DeviceMgrNorthbound service, in pages of PAGESIZE ids, merging each page's
 * per-device lists into one map. Each fetched board becomes a BoardInfoDto whose port-config-mode
 * status comes from comparing its port and AC config modes. Those maps can then be flattened into
 * a BoardBusiness model. Framework and service exceptions from the northbound calls are logged and
 * turned into empty maps or null.
 */
package com.huawei.common.board;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configresource.service.model.defaultinterface.DefaultInterfaceConfigsDto;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.core.utils.result.CommonResult;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.networkresource.client.api.DeviceMgrNorthbound;
import com.huawei.campus.networkresource.client.model.Board;
import com.huawei.campus.networkresource.client.model.BoardInformation;
import com.huawei.campus.networkresource.client.model.BoardsOutputDto;
import com.huawei.campus.networkresource.client.model.DeviceBoard;
import com.huawei.campus.networkresource.client.model.DeviceBoardsOutputDto;
import com.huawei.campus.networkresource.client.model.DeviceIdsDto;
import com.huawei.campus.security.api.InnerServiceFactory;
import com.huawei.campus.security.exception.FrameworkException;
import com.huawei.common.board.constants.EBoardStatus;
import com.huawei.common.board.model.BoardInfoDto;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.board.rev190218.BoardBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.board.rev190218.BoardBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.board.rev190218.board.business.BoardBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 工具类
 */
public final class BoardUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(BoardUtil.class);

    /**
     * Largest number of device ids sent in one getBoardsByDeviceIds request.
     */
    private static final int PAGESIZE = 1000;

    private BoardUtil() {

    }

    /**
     * 槽位名称和内部名称转化
     */
    public static List<DefaultInterfaceConfigsDto> convertIntfConfigs(List<DefaultInterfaceConfigsDto> intfConfigs,
        String slot) {
        // Input entries are not changed: each is cloned with cloneDto and only the clone's name is
        // rewritten, keeping input order. Null or empty input gives an empty list.
        LOGGER.info("convertIntfConfigs start.");
        List<DefaultInterfaceConfigsDto> oldIntfConfigs = new ArrayList<>();
        if (CollectionUtil.isCollectionEmpty(intfConfigs)) {
            LOGGER.error("board DefaultInterfaceConfigsDto is empty!");
            return oldIntfConfigs;
        }
        for (DefaultInterfaceConfigsDto intfConfig : intfConfigs) {
            DefaultInterfaceConfigsDto destDto = intfConfig.cloneDto();
            destDto.setIfName(convertIetfName(intfConfig.getIfName(), slot));
            oldIntfConfigs.add(destDto);
        }

        return oldIntfConfigs;
    }

    /**
     * A null set is treated as empty. Because the result is a set, two names that convert to the
     * same string end up as one entry.
     */
    public static Set<String> convertIetfNames(Set<String> ifNames, String slotName) {
        return Optional.ofNullable(ifNames).orElseGet(HashSet::new)
            .stream()
            .map(xal -> convertIetfName(xal, slotName))
            .collect(Collectors.toSet());
    }

    /**
     * 槽位名称和内部名称转化
     */
    public static String convertIetfName(String ifName, String slot) {
        // The "slot" test runs first, so text containing both markers takes the slot path. The
        // interface name must contain the marker followed by more text. If it does not, split
        // leaves fewer than two parts and names[1] throws ArrayIndexOutOfBoundsException. Any text
        // after a second marker is dropped.
        String slotStr = null;
        String[] names;

        // slot槽位：用槽位号替换接口名中的board
        if (slot.contains("slot")) {
            // Example: slot "slot3" gives "3". "GE0/board/1" splits into "GE0/" and "/1", giving
            // "GE0/3/1".
            slotStr = slot.replaceAll("slot", "");
            names = ifName.split("board");
            return names[0] + slotStr + names[1];
        }

        // card槽位：用卡号替换接口名中的board
        if (slot.contains("card")) {
            slotStr = slot.replaceAll("card", "");
            // Example: "card0/60" gives "0/60". "GE0/board/1" split on "0/board" gives "GE" and
            // "/1", so the result is "GE0/60/1" rather than a doubled "0/0/60".
            if (slotStr.contains("/")) { // card0/60
                names = ifName.split("0/board");
                return names[0] + slotStr + names[1];
            }
            // Example: "card6" with "GE0/board/1" gives "GE0/6/1".
            names = ifName.split("board");
            return names[0] + slotStr + names[1];
        }
        // A slot text with neither marker leaves the name unchanged.
        return ifName;
    }

    /**
     * 槽位名转化
     * 1.type为0时，slot4转化成LPU4
     * 2.type为2时，card6转化成0/CARD6
     */
    public static String convertSlotName(String slot, int type) {
        // Any type other than 0 or 2 returns the slot text unchanged.
        LOGGER.info("convertSlotName slot:{}, type:{}", slot, type);
        String num;
        if (0 == type) {
            // slot4转化成LPU4
            num = slot.replaceAll("slot", "");
            if (num.contains("/")) { // 0/4-->0/LPU4
                // Only the first two slash-separated parts are kept. Example: "slot0/1/4" becomes
                // "0/1/4", splits into "0", "1" and "4", and returns "0/LPU1".
                String[] nums = num.split("/");
                return nums[0] + "/LPU" + nums[1];
            }
            return "LPU" + num;
        }
        if (2 == type) {
            // card6转化成0/CARD6
            num = slot.replaceAll("card", "");
            if (num.contains("/")) { // card0/60-->0/CARD60
                String[] nums = num.split("/");
                return nums[0] + "/CARD" + nums[1];
            }
            return "0/CARD" + num;
        }

        // 直接返回
        return slot;
    }

    /**
     * 读取槽位配置模板
     */
    public static ConfigTemplate getBoardConfig(BusinessConfigTemplateService service, String deviceId,
        String tenantId) {
        // Asks for the device-level template keyed by the BoardBusiness model's class name. The
        // returned call result carries the templates in postCall.
        CommonResult<ConfigTemplate> rpcRes = service.getConfigTemplate(deviceId,
            EConfigObjectType.DEVICE.getValue(), "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig."
                + "board.rev190218.BoardBusiness", tenantId);
        // A null result or null postCall is logged and falls through to the final return null.
        if (null == rpcRes || null == rpcRes.getPostCall()) {
            LOGGER.error("Cann'tf get template data.res :{}", CommonEncodeForLog.commonEncodeForLog(rpcRes));
        } else {
            List<ConfigTemplate> configTemplates = rpcRes.getPostCall();
            // Only the first template counts. A template without content is treated like no
            // template, so all three failure paths give null.
            if (CollectionUtil.isCollectionEmpty(configTemplates)
                || null == configTemplates.get(0).getConfigContent()) {
                LOGGER.info("board configTemplate is empty.");
                return null;
            }

            return configTemplates.get(0);
        }

        return null;
    }

    /**
     * 读取槽位配置模板
     */
    public static BoardBusiness getBoardConfig(String deviceId, String tenantId) {
        BusinessConfigTemplateService service = SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
        ConfigTemplate configTemplate = getBoardConfig(service, deviceId, tenantId);

        if (null != configTemplate) {
            // The content is cast on the assumption that it is a BoardBusiness model. Any other
            // type would throw ClassCastException here.
            return (BoardBusiness) configTemplate.getConfigContent();
        }

        return null;
    }

    /**
     * 获取单板接口名称列表
     */
    public static List<String> getBoardIntfName(List<DefaultInterfaceConfigsDto> intfList, String slot) {

        // Names are converted in input order with convertIetfName. A null or empty list gives an
        // empty list.
        List<String> intfNames = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(intfList)) {
            for (DefaultInterfaceConfigsDto intf : intfList) {
                intfNames.add(BoardUtil.convertIetfName(intf.getIfName(), slot));
            }
        }
        return intfNames;
    }

    /**
     * <br/>通过多个设备id获取板卡信息.
     * <br/>
     *
     */
    public static Map<String, List<BoardInfoDto>> getSlotsByDeviceIds(List<String> deviceIds) {
        // Example: 2500 ids give times = 2 and last = 500. That makes requests for ids 0 to 999,
        // 1000 to 1999 and 2000 to 2499. With exactly 2000 ids there is no remainder request.
        if (CollectionUtil.isCollectionEmpty(deviceIds)) {
            return new HashMap<>();
        }
        LOGGER.info("get boards ByDeviceIds start. deviceIds size :{}", deviceIds.size());
        int deviceIdsCount = deviceIds.size();
        int times = deviceIdsCount / PAGESIZE;
        int last = deviceIdsCount % PAGESIZE;
        Map<String, List<BoardInfoDto>> deviceId2SlotsMap = new HashMap<>();
        for (int ids = 0; ids < times; ids++) {
            // Pages are merged with putAll, so a device id returned by two pages keeps the later
            // page's list. A failed page adds nothing while the other pages still merge.
            deviceId2SlotsMap.putAll(getSlotsByDeviceIdsInSinglePage(deviceIds.subList(ids * PAGESIZE,
                (ids + 1) * PAGESIZE)));
        }
        if (0 != last) {
            deviceId2SlotsMap.putAll(getSlotsByDeviceIdsInSinglePage(deviceIds.subList(times * PAGESIZE,
                deviceIdsCount)));
        }
        return deviceId2SlotsMap;
    }

    /**
     * <br/>一次最大查询个数为{@link #PAGESIZE}.
     * <br/>
     *
     */
    private static Map<String, List<BoardInfoDto>> getSlotsByDeviceIdsInSinglePage(List<String> deviceIds) {
        try {
            DeviceIdsDto deviceIdsDto = new DeviceIdsDto();
            deviceIdsDto.setDeviceIds(deviceIds);
            // A new service proxy is created for every page request.
            final DeviceMgrNorthbound service = InnerServiceFactory.getInstance().create(DeviceMgrNorthbound.class);
            DeviceBoardsOutputDto result = service.getBoardsByDeviceIds(deviceIdsDto);
            // An empty or null answer gives an empty map, the same result as an exception, so
            // callers cannot tell the two apart.
            if (result == null || CollectionUtil.isCollectionEmpty(result.getDeviceBoardList())) {
                LOGGER.error("getSlotsByDeviceId failed result is empty.");
                return new HashMap<>();
            }

            Map<String, List<BoardInfoDto>> deviceId2SlotsMap = new HashMap<>();
            for (DeviceBoard deviceBoard : result.getDeviceBoardList()) {
                // A device id appearing twice in one answer keeps only its last board list.
                deviceId2SlotsMap.put(deviceBoard.getDeviceId(),
                    deviceBoard.getBoards().stream().map(BoardUtil::getBoardInfoDto).collect(Collectors.toList()));
            }
            LOGGER.info("getSlotsByDeviceId success. Slots size :{}", deviceId2SlotsMap.size());
            return deviceId2SlotsMap;
        } catch (FrameworkException e) {
            LOGGER.error("getSlotsByDeviceId has FrameworkException!", e);
            return new HashMap<>();
        } catch (ServiceException e) {
            LOGGER.error("getSlotsByDeviceId has ServiceException!", e);
            return new HashMap<>();
        }
    }

    /**
     * Status is normalised through EBoardStatus.parasFromStatus. setPortConfigModeStatus must run
     * after both config modes are set, because it reads them.
     */
    private static BoardInfoDto getBoardInfoDto(Board board) {
        BoardInfoDto boardInfoDto = new BoardInfoDto();
        boardInfoDto.setSlot(board.getSlotName());
        boardInfoDto.setName(board.getBoardModel());
        boardInfoDto.setStatus(EBoardStatus.parasFromStatus(board.getStatus()).getStatus());
        boardInfoDto.setAcConfigMode(board.getAcConfigMode());
        boardInfoDto.setPortConfigMode(board.getPortConfigMode());
        boardInfoDto.setSupportConfigMode(board.getSupportConfigMode());
        // 添加mode校验标志 正常添加的mode 应相等
        setPortConfigModeStatus(boardInfoDto);
        LOGGER.debug("convert board info.");
        return boardInfoDto;
    }

    /**
     * <br/>通过设备id获取板卡信息.
     * <br/>
     *
     */
    public static Map<String, List<BoardInfoDto>> getSlotsByDeviceId(String deviceId) {
        // This builds the same BoardInfoDto fields as getBoardInfoDto, but for a single device id.
        // Both checked exceptions are thrown by the service calls before any entry is added, so on
        // failure the returned map is the empty one created here.
        Map<String, List<BoardInfoDto>> deviceIdAndSlotsMap = new HashMap<>();
        try {
            final DeviceMgrNorthbound service = InnerServiceFactory.getInstance().create(DeviceMgrNorthbound.class);
            DeviceBoardsOutputDto result = service.getBoardsByDeviceId(deviceId);
            if (result == null || CollectionUtil.isCollectionEmpty(result.getDeviceBoardList())) {
                LOGGER.error("getSlotsByDeviceId failed result is empty.");
                return deviceIdAndSlotsMap;
            }
            List<BoardInfoDto> boardInfoDtos = null;
            BoardInfoDto boardInfoDto = null;
            for (DeviceBoard deviceBoard : result.getDeviceBoardList()) {
                boardInfoDtos = new ArrayList<>();
                for (Board board : deviceBoard.getBoards()) {
                    boardInfoDto = new BoardInfoDto();
                    boardInfoDto.setSlot(board.getSlotName());
                    boardInfoDto.setName(board.getBoardModel());
                    boardInfoDto.setStatus(EBoardStatus.parasFromStatus(board.getStatus()).getStatus());
                    boardInfoDto.setAcConfigMode(board.getAcConfigMode());
                    boardInfoDto.setPortConfigMode(board.getPortConfigMode());
                    boardInfoDto.setSupportConfigMode(board.getSupportConfigMode());
                    // 添加mode校验标志 正常添加的mode 应相等
                    setPortConfigModeStatus(boardInfoDto);
                    boardInfoDtos.add(boardInfoDto);
                }
                deviceIdAndSlotsMap.put(deviceBoard.getDeviceId(), boardInfoDtos);
            }
            return deviceIdAndSlotsMap;
        } catch (FrameworkException e) {
            LOGGER.error("getSlotsByDeviceId has FrameworkException!", e);
        } catch (ServiceException e) {
            LOGGER.error("getSlotsByDeviceId has ServiceException!", e);
        }
        return deviceIdAndSlotsMap;
    }

    /**
     * Example: a null port mode gives "unknown". A port mode of "x" with AC mode "x" gives
     * "match". Port mode "x" with AC mode "y" or null gives "nomatch". The comparison is
     * case-sensitive.
     */
    private static void setPortConfigModeStatus(BoardInfoDto boardInfoDto) {
        String portConfigMode = boardInfoDto.getPortConfigMode();
        if (portConfigMode == null) {
            boardInfoDto.setPortConfigModeStatus("unknown");
        } else if (portConfigMode.equals(boardInfoDto.getAcConfigMode())) {
            boardInfoDto.setPortConfigModeStatus("match");
        } else {
            boardInfoDto.setPortConfigModeStatus("nomatch");
        }
        LOGGER.debug("board port config mode info.");
    }

    /**
     * 根据系列获取单板信息
     */
    public static List<BoardInformation> getBoardsBySeries(String series) {
        // Unlike the board-by-device methods, this returns null rather than an empty collection on
        // an empty answer or on failure, so callers must check for null.
        LOGGER.info("getBoardsBySeries start. series:{}", series);
        try {
            final DeviceMgrNorthbound service = InnerServiceFactory.getInstance().create(DeviceMgrNorthbound.class);
            BoardsOutputDto result = service.getBoardsBySeries(series);
            if (result == null || CollectionUtil.isCollectionEmpty(result.getBoardModelsAndModes())) {
                LOGGER.error("getBoardsBySeries failed result is empty.");
                return null;
            }
            LOGGER.info("getBoardsBySeries success. boardModelsAndModes:{}", result.getBoardModelsAndModes());
            return result.getBoardModelsAndModes();
        } catch (FrameworkException e) {
            LOGGER.error("getBoardsBySeries has FrameworkException!", e);
        } catch (ServiceException e) {
            LOGGER.error("getBoardsBySeries has ServiceException!", e);
        }
        return null;
    }

    /**
     * Flattens every device's list into one board list, dropping the device ids. Null lists are
     * skipped and entries with an empty name are filtered out. Board order follows the map's
     * iteration order.
     */
    public static BoardBusiness convert2BoardBusiness(Map<String, List<BoardInfoDto>> deviceIdAndSlotsMap) {
        List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.board.rev190218.board.business.Board> boards = new ArrayList<>();
        for (Map.Entry<String, List<BoardInfoDto>> entry : deviceIdAndSlotsMap.entrySet()) {
            boards.addAll(Optional.ofNullable(entry.getValue()).orElseGet(ArrayList::new)
                .stream()
                .filter(slot -> StringUtil.isNotEmpty(slot.getName()))
                .map(BoardUtil::convert2Board)
                .collect(Collectors.toList()));
        }
        LOGGER.debug("board size is {}", boards.size());
        BoardBusinessBuilder boardBusinessBuilder = new BoardBusinessBuilder();
        boardBusinessBuilder.setBoard(boards);
        return boardBusinessBuilder.build();
    }

    /**
     * Only the slot and the board name are carried over, with the name stored as supportBoardtype.
     * Status and config modes are not copied into the model.
     */
    private static org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.board.rev190218.board.business.Board convert2Board(
        BoardInfoDto infoDto) {
        org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.board.rev190218.board.business.BoardBuilder builder = new BoardBuilder();
        builder.setSlotName(infoDto.getSlot());
        builder.setSupportBoardtype(infoDto.getName());
        LOGGER.debug("convert board info to board.");
        return builder.build();
    }
}
