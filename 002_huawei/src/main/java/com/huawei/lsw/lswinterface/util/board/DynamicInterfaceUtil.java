/*
 * Checks whether a switch or stack supports dynamic board port modes, and whether the port
 * configuration mode the device actually runs matches the one the controller holds, then reports
 * the result as a board state alarm. doReviceConfigAlarm gates on support, then calls
 * isDeviceModeMatched, which relies on getUnmatchedDeviceIdList. That method first reads per-ESN
 * mode strings from a board status query and converts them to controller style. If that query
 * throws ValidatorException, it falls back to parsing an interface-state XML document. Stacks are
 * checked member by member, other devices as one unit, and the ids that do not match are
 * collected. The class keeps no mutable state; support rules come from the
 * LswDefaultInterfaceConfigProxy singleton.
 */
package com.huawei.lsw.lswinterface.util.board;

import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.device.model.StackMemBean;
import com.huawei.enterprise.naas.core.util.XmlOper;
import com.huawei.enterprise.naas.core.util.XmlUtil;
import com.huawei.lsw.lswinterface.alarm.BoardStateAlarmService;
import com.huawei.lsw.lswinterface.model.DynamicDeviceModeDto;
import com.huawei.lsw.lswinterface.util.LswInterfaceDeviceMgrUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * LSW产品动态接口工具类
 */
public final class DynamicInterfaceUtil {
    private static final Logger log = LoggerFactory.getLogger(DynamicInterfaceUtil.class);

    /**
     * Shared zero-length result that getInterfaceElements returns whenever the XML path is
     * incomplete; callers treat it as "nothing to compare", which counts as matched.
     */
    private static final Element[] EMPTY_ELEMENT_ARRAY = new Element[0];

    private DynamicInterfaceUtil() {
    }
    /**
     * 判断是否为新增支持产品动态板卡单板，传入设备model
     *
     * @param model 设备model
     * @return true:支持动态变更面板，false:不支持动态变更面板
     */
    public static boolean isSupportDynamicDevice(String model) {
        // Support is decided entirely by the configuration proxy for a single model string.
        return LswDefaultInterfaceConfigProxy.getInstance().isSupportDynamicDevice(model);
    }
    /**
     * 判断是否为新增支持产品动态板卡堆叠
     *
     * @param deviceEntity 设备实体
     * @return true：支持动态变更板卡，false：不支持动态变更板卡
     */
    public static boolean isSupportDynamicStack(DeviceEntity deviceEntity) {
        // A model the proxy lists as a dynamic stack is accepted directly, without looking at the
        // role.
        if (LswDefaultInterfaceConfigProxy.getInstance().isSupportDynamicStack(deviceEntity.getModel())) {
            return true;
        }
        // For role "stack" the model holds the member models joined by commas. The stack qualifies
        // if any one member model is a supported dynamic device: "A,B" with only B supported gives
        // true.
        if ("stack".equals(deviceEntity.getRole())) {
            return Arrays.stream(deviceEntity.getModel().split(","))
                .anyMatch(DynamicInterfaceUtil::isSupportDynamicDevice);
        }
        return false;
    }
    /**
     * 判断设备是否既不支持动态单板也不支持动态堆叠
     *
     * @param deviceEntity 设备实体
     * @return true: 不支持，false：支持
     */
    public static boolean isUnsupportDynamicDeviceOrStack(DeviceEntity deviceEntity) {
        // True only when both checks fail. A stack whose member models are supported passes
        // through isSupportDynamicStack even if its combined model string is not itself a
        // supported device.
        return !isSupportDynamicDevice(deviceEntity.getModel()) && !isSupportDynamicStack(deviceEntity);
    }

    /**
     * 获取产品支持的面板模式
     *
     * @return 面板模式列表
     */
    public static List<DynamicDeviceModeDto> getDynamicDeviceModeList() {
        return LswDefaultInterfaceConfigProxy.getInstance().getDynamicDeviceModeList();
    }
    /**
     * 根据产品形态获取设备的可用配置模式
     *
     * @param neType 产品形态
     * @return 设备可用配置模式列表
     */
    public static List<String> getDevSupportPortConfigModeByDevModel(String neType) {
        return LswDefaultInterfaceConfigProxy.getInstance().getDevSupportPortConfigModeByNeType(neType);
    }

    /**
     * 判断模式是否有效
     *
     * @param deviceMode 设备模式
     * @return true：有效，false：无效
     */
    public static boolean isDeviceModeValid(String deviceMode) {
        // Builds the union of the speed modes of every configured mode DTO. Matching is exact
        // string membership.
        Set<String> deviceModeSet = new HashSet<>();
        List<DynamicDeviceModeDto> deviceModeDtoList = getDynamicDeviceModeList();
        for (DynamicDeviceModeDto deviceModeDto : deviceModeDtoList) {
            deviceModeSet.addAll(deviceModeDto.getSupportSpeedModes());
        }
        // These two modes are accepted even when no configured DTO lists them, so "100GE:2" is
        // always valid.
        deviceModeSet.add("25GE:4,40GE:2");
        deviceModeSet.add("100GE:2");
        return deviceModeSet.contains(deviceMode);
    }

    /**
     * 获取模式不匹配的设备ID集合，先按单板信息判断，失败时按接口信息判断
     *
     * @param deviceEntity 设备实体
     * @return 模式不匹配的设备ID集合
     */
    public static Set<String> getUnmatchedDeviceIdList(DeviceEntity deviceEntity) {
        // The board query is preferred. Only a ValidatorException, such as an ESN with no reported
        // mode, sends control to the interface query. Other exceptions propagate to the caller.
        try {
            return getUnmatchedDeviceIdListByQueryBoardFromDev(deviceEntity);
        } catch (ValidatorException e) {
            log.error("getUnmatchedDeviceIdList error is ", e);
            return getUnmatchedDeviceIdListByQueryIntfFromDev(deviceEntity);
        }
    }

    /**
     * Fallback path that derives each mode from interface state rather than from board status.
     */
    private static Set<String> getUnmatchedDeviceIdListByQueryIntfFromDev(DeviceEntity deviceEntity) {
        log.debug("getUnmatchedDeviceIdList start deviceEntity = {}.", deviceEntity);
        // 从设备中获取接口信息
        Document interfacesStateDocument = LswBoardUtil.queryBoardState(deviceEntity.getId());
        // A failed query yields an empty set, which isDeviceModeMatched reads as fully matched, so
        // no mismatch is reported.
        if (null == interfacesStateDocument) {
            log.error("queryBoardState failed, interfacesStateDocument is null");
            return Collections.emptySet();
        }

        if (log.isDebugEnabled()) {
            log.debug("interfacesStateDocument is {}", XmlUtil.toString(interfacesStateDocument));
        }

        Set<String> unmatchedDeviceIdSet = new HashSet<>();
        // One document covers the whole stack. Each member's interfaces are told apart by the
        // member's slot id.
        if (isSupportDynamicStack(deviceEntity)) {
            List<StackMemBean> memBeanList = LswInterfaceDeviceMgrUtil.getStackInfoByStackId(deviceEntity.getId());
            log.info("isDeviceModeMatched memBeanList size = {}.", memBeanList.size());
            for (StackMemBean memBean : memBeanList) {
                DeviceEntity membEntity = LswInterfaceDeviceMgrUtil.getDeviceByDeviceId(memBean.getDeviceId())
                    .orElse(null);
                // Members that cannot be found, or whose model is not a supported dynamic device,
                // are skipped rather than counted as unmatched.
                if (null == membEntity || !isSupportDynamicDevice(membEntity.getModel())) {
                    log.error("membEntity is empty. memBean id = {}", memBean.getDeviceId());
                    continue;
                }

                if (!isDynamicStackInterfaceMatched(interfacesStateDocument, membEntity, memBean.getSlotId())) {
                    log.info("isDynamicStackInterfaceMatched {} is unmatched.", membEntity.getId());
                    unmatchedDeviceIdSet.add(membEntity.getId());
                }
            }
        } else if (!isDynamicInterfaceMatched(interfacesStateDocument, deviceEntity)) {
            unmatchedDeviceIdSet.add(deviceEntity.getId());
            log.info("isDynamicInterfaceMatched return false.");
        }
        log.info("unmatchedDeviceIdSet = {}", unmatchedDeviceIdSet);
        return unmatchedDeviceIdSet;
    }

    /**
     * Throws ValidatorException as soon as any checked member or device lacks a reported mode. Ids
     * already collected are discarded and the caller falls back to the interface query.
     */
    private static Set<String> getUnmatchedDeviceIdListByQueryBoardFromDev(DeviceEntity deviceEntity) throws ValidatorException {
        log.debug("getUnmatchedDeviceIdList start deviceEntity = {}.", deviceEntity);
        // 从设备中获取单板信息
        Map<String, String> esn2PortConfigMode = PackageUtil.getBoardStatusFromDevice(deviceEntity.getId());
        Set<String> unmatchedDeviceIdSet = new HashSet<>();
        if (isSupportDynamicStack(deviceEntity)) {
            List<StackMemBean> memBeanList = LswInterfaceDeviceMgrUtil.getStackInfoByStackId(deviceEntity.getId());
            log.info("isDeviceModeMatched memBeanList size = {}.", memBeanList.size());
            for (StackMemBean memBean : memBeanList) {
                DeviceEntity membEntity = LswInterfaceDeviceMgrUtil.getDeviceByDeviceId(memBean.getDeviceId())
                    .orElse(null);
                // Same skip rule as the interface path, so both paths judge the same set of
                // members.
                if (null == membEntity || !isSupportDynamicDevice(membEntity.getModel())) {
                    log.error("membEntity is empty. memBean id = {}", memBean.getDeviceId());
                    continue;
                }
                // The reported mode is looked up by the member's ESN, not by its device id.
                String realDeviceMode = esn2PortConfigMode.get(membEntity.getEsn());
                if(StringUtil.isStringEmpty(realDeviceMode)){
                    throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d", new String[]{"realDeviceMode"});
                }
                if (!isDynamicStackInterfaceMatchedByQueryBoardFromDev(realDeviceMode, membEntity, memBean.getSlotId())) {
                    log.info("isDynamicStackInterfaceMatched {} is unmatched.", membEntity.getId());
                    unmatchedDeviceIdSet.add(membEntity.getId());
                }
            }
        } else {
            String realDeviceMode = esn2PortConfigMode.get(deviceEntity.getEsn());
            if (StringUtil.isStringEmpty(realDeviceMode)) {
                throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d", new String[]{"realDeviceMode"});
            }
            if (!isDynamicInterfaceMatchedByQueryBoardFromDev(realDeviceMode, deviceEntity)) {
                unmatchedDeviceIdSet.add(deviceEntity.getId());
                log.info("isDynamicInterfaceMatched return false.");
            }
        }
        return unmatchedDeviceIdSet;
    }

    /**
     * 判断设备模式是否匹配
     *
     * @param deviceEntity 设备实体
     * @return 判断结果
     */
    public static boolean isDeviceModeMatched(DeviceEntity deviceEntity) {
        // An empty set means matched. That includes every skipped member and the case where the
        // interface query returned nothing.
        return getUnmatchedDeviceIdList(deviceEntity).isEmpty();
    }

    /**
     * 判断模式是否匹配
     *
     * @param interfacesStateDocument 获取设备接口返回的document
     * @param deviceEntity 设备实体
     * @return 判断结果
     */
    private static boolean isDynamicInterfaceMatched(Document interfacesStateDocument, DeviceEntity deviceEntity) {
        Element[] interfacesElements = getInterfaceElements(interfacesStateDocument);
        // No interface nodes means there is nothing to compare, and the method returns true so
        // that missing data does not count as a mismatch.
        if (LswBoardUtil.isArrayEmpty(interfacesElements)) {
            log.error("getInterfaceElements return null");
            return true;
        }

        // Slot 0 is passed for a standalone device; stack members pass their own slot id in the
        // stack variant.
        String realDeviceMode = LswBoardUtil.resolveRealDeviceMode(
            interfacesElements, deviceEntity.getModel(), deviceEntity.getEsn(), 0);
        log.debug("deviceRealMode is {}", realDeviceMode);

        boolean isMatched = DeviceModeUtil.isDeviceModeMatch(deviceEntity, realDeviceMode);
        log.info("isDynamicInterfaceMatched isMatched = {}", isMatched);
        return isMatched;
    }

    private static boolean isDynamicInterfaceMatchedByQueryBoardFromDev(String realDeviceMode, DeviceEntity deviceEntity) {
        // The device reports its mode in its own notation, and it is converted to controller style
        // before the match. Both sides of the comparison then use the same format.
        String realDeviceModeInController = DevModeConvertUtil.INS.convertDevPortConfigMode2ControllerStyle(realDeviceMode);
        boolean isMatched = DeviceModeUtil.isDeviceModeMatch(deviceEntity, realDeviceModeInController);
        log.info("deviceRealMode is {}, after convert is {}, isDynamicInterfaceMatched isMatched = {}", realDeviceMode,
            realDeviceModeInController, isMatched);
        return isMatched;
    }

    /**
     * 判断堆叠成员模式是否匹配
     *
     * @param interfacesStateDocument 获取设备接口返回的document
     * @param memEntity 堆叠成员实体
     * @param slotId 堆叠的slotId
     * @return 判断结果
     */
    private static boolean isDynamicStackInterfaceMatched(
        Document interfacesStateDocument, DeviceEntity memEntity, int slotId) {
        // The document is reparsed for every stack member, since the member filter is the slot id
        // passed to resolveRealDeviceMode.
        Element[] interfacesElements = getInterfaceElements(interfacesStateDocument);
        if (LswBoardUtil.isArrayEmpty(interfacesElements)) {
            log.error("getInterfaceElements return null");
            return true;
        }

        String realDeviceMode = LswBoardUtil.resolveRealDeviceMode(
            interfacesElements, memEntity.getModel(), memEntity.getEsn(), slotId);

        log.info("slotId = {}, deviceRealMode is {}", slotId, realDeviceMode);
        boolean isMatched = DeviceModeUtil.isDeviceModeMatch(memEntity, realDeviceMode);
        log.info("isDynamicStackInterfaceMatched isMatched = {}", isMatched);
        return isMatched;
    }

    private static boolean isDynamicStackInterfaceMatchedByQueryBoardFromDev(String realDeviceMode, DeviceEntity memEntity, int slotId) {
        // Same conversion as the single-device variant. The slot id is only logged here, because
        // the board map already picked the mode by ESN.
        String realDeviceModeInController = DevModeConvertUtil.INS.convertDevPortConfigMode2ControllerStyle(realDeviceMode);
        boolean isMatched = DeviceModeUtil.isDeviceModeMatch(memEntity, realDeviceModeInController);
        log.info("slotId = {}, deviceRealMode is {}, after convert is {}, isDynamicStackInterfaceMatched isMatched = {}", slotId, realDeviceMode
            , realDeviceModeInController, isMatched);
        return isMatched;
    }

    /**
     * 解析查询板卡和接口信息返回的document
     *
     * @param interfacesStateDocument 查询板卡和接口信息返回的document
     * @return 查询板卡和接口信息的节点
     */
    private static Element[] getInterfaceElements(Document interfacesStateDocument) {
        // Walks the path data, interfaces-state, interface. At the first two levels only the first
        // matching element is used, and a missing level at any step returns the shared empty
        // array.
        Element root = interfacesStateDocument.getDocumentElement();
        Element[] dataElement = XmlOper.getElementsByName(root, "data");
        if (LswBoardUtil.isElementInvalid(dataElement)) {
            log.warn("getInterfaceElements can not get data node.");
            return EMPTY_ELEMENT_ARRAY;
        }

        Element[] interfacesStateElement = XmlOper.getElementsByName(dataElement[0], "interfaces-state");
        if (LswBoardUtil.isElementInvalid(interfacesStateElement)) {
            log.warn("getInterfaceElements can not get interfaces-state node.");
            return EMPTY_ELEMENT_ARRAY;
        }

        // 获取所有的接口节点
        Element[] interfaceElements = XmlOper.getElementsByName(interfacesStateElement[0], "interface");
        if (LswBoardUtil.isElementInvalid(interfaceElements)) {
            log.warn("getInterfaceElements can not get interface node.");
            return EMPTY_ELEMENT_ARRAY;
        }

        return interfaceElements;
    }

    /**
     * 检查设备模式是否匹配并发送板卡状态告警
     *
     * @param deviceEntity 设备实体
     */
    public static void doReviceConfigAlarm(DeviceEntity deviceEntity) {
        // Devices that support neither dynamic boards nor dynamic stacks return early, and no
        // alarm is sent.
        if (isUnsupportDynamicDeviceOrStack(deviceEntity)) {
            log.debug("the device is not allowed change deviceMode, deviceId = {}", deviceEntity.getId());
            return;
        }
        log.info("isDeviceModeMatched start deviceEntity = {}.", deviceEntity);
        boolean isAllMatched = isDeviceModeMatched(deviceEntity);
        // The alarm service is called in both outcomes, with the match result passed as a flag.
        BoardStateAlarmService.sendAlarm(deviceEntity.getId(), isAllMatched);
    }
}
