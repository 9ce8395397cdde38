/*
 * Builds the data behind the LSW interface board list: it sends a NETCONF get for interface names
 * and parses the reply, works out a device's speed mode from board names, checks northbound
 * device-mode and slot input, loads the LSW interface config template, and assembles per-board
 * interface configs. getBoardConfig and getInterfaceNames both read the same LswInterfaceMap,
 * where board DTOs are grouped by device id and default interface configs are grouped by board
 * name. Boards with a switchable mode have their interfaces looked up by mode through
 * dealWithDynamicIfs and getPortMode. getBoardConfig writes interface configs into the board DTOs
 * held by that map.
 */
package com.huawei.lsw.lswinterface.util.board;

import com.google.common.collect.Lists;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configresource.service.model.defaultinterface.DefaultInterfaceConfigsDto;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.core.netconfservice.client.api.NetconfAdapterMgr;
import com.huawei.campus.core.netconfservice.client.model.Rpc;
import com.huawei.campus.core.utils.result.CommonResult;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.security.api.InnerServiceFactory;
import com.huawei.campus.security.exception.FrameworkException;
import com.huawei.common.board.BoardUtil;
import com.huawei.common.board.model.BoardInfoDto;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.XmlOper;
import com.huawei.enterprise.naas.core.util.XmlUtil;
import com.huawei.lsw.lswinterface.model.DeviceEntityInfo;
import com.huawei.lsw.lswinterface.model.DynamicDeviceModeDto;
import com.huawei.lsw.lswinterface.model.LswInterfaceDeviceModeConfig;
import com.huawei.lsw.lswinterface.model.LswInterfaceMap;
import com.huawei.lsw.lswinterface.util.LswInterfaceDeviceMgrUtil;
import com.huawei.lsw.lswinterface.util.view.LswItfConvertUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.LswInterface;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * Lsw接口列表单板单板工具类
 *
 */
public final class LswBoardUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(LswBoardUtil.class);

    /**
     * NETCONF RPC timeout in milliseconds (30 seconds), handed to Rpc.setTimeout.
     */
    private static final int MSG_TIME_OUT = 30 * 1000;

    /**
     * Serves both as the decimal divisor in getSlotLength and as the end index of the ESN slice in
     * newDynamicDeviceModeDto.
     */
    private static final int NUMBER_TEN = 10;

    private LswBoardUtil() {
    }

    /**
     * 查询单板信息
     *
     * @param deviceId 设备id
     * @return 返回Document
     */
    public static Document queryBoardState(String deviceId) {
        // The id is created first so the same value appears in the log line and in the rpc
        // message-id attribute, which lets a reply be matched to its log entry.
        String messageId = generateMessageId();
        LOGGER.info("queryBoardState start. messageId={}", messageId);
        try {
            NetconfAdapterMgr netConfAdapterService = InnerServiceFactory.getInstance()
                    .create(NetconfAdapterMgr.class);
            // A missing adapter service gives null rather than an exception, so callers must treat
            // a null Document as "no data".
            if (null == netConfAdapterService) {
                LOGGER.error("queryBoardState has Exception, get netConfAdapterService failed");
                return null;
            }

            // Builds a NETCONF get whose subtree filter asks only for the name leaf of every
            // interface under ietf-interfaces interfaces-state.
            Document config = XmlUtil.readXmlToDocument(String.format(Locale.ENGLISH,
                    "<rpc xmlns=\"urn:ietf:params:xml:ns:netconf:base:1.0\" message-id=\"%s\">"
                            + "<get><filter type=\"subtree\"><interfaces-state xmlns=\"urn:ietf:params:xml:ns:yang"
                            + ":ietf-interfaces\"><interface><name/></interface></interfaces-state>"
                            + "</filter></get></rpc>",
                    messageId));
            Rpc rpcRequest = new Rpc();
            // The session is taken from the device's logic link id; if the device is unknown the
            // session id is null.
            rpcRequest.setLogicSessionId(getDeviceLogicSessionId(deviceId));
            rpcRequest.setMessage(XmlUtil.toString(config));
            rpcRequest.setTimeout(MSG_TIME_OUT);
            String resultDocStr = netConfAdapterService.netconfRpc(rpcRequest);
            // The raw reply string is parsed back into a Document for the caller.
            return XmlUtil.readXmlToDocument(resultDocStr);
        } catch (IOException | SAXException | FrameworkException | ServiceException e) {
            LOGGER.error("queryBoardState has Exception");
        }
        return null;
    }

    /**
     * 判断参数为不为null或为0
     *
     * @param ele 参数
     * @return 返回boolean值
     */
    public static boolean isElementInvalid(Element[] ele) {
        LOGGER.debug("isElementInvalid start");
        // Returns true for both null and zero-length arrays, which is the same test as
        // isArrayEmpty.
        return null == ele || ele.length == 0;
    }

    /**
     * 获取设备对应的逻辑会话ID
     *
     * @param deviceId 设备id
     * @return String
     */
    private static String getDeviceLogicSessionId(String deviceId) {
        LOGGER.debug("getDeviceLogicSessionId start");
        // Returns null when the device cannot be found or has no logic link id.
        return LswInterfaceDeviceMgrUtil.getDeviceByDeviceId(deviceId).map(DeviceEntity::getLogicLinkId).orElse(null);
    }

    private static String generateMessageId() {
        LOGGER.debug("generateMessageId start");
        UUID uuid = UUID.randomUUID();
        // Stripping the hyphens leaves the 32 hex digits of the UUID.
        return uuid.toString().replaceAll("-", "");
    }

    /**
     * 查询真正的设备模式
     *
     * @param boardElements 板信息
     * @param model 设备类型
     * @param esn 设备序列号
     * @param slotId 槽位ID
     * @return String
     */
    public static String resolveRealDeviceMode(Element[] boardElements, String model, String esn, int slotId) {
        LOGGER.debug("resolveRealDeviceMode start");
        // Falls back to a built-in 40GE/100GE description when no configured entry matches the
        // model.
        DynamicDeviceModeDto deviceModeDto = getDynamicDeviceModeDto(model, esn);
        // 通过单板名字判断真实的设备模式
        for (String otherMode : deviceModeDto.getSupportSpeedModes()) {
            if (otherMode.equals(deviceModeDto.getDefaultSpeedMode())) {
                continue;
            }

            // A mode matches when any board name starts with the mode followed by the slot id. For
            // example, with slotId 1 a board named "100GE1..." yields "100GE". getBoardName
            // returns "" for nameless boards, and "" never matches.
            if (Arrays.stream(boardElements)
                    .map(LswBoardUtil::getBoardName)
                    .anyMatch(name -> name.startsWith(otherMode + slotId))) {
                return otherMode;
            }
        }

        // If no board name marks another mode, the default speed mode is returned.
        return deviceModeDto.getDefaultSpeedMode();
    }

    private static DynamicDeviceModeDto getDynamicDeviceModeDto(String model, String esn) {
        LOGGER.debug("getDynamicDeviceModeDto start");
        List<DynamicDeviceModeDto> deviceModeDtoList = DynamicInterfaceUtil.getDynamicDeviceModeList();
        // Picks any entry whose device type equals the model; the lambda calls equals on the
        // entry, so a null model simply matches nothing.
        return deviceModeDtoList.stream()
                .filter(dto -> dto.getDeviceType().equals(model))
                .findAny()
                .orElseGet(() -> newDynamicDeviceModeDto(model, esn));
    }

    private static DynamicDeviceModeDto newDynamicDeviceModeDto(String model, String esn) {
        LOGGER.debug("newDynamicDeviceModeDto start");
        // The ESN pattern keeps characters 2 to 9 of the given ESN literally and allows any two
        // uppercase alphanumerics before them and ten after, so it matches 20-character ESNs. esn
        // must be at least 10 characters long, or substring throws.
        return DynamicDeviceModeDto.builder()
                .esnPattern("[0-9A-Z]{2}" + esn.substring(2, NUMBER_TEN) + "[0-9A-Z]{10}")
                .deviceType(model)
                .defaultSpeedMode("40GE")
                .supportSpeedModes(Lists.newArrayList("40GE", "100GE"))
                .noEsnMode("40GE").build();
    }

    /**
     * 解析北向传入的设备类型
     *
     * @param northboundObject 查询的设备模式
     * @return String
     * @throws ValidatorException 参数校验异常
     */
    public static String resolveDeviceModeFromNorthbound(Object northboundObject) throws ValidatorException {
        // Only a LswInterfaceDeviceModeConfig carrying a mode accepted by DynamicInterfaceUtil
        // passes; any other object, including null, reaches the ValidatorException naming
        // deviceMode.
        if (northboundObject instanceof LswInterfaceDeviceModeConfig) {
            String deviceMode = ((LswInterfaceDeviceModeConfig) northboundObject).getDeviceMode();
            if (DynamicInterfaceUtil.isDeviceModeValid(deviceMode)) {
                return deviceMode;
            }
        }
        LOGGER.error("deviceMode is invalid");
        throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[]{"deviceMode"});
    }

    /**
     * 解析北向传入的槽位ID
     *
     * @param northboundObject 槽位对象
     * @return Integer
     * @throws ValidatorException 参数校验异常
     */
    public static Integer resolveSlotIdFromNorthbound(Object northboundObject) throws ValidatorException {
        // Returns the stack member id when present and 0 otherwise, so this method never actually
        // throws despite its signature.
        if (northboundObject instanceof LswInterfaceDeviceModeConfig
                && null != ((LswInterfaceDeviceModeConfig) northboundObject).getStackMemId()) {
                    return ((LswInterfaceDeviceModeConfig) northboundObject).getStackMemId();
                }

        return 0;
    }

    /**
     * 获取板名字字符串
     *
     * @param boardElement 板名字
     * @return 返回板名字字符串
     */
    private static String getBoardName(Element boardElement) {
        // Uses the text of the first "name" child; a board element without one is logged and
        // mapped to "".
        Element[] boardNameElement = XmlOper.getElementsByName(boardElement, "name");
        if (isElementInvalid(boardNameElement)) {
            LOGGER.error("convertDocToBusiness can not get name node.");
            return "";
        }
        return boardNameElement[0].getTextContent();
    }

    /**
     * 获取配置模板
     *
     * @param deviceId 设备id
     * @param tenantId 租户id
     * @return 配置模板对象
     */
    public static ConfigTemplate getConfigTemplate(String deviceId, String tenantId) {
        // The service is fetched from the Spring context on every call; if it is absent, no
        // template is returned.
        BusinessConfigTemplateService bussinessConfigTemplateService =
        SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
        if (null == bussinessConfigTemplateService) {
            LOGGER.warn("get BusinessConfigTemplateService failed.");
            return null;
        }
        // Looks the template up by device id, the DEVICE object type and the LswInterfacesBusiness
        // policy identity within the tenant.
        CommonResult<ConfigTemplate> result = bussinessConfigTemplateService.getConfigTemplate(deviceId,
                EConfigObjectType.DEVICE.getValue(),
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.LswInterfacesBusiness",
                tenantId);
        // A null result, an unsuccessful result and an empty post-call list all give null;
        // otherwise the first template in the list is used.
        if (null == result || !result.isSuccess()) {
            LOGGER.warn("get LSW Interface ConfigTemplate failed");
            return null;
        }

        if (CollectionUtil.isCollectionEmpty(result.getPostCall())) {
            LOGGER.debug("get ConfigTemplate By Id: config is empty.");
            return null;
        }
        return result.getPostCall().get(0);
    }

    /**
     * 获取设备配置模板加默认值
     *
     * @param deviceId 设备ID
     * @param tenantId 租户ID
     * @return ConfigTemplate 模板信息
     */
    public static ConfigTemplate getConfigTemplateWithDefault(String deviceId, String tenantId) {
        LOGGER.debug("getConfigTemplateWithDefault start");
        ConfigTemplate configTemplate = getConfigTemplate(deviceId, tenantId);
        // When no template is stored, a new in-memory template is filled with the same device id,
        // object type, policy identity and tenant used in the lookup, so this method never returns
        // null.
        if (null == configTemplate) {
            configTemplate = new ConfigTemplate();
            configTemplate.setObjectId(deviceId);
            configTemplate.setObjectType(EConfigObjectType.DEVICE.getValue());
            configTemplate.setPolicyIdentify(
                    "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.LswInterfacesBusiness");
            configTemplate.setTenantId(tenantId);
        }
        return configTemplate;
    }

    /**
     * 判断数组是否为空
     *
     * @param arr 数组
     * @return 返回boolean值
     */
    public static boolean isArrayEmpty(Element[] arr) {
        LOGGER.debug("isArrayEmpty start");
        return (null == arr) || (arr.length == 0);
    }

    /**
     * 计算槽位的长度
     *
     * @param slot 槽位
     * @return int
     */
    public static int getSlotLength(int slot) {
        LOGGER.debug("getSlotLength start");
        // Counts decimal digits by repeated division. For example, 123 gives 123 to 12 (length 2),
        // then 12 to 1 (length 3), then stops, returning 3. Zero and any negative value return 1,
        // because the quotient is never above 0.
        int length = 1;
        int tmpSlot = slot;
        while (tmpSlot / NUMBER_TEN > 0) {
            length++;
            tmpSlot = tmpSlot / NUMBER_TEN;
        }
        return length;
    }

    /**
     * getBoardConfig
     *
     * @param deviceEntityInfo deviceEntityInfo
     * @param onlineStatus onlineStatus
     * @param interfaceMap interfaceMap
     * @param lswInterfaceMap lswInterfaceMap
     * @return board list
     */
    public static List<BoardInfoDto> getBoardConfig(DeviceEntityInfo deviceEntityInfo,
                    Integer onlineStatus, Map<String, LswInterface> interfaceMap, LswInterfaceMap lswInterfaceMap) {
        DeviceEntity deviceEntity = deviceEntityInfo.getDeviceEntity();
        LOGGER.debug("[LswInterfaceViewUtil] getBoardConfig start. deviceId:{}, model:{}", deviceEntity.getId(),
        deviceEntity.getModel());
        Map<String, List<BoardInfoDto>> deviceIdAndSlotsMap = lswInterfaceMap.getDeviceIdAndSlotsMap();
        // Returns null, not an empty list, when the map has no boards for this device;
        // getInterfaceNames returns an empty list in the same case.
        if (CollectionUtil.isMapEmpty(deviceIdAndSlotsMap)
                || !deviceIdAndSlotsMap.containsKey(deviceEntity.getId())
                || CollectionUtil.isCollectionEmpty(deviceIdAndSlotsMap.get(deviceEntity.getId()))) {
            LOGGER.warn("not support board.");
            return null;
        }

        List<BoardInfoDto> result = new ArrayList<BoardInfoDto>();
        for (BoardInfoDto boardInfoDto : deviceIdAndSlotsMap.get(deviceEntity.getId())) {
            // Nameless boards are kept in the result as they are, without interface configs.
            if (StringUtil.isStringEmpty(boardInfoDto.getName())) {
                result.add(boardInfoDto);
                continue;
            }
            // A board with neither an AC config mode nor supported modes uses the static configs
            // stored under its name; any other board goes through the mode-based lookup.
            if (boardInfoDto.getAcConfigMode() == null && boardInfoDto.getSupportConfigMode() == null) {
                List<DefaultInterfaceConfigsDto> boardIntfConfigs = BoardUtil.convertIntfConfigs(lswInterfaceMap
                .getBoardAndIntfConfigsMap().get(boardInfoDto.getName()), boardInfoDto.getSlot());
                // 设置接口状态与vlan信息
                boardInfoDto.setLswInterfaceConfigs(LswItfConvertUtil
                .convertIfConfig(boardIntfConfigs, deviceEntityInfo.getUpIfs(), onlineStatus, interfaceMap));
            } else {
                // 处理新型板支持切换模式的情况
                dealWithDynamicIfs(deviceEntityInfo, onlineStatus, interfaceMap, boardInfoDto);
            }
            result.add(boardInfoDto);
        }
        // 按照槽位ID降序
        Collections.sort(result, new Comparator<BoardInfoDto>() {
            @Override
            public int compare(BoardInfoDto o1, BoardInfoDto o2) {
                int slot1 = convertSlotNum(o1.getSlot());
                int slot2 = convertSlotNum(o2.getSlot());
                return Integer.compare(slot2, slot1);
            }

            private int convertSlotNum(String slot) {
                return getIntegerUtil(slot);
            }
        });
        return result;
    }

    /**
     * get interface names
     *
     * @param deviceId deviceId
     * @param lswInterfaceMap lswInterfaceMap
     * @return interface name
     */
    public static List<String> getInterfaceNames(String deviceId, LswInterfaceMap lswInterfaceMap) {
        // Reuses the getBoardConfig log label although this method only gathers interface names.
        LOGGER.debug("[LswInterfaceViewUtil] getBoardConfig start. deviceId:{}", deviceId);
        Map<String, List<BoardInfoDto>> deviceIdAndSlotsMap = lswInterfaceMap.getDeviceIdAndSlotsMap();
        // An unknown device or a device with no boards gives an empty, immutable list here.
        if (CollectionUtil.isMapEmpty(deviceIdAndSlotsMap)
                || !deviceIdAndSlotsMap.containsKey(deviceId)
                || CollectionUtil.isCollectionEmpty(deviceIdAndSlotsMap.get(deviceId))) {
            LOGGER.debug("not support board.");
            return Collections.emptyList();
        }
        List<String> interfaceName = new ArrayList<String>();
        for (BoardInfoDto boardInfoDto : deviceIdAndSlotsMap.get(deviceId)) {
            if (StringUtil.isStringEmpty(boardInfoDto.getName())) {
                continue;
            }
            List<DefaultInterfaceConfigsDto> boardIntfConfigs;
            // Only acConfigMode decides the path here, so a board that has supported modes but no
            // AC mode uses the static configs stored under its name, unlike in getBoardConfig.
            if (boardInfoDto.getAcConfigMode() == null) {
                boardIntfConfigs = BoardUtil.convertIntfConfigs(lswInterfaceMap
                .getBoardAndIntfConfigsMap().get(boardInfoDto.getName()), boardInfoDto.getSlot());
            } else {
                List<DefaultInterfaceConfigsDto> dynamicIfConfigs = LswDefaultInterfaceConfigProxy.getInstance()
                .getDefaultDynamicIfConfigs(boardInfoDto.getName(), boardInfoDto.getAcConfigMode());
                boardIntfConfigs = BoardUtil.convertIntfConfigs(dynamicIfConfigs, boardInfoDto.getSlot());
            }
            // Names from all boards are appended in the order the boards appear in the map's list.
            interfaceName.addAll(boardIntfConfigs.stream().map(DefaultInterfaceConfigsDto::getIfName)
            .collect(Collectors.toList()));
        }

        return interfaceName;
    }

    private static Integer getIntegerUtil(String slot) {
        LOGGER.debug("getIntegerUtil start");
        // "slot3" gives 3 and "slot1/5" gives 5, the part after the first slash. Strings without
        // "slot" give 0, and non-numeric remainders throw NumberFormatException.
        if (slot.contains("slot")) {
            String slotNum = slot.replaceAll("slot", "");
            if (slotNum.contains("/")) {
                String[] nums = slotNum.split("/");
                return Integer.parseInt(nums[1]);
            } else {
                return Integer.parseInt(slotNum);
            }
        }
        return 0;
    }
    /**
     * 处理新型板支持切换模式的情况
     *
     * @param deviceEntityInfo deviceEntityInfo
     * @param onlineStatus onlineStatus
     * @param interfaceMap interfaceMap
     * @param boardInfoDto boardInfoDto
     */
    private static void dealWithDynamicIfs(
        DeviceEntityInfo deviceEntityInfo, Integer onlineStatus,
        Map<String, LswInterface> interfaceMap,
        BoardInfoDto boardInfoDto) {
            LOGGER.info("dealWithDynamicIfs name: {} AcConfigMode: {} slot: {}",
                boardInfoDto.getName(), boardInfoDto.getAcConfigMode(), boardInfoDto.getSlot());
            // With no usable mode the board is left without interface configs, but the caller
            // still adds it to the result.
            String portMode = getPortMode(boardInfoDto);
            if (portMode == null) {
                return;
            }
            // Default configs are looked up by board name and chosen mode, then converted for the
            // board's slot before status and VLAN data are merged in.
            List<DefaultInterfaceConfigsDto> dynamicIfConfigs = LswDefaultInterfaceConfigProxy.getInstance()
                .getDefaultDynamicIfConfigs(boardInfoDto.getName(), portMode);
            List<DefaultInterfaceConfigsDto> boardIntfConfigs = BoardUtil.convertIntfConfigs(
                dynamicIfConfigs, boardInfoDto.getSlot());
            // 设置接口状态与vlan信息
            boardInfoDto.setLswInterfaceConfigs(LswItfConvertUtil
                .convertIfConfig(boardIntfConfigs, deviceEntityInfo.getUpIfs(), onlineStatus, interfaceMap));
    }

    private static String getPortMode(BoardInfoDto boardInfoDto) {
        // Mode precedence: the AC config mode first, then the port config mode, then the first
        // entry of the semicolon-separated supported modes (for example, "40GE;100GE" gives
        // "40GE"); null only when all three are absent.
        if (boardInfoDto.getAcConfigMode() != null) {
            return boardInfoDto.getAcConfigMode();
        } else if (boardInfoDto.getPortConfigMode() != null) {
            return boardInfoDto.getPortConfigMode();
        } else if (boardInfoDto.getSupportConfigMode() != null) {
            return boardInfoDto.getSupportConfigMode().split("\\;")[0];
        } else {
            return null;
        }
    }
}
