/*
 * Checks request input for resource-mode queries and changes, throwing ValidatorException with a
 * message key (and usually the failing parameter's name) on the first rule that fails. The paging
 * and mode checks rely on fixed bounds and on the RESOURCE_MODE set, which the static initializer
 * fills and both mode checks read. A change request is rejected when any listed device has an
 * interface with DPI enabled, unless the mode is "sac". Support checks treat devices outside the
 * given series set as always allowed. Devices inside it are refused "sac" and otherwise need at
 * least one board whose name passes the X5/X6 test.
 */
package com.huawei.lsw.lswresourcemode.util;

import com.google.common.collect.ImmutableSet;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.util.commontool.ConfigPackgeUtil;
import com.huawei.common.board.BoardUtil;
import com.huawei.common.board.model.BoardInfoDto;
import com.huawei.common.util.CommonUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.lsw.lswresourcemode.model.DeviceSlotInfo;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.LswInterfacesBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.LswInterface;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 获取LSW资源模式配置校验工具类
 *
 */
public final class LswResourceModeValidUtil {
    private static final Logger log = LoggerFactory.getLogger(LswResourceModeValidUtil.class);

    /**
     * Holds the accepted mode values, filled once in the static block and only read afterwards.
     * Membership is an exact, case-sensitive HashSet lookup, so "Default" passes but "default"
     * does not, and a null value is reported as absent.
     */
    private static final Set<String> RESOURCE_MODE = new HashSet<>();

    /**
     * 不视为有效X5槽位的5892系列单板名称
     */
    private static final Set<String> BOARD_MODEL_5892_SERIES =
            ImmutableSet.of("LE1M2G48TX5E", "ES1M2G48TX5E", "LST7G48TX5E0", "ES1M2G48TX5EK", "LSS7G48VX5E0",
                    "LSS7G48VX5EK0", "LST3G48TX5E1", "LST7G48TX5EK0", "LST7G48TX5E1", "LE1M2G48TX5S", "ES1M2G48TX5S",
                    "LST7G48TX5S0", "LST3G48TX5S1", "LST7G48TX5S1");

    private LswResourceModeValidUtil() {
    }

    static {
        // The view side turns a stored global name "default" into "enhanced-arp", and neither of
        // those strings is in this set.
        RESOURCE_MODE.add("Default");
        RESOURCE_MODE.add("sac");
        RESOURCE_MODE.add("enhanced-sipfpm");
    }

    /**
     * 校验查询参数
     *
     * @param queryParameter 请求参数
     * @throws ValidatorException 校验异常
     */
    public static void validateQueryParameters(MultivaluedMap<String, String> queryParameter)
        throws ValidatorException {
        log.debug("start validateQueryParameters.");
        // pageIndex must be present, parse as an int and be at least 1. For example "1" passes,
        // while "0", "-3" and "abc" all raise the error naming pageIndex.
        String keyword = queryParameter.getFirst("pageIndex");
        if (StringUtil.isTrimStrEmpty(keyword) || !ConfigPackgeUtil.isCanParseInt(keyword)
            || Integer.parseInt(keyword) < 1) {
            log.error("Query parameter pageIndex invalid,pageIndex:{}", keyword);
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[]{"pageIndex"});
        }

        // pageSize is accepted only in the inclusive range 0 to 500. "0" and "500" pass, while
        // "501" and "-1" fail.
        keyword = queryParameter.getFirst("pageSize");
        if (StringUtil.isTrimStrEmpty(keyword) || !ConfigPackgeUtil.isCanParseInt(keyword)
            || Integer.parseInt(keyword) > 500 || Integer.parseInt(keyword) < 0) {
            log.error("Query parameter pageSize invalid,pageSize:{}", keyword);
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[]{"pageSize"});
        }

        // A missing resourceMode gives null from getFirst, which the set lookup reports as not
        // contained, so it is rejected like any unknown value.
        keyword = queryParameter.getFirst("resourceMode");
        if (!RESOURCE_MODE.contains(keyword)) {
            log.error("resourceMode input paramter invalid");
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[]{"resourceMode"});
        }
    }

    /**
     * 校验设备资源模式和槽位的合法性
     *
     * @param deviceSlotList 设备槽位信息
     * @param resourceMode 资源模式
     * @param tenantId 租户id
     * @throws ValidatorException 校验异常
     */
    public static void validateLswResourceModeConfig(List<DeviceSlotInfo> deviceSlotList, String resourceMode,
                                                     String tenantId)
        throws ValidatorException {
        // 设备槽位信息列表为空
        if (CollectionUtil.isCollectionEmpty(deviceSlotList)) {
            log.error("deviceSlotList input paramter invalid");
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[]{"deviceSlotList"});
        }
        // 资源模式无效
        if (!RESOURCE_MODE.contains(resourceMode)) {
            log.error("resourceMode input paramter invalid");
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[]{"resourceMode"});
        }
        // Only the device IDs go on to the DPI rule; the slot fields of each DeviceSlotInfo are
        // not checked here.
        List<String> deviceIdList =
                deviceSlotList.stream().map(DeviceSlotInfo::getDeviceId).collect(Collectors.toList());
        validateDpiEnable(deviceIdList, resourceMode, tenantId);
    }

    /**
     * 规则校验：
     * 非sac模式下，设备的接口已开启DPI时，不允许配置资源模式
     *
     * @param deviceIdList 设备ID列表
     * @param resourceMode 资源模式，Default :默认模式
     * @param tenantId 租户id
     * @throws ValidatorException 校验异常
     */
    public static void validateDpiEnable(List<String> deviceIdList, String resourceMode, String tenantId)
        throws ValidatorException {
        // In "sac" mode the DPI rule does not apply, so no interface templates are fetched at all.
        if ("sac".equals(resourceMode)) {
            return;
        }
        // One batch lookup returns the stored interface template per device. Values of another
        // type, or with no interfaces, are skipped. The first interface whose appDpiEnable is TRUE
        // aborts the whole request.
        Map<String, DataObject> interfaceConfig = CommonUtil.getTemplateContents(deviceIdList, tenantId,
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.LswInterfacesBusiness");
        for (Map.Entry<String, DataObject> entry : interfaceConfig.entrySet()) {
            if (!(entry.getValue() instanceof LswInterfacesBusiness)) {
                continue;
            }
            LswInterfacesBusiness lswInterfacesBusiness = (LswInterfacesBusiness) entry.getValue();
            if (CollectionUtil.isCollectionEmpty(lswInterfacesBusiness.getLswInterface())) {
                continue;
            }
            for (LswInterface lswInterface : lswInterfacesBusiness.getLswInterface()) {
                // Boolean.TRUE.equals treats a null flag as not enabled, so interfaces without the
                // field never block the change.
                if (Boolean.TRUE.equals(lswInterface.isAppDpiEnable())) {
                    throw new ValidatorException("core.validator.network.lswresource.dpi.enable.error.0x00f50001");
                }
            }
        }
    }

    /**
     * 校验设备类型
     *
     * @param device 设备
     * @param resourcemode 资源模式
     * @param deviceSeries 设备系列
     * @return true or false
     */
    public static boolean isContainSlotinfo(DeviceEntity device, String resourcemode, Set<String> deviceSeries) {
        // Devices whose series is not in deviceSeries are accepted for any mode without a board
        // lookup. Only devices in the set face the "sac" refusal and the board check.
        if (!deviceSeries.contains(device.getSeriesType())) {
            return true;
        }
        // 框式设备不支持sac模式
        if ("sac".equals(resourcemode)) {
            log.warn("frame series device is not support sac");
            return false;
        }
        // 任一槽位为X5、X6单板即支持
        Map<String, List<BoardInfoDto>> slotInfosMap =
                BoardUtil.getSlotsByDeviceIds(Arrays.asList(device.getId()));
        // If the lookup returns no board lists for the device, it is treated as unsupported.
        if (CollectionUtil.isCollectionEmpty(slotInfosMap.values())) {
            log.warn("device slot is null, deviceId:{}", device.getId());
            return false;
        }
        return validStackInfo(slotInfosMap);
    }

    /**
     * 校验槽位信息
     *
     * @param slotInfosMap 设备/槽位信息
     * @return true or false
     */
    private static boolean validStackInfo(Map<String, List<BoardInfoDto>> slotInfosMap) {
        // Returns true as soon as any board of any listed device passes isSlotNameValid. The break
        // only leaves the inner loop, but the flag never goes back to false, so later entries
        // cannot undo the result.
        boolean isContainSlotName = false;
        for (Map.Entry<String, List<BoardInfoDto>> entry : slotInfosMap.entrySet()) {
            for (BoardInfoDto slotInfo : entry.getValue()) {
                if (isSlotNameValid(slotInfo.getName())) {
                    isContainSlotName = true;
                    break;
                }
            }
        }
        return isContainSlotName;
    }

    /**
     * 校验槽位名称中是否含有 X5、X6
     *
     * @param slotName 槽位名称
     * @return true or false
     */
    public static boolean isSlotNameValid(String slotName) {
        // Checks run in order: empty names and the listed 5892 board names fail first, then "X5"
        // without "X5L" passes, and otherwise "X6" decides. For example "LST7G48TX5E0" fails by
        // the list, "ABX5E" passes, "ABX5L" fails unless it also contains "X6", and "ABX6" passes.
        if (StringUtil.isStringEmpty(slotName) || BOARD_MODEL_5892_SERIES.contains(slotName)) {
            return false;
        }
        if (slotName.contains("X5") && !slotName.contains("X5L")) {
            return true;
        }
        return slotName.contains("X6");
    }

    /**
     * 校验框式设备的资源模式
     *
     * @param deviceList 设备列表
     * @param resourceMode 资源模式
     * @param deviceSeries 框式设备系列
     * @throws ValidatorException 校验异常
     */
    public static void validateFrameResourceMode(List<DeviceEntity> deviceList, String resourceMode,
                                                 Set<String> deviceSeries)
        throws ValidatorException {
        log.debug("start validateFrameResourceMode.");
        for (DeviceEntity device : deviceList) {
            // Unlike isContainSlotinfo, no boards are examined here. The first device in the
            // series set makes a "sac" request fail outright, and any other mode passes for every
            // device.
            if (deviceSeries.contains(device.getSeriesType()) && "sac".equals(resourceMode)) {
                log.error("frame series device is not support sac");
                throw new ValidatorException("core.validator.resourcemode.error.0x00000001");
            }
        }
    }
}
