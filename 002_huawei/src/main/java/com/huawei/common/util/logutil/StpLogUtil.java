/*
 * Fills a ConfigFrameworkLogObject for an STP configuration operation. It sets fixed log keys and
 * level, then builds a positional detail list: name, id, mode label, English detail, Chinese
 * detail, English error, Chinese error. Detail text depends on the STP mode (1 MSTP, 2 RSTP, 4
 * VBST), each rendered by a pair of English and Chinese builders that share the label constants.
 * Null or empty collections render as empty brackets, so a builder's output stays
 * bracket-balanced.
 */
package com.huawei.common.util.logutil;

import com.huawei.campus.acm.configframework.model.ConfigFrameworkLogObject;
import com.huawei.campus.core.operationcommon.log.util.WriteOperationLogInput;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.lsw.lswstp.model.MstpRegion;
import com.huawei.lsw.lswstp.model.MstpRegionInstance;
import com.huawei.lsw.lswstp.model.RegionDeviceDto;
import com.huawei.lsw.lswstp.model.RegionInstanceDevice;
import com.huawei.lsw.lswstp.model.StpDto;
import com.huawei.lsw.lswstp.model.VbstConfig;
import com.huawei.lsw.lswstp.model.VbstVlan;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * STP配置操作日志工具类
 */
public final class StpLogUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(StpLogUtil.class);
    private static final String SWITCH_LIST_US = ", switch list=[";
    /**
     * The Chinese label variants use a full-width comma, matching the Chinese builders' other
     * separators.
     */
    private static final String DEVICE_NAME_STR_CH = "{设备名称=";
    private static final String DEVICE_ID_STR_CH = "，设备ID=";
    private static final String DEVICE_NAME_STR_US = "{device name=";
    private static final String DEVICE_ID_STR_US = ", device ID=";
    private static final String SWITCH_LIST_CH = "，交换机列表=[";

    private StpLogUtil() {
    }

    /**
     * 设置stp日志
     *
     * @param configFrameworkLogObject logInfo
     * @param changeConfig      变更后的config对象
     * @param objId             对象id
     * @param objName           对象名
     * @param ex                异常信息
     */
    public static void converToStpLog(ConfigFrameworkLogObject configFrameworkLogObject, Object changeConfig,
        String objId, String objName, BaseException ex) {
        LOGGER.info("converToStpLog start");
        // The list starts with objName then objId, and later entries rely on this order.
        List<String> list = setStpCreateCommonLogInfo(configFrameworkLogObject, objId, objName);
        // A null or non-StpDto config pads three empty strings, so the list always ends up with
        // seven entries and the error texts stay in the last two slots.
        if (!(changeConfig instanceof StpDto)) {
            list.addAll(Arrays.asList("", "", ""));
        } else {
            StpDto dto = (StpDto) changeConfig;
            setLogDetails(dto, list);
        }
        // With a null exception both error entries are empty strings.
        list.add(OprationLogUtil.getErrorDetail(ex));
        list.add(OprationLogUtil.getErrorCNDetail(ex));
        configFrameworkLogObject.setOperationDetails(list);
        LOGGER.info("converToStpLog end");
    }

    /**
     * Always appends exactly three entries: label, English detail, Chinese detail. With a null
     * mode it adds two empty strings and then the dto's toString.
     */
    private static void setLogDetails(StpDto changeConfig, List<String> list) {
        LOGGER.debug("setLogDetails ");
        Integer stpMode = changeConfig.getStpMode();
        if (stpMode == null) {
            list.add("");
            list.add("");
            list.add(changeConfig.toString());
            return;
        }
        // Any mode other than 1, 2 or 4 falls to default. For example, mode 3 adds "3", "", "".
        switch (stpMode) {
            case 1:
                list.add("MSTP");
                list.add(getMstpMsgUSForDto(changeConfig.getMstpRegions()));
                list.add(getMstpMsgCHForDto(changeConfig.getMstpRegions()));
                break;
            case 2:
                list.add("RSTP");
                list.add(getRstpMsgUSForDto(changeConfig.getRstpConfig()));
                list.add(getRstpMsgCHForDto(changeConfig.getRstpConfig()));
                break;
            case 4:
                list.add("VBST");
                list.add(getVbspMsgUSForDto(changeConfig.getVbstConfig()));
                list.add(getVbspMsgCHForDto(changeConfig.getVbstConfig()));
                break;
            default:
                list.add(String.valueOf(stpMode));
                list.add("");
                list.add("");
                break;
        }
    }

    /**
     * Sets the fixed log id, service, operation and object keys and WARNING level before the
     * details are built. It returns a new list holding only name and id.
     */
    private static List<String> setStpCreateCommonLogInfo(ConfigFrameworkLogObject configFrameworkLogObject,
        String objId,  String objName) {
        LOGGER.debug("setStpCreateCommonLogInfo objId={}", objId);
        configFrameworkLogObject.setLogId("01:73:10:06");
        configFrameworkLogObject.setServiceNameKey("log.operation.configframework.config.service");
        configFrameworkLogObject.setOperationKey("log.operation.device.config.lswstp.config");
        configFrameworkLogObject.setOperationObjectKey("log.operation.device.config.lswstp.object");
        configFrameworkLogObject.setLevel(WriteOperationLogInput.Level.WARNING);
        List<String> list = new ArrayList<>();
        list.add(objName);
        list.add(objId);
        return list;
    }

    /**
     * Produces text such as "RSTP priority list=[{device name=sw1, device ID=d1, priority=0}]",
     * with entries concatenated without a separator. A null name or id prints as empty and a null
     * priority prints as 0. An empty or null list gives "RSTP priority list=[]".
     */
    private static String getRstpMsgUSForDto(List<RegionInstanceDevice> rstpConfig) {
        LOGGER.debug("getRstpMsgUSForDto");
        StringBuilder sb = new StringBuilder();
        sb.append("RSTP priority list=[");
        if (!CollectionUtil.isCollectionEmpty(rstpConfig)) {
            for (RegionInstanceDevice rstp : rstpConfig) {
                sb.append(DEVICE_NAME_STR_US).append(Optional.ofNullable(rstp.getDeviceName())
                        .orElse(""));
                sb.append(DEVICE_ID_STR_US).append(Optional.ofNullable(rstp.getDeviceId()).orElse(""));
                sb.append(", priority=")
                        .append((Object) Optional.ofNullable(rstp.getPriority()).orElse(0));
                sb.append('}');
            }
        }
        sb.append(']');
        return sb.toString();
    }

    /**
     * Chinese twin of getRstpMsgUSForDto with the same null defaults and entry layout.
     */
    private static String getRstpMsgCHForDto(List<RegionInstanceDevice> rstpConfig) {
        LOGGER.debug("getRstpMsgCHForDto");
        StringBuilder sb = new StringBuilder();
        sb.append("RSTP优先级等级列表=[");
        if (!CollectionUtil.isCollectionEmpty(rstpConfig)) {
            for (RegionInstanceDevice rstp : rstpConfig) {
                sb.append(DEVICE_NAME_STR_CH).append(Optional.ofNullable(rstp.getDeviceName())
                        .orElse(""));
                sb.append(DEVICE_ID_STR_CH).append(Optional.ofNullable(rstp.getDeviceId()).orElse(""));
                sb.append("，优先级等级=")
                        .append((Object) Optional.ofNullable(rstp.getPriority()).orElse(0))
                        .append('}');
            }
        }
        sb.append(']');
        return sb.toString();
    }

    /**
     * Lists VBST switches, each as name, id and ESN (null shown as empty), followed by that
     * switch's nested VLAN list. The closing brace of each switch is added here after setVlanList
     * returns.
     */
    private static String getVbspMsgUSForDto(List<VbstConfig> rstpConfig) {
        LOGGER.debug("getVbspMsgUSForDto");
        StringBuilder sb = new StringBuilder();
        sb.append("switch list=[");
        if (!CollectionUtil.isCollectionEmpty(rstpConfig)) {
            for (VbstConfig rstp : rstpConfig) {
                sb.append(DEVICE_NAME_STR_US).append(Optional.ofNullable(rstp.getName()).orElse(""));
                sb.append(DEVICE_ID_STR_US).append(Optional.ofNullable(rstp.getDeviceId()).orElse(""));
                sb.append(", device ESN=").append(Optional.ofNullable(rstp.getEsn()).orElse(""));
                setVlanList(sb, rstp);
                sb.append('}');
            }
        }
        sb.append(']');
        return sb.toString();
    }

    /**
     * Writes into the switch entry that is still open, and the caller closes it. An empty or null
     * VLAN list gives ", VLAN list=[]". The VLAN id and enable flag print as returned, while a
     * null priority prints as empty.
     */
    private static void setVlanList(StringBuilder sb, VbstConfig rstp) {
        LOGGER.debug("setVlanList");
        sb.append(", VLAN list=[");
        if (CollectionUtil.isCollectionEmpty(rstp.getVlans())) {
            sb.append(']');
            return;
        }
        for (VbstVlan vlan : rstp.getVlans()) {
            sb.append("{VLAN ID=").append(vlan.getVlan())
                    .append(", whether to enable=")
                    .append(vlan.isEnable()).append(", priority=")
                    .append(vlan.getPriority() == null ? "" : vlan.getPriority()).append('}');
        }
        sb.append(']');
    }

    /**
     * Chinese twin of getVbspMsgUSForDto; its prefix keeps a space after the opening bracket.
     */
    private static String getVbspMsgCHForDto(List<VbstConfig> rstpConfig) {
        LOGGER.debug("getVbspMsgCHForDto");
        StringBuilder sb = new StringBuilder();
        sb.append("交换机列表=[ ");
        if (!CollectionUtil.isCollectionEmpty(rstpConfig)) {
            for (VbstConfig rstp : rstpConfig) {
                sb.append(DEVICE_NAME_STR_CH).append(Optional.ofNullable(rstp.getName()).orElse(""));
                sb.append(DEVICE_ID_STR_CH).append(Optional.ofNullable(rstp.getDeviceId()).orElse(""));
                sb.append("，设备ESN=").append(Optional.ofNullable(rstp.getEsn()).orElse(""));
                setVlanListCH(sb, rstp);
                sb.append('}');
            }
        }
        sb.append(']');
        return sb.toString();
    }

    /**
     * Chinese twin of setVlanList with the same empty and null handling.
     */
    private static void setVlanListCH(StringBuilder sb, VbstConfig rstp) {
        LOGGER.debug("setVlanListCH");
        sb.append("，VLAN列表=[");
        if (CollectionUtil.isCollectionEmpty(rstp.getVlans())) {
            sb.append(']');
            return;
        }
        for (VbstVlan vlan : rstp.getVlans()) {
            sb.append("{VLAN ID=").append(vlan.getVlan())
                    .append("，是否使能=")
                    .append(vlan.isEnable())
                    .append("，优先级=")
                    .append(vlan.getPriority() == null ? "" : vlan.getPriority()).append('}');
        }
        sb.append(']');
    }

    /**
     * Renders each MSTP region as name (null shown as empty), revision level (null shown as 0),
     * switch list and spanning tree instance list, then closes the region brace. An empty or null
     * region list returns "region list=[]".
     */
    static String getMstpMsgUSForDto(List<MstpRegion> regionList) {
        LOGGER.debug("getMstpMsgUSForDto");
        StringBuilder sb = new StringBuilder();
        sb.append("region list=[");
        if (CollectionUtil.isCollectionEmpty(regionList)) {
            sb.append(']');
            return sb.toString();
        }
        for (MstpRegion region : regionList) {
            sb.append("{Region name=").append(Optional.ofNullable(region.getRegionName()).orElse(""));
            sb.append(", revision level=")
                    .append(Optional.ofNullable(region.getRevisionLevel()).orElse(0L));
            setSwitchList(sb, region, SWITCH_LIST_US, DEVICE_NAME_STR_US, DEVICE_ID_STR_US);
            setRegionInstances(sb, region);
            sb.append('}');
        }
        sb.append(']');
        return sb.toString();
    }

    /**
     * Takes its label strings as parameters so the English and Chinese MSTP builders share one
     * loop. Device name and id are appended without null substitution, so a null prints as "null".
     */
    private static void setSwitchList(StringBuilder sb, MstpRegion region, String switchStr, String deviceNameStr,
        String deviceIdStr) {
        LOGGER.debug("setSwitchList");
        sb.append(switchStr);
        if (CollectionUtil.isCollectionEmpty(region.getRegionDeviceList())) {
            sb.append(']');
            return;
        }
        for (RegionDeviceDto device : region.getRegionDeviceList()) {
            sb.append(deviceNameStr).append(device.getDeviceName())
                    .append(deviceIdStr).append(device.getDeviceId()).append('}');
        }
        sb.append(']');
    }

    /**
     * Chinese twin of getMstpMsgUSForDto, passing the Chinese labels to setSwitchList and using
     * setRegionInstancesCH.
     */
    private static String getMstpMsgCHForDto(List<MstpRegion> regionList) {
        LOGGER.debug("getMstpMsgCHForDto");
        StringBuilder sb = new StringBuilder();
        sb.append("域列表=[");
        if (CollectionUtil.isCollectionEmpty(regionList)) {
            sb.append(']');
            return sb.toString();
        }
        for (MstpRegion region : regionList) {
            sb.append("{域名=").append(Optional.ofNullable(region.getRegionName()).orElse(""));
            sb.append("，修订级别=")
                    .append(Optional.ofNullable(region.getRevisionLevel()).orElse(0L));
            setSwitchList(sb, region, SWITCH_LIST_CH, DEVICE_NAME_STR_CH, DEVICE_ID_STR_CH);
            setRegionInstancesCH(sb, region);
            sb.append('}');
        }
        sb.append(']');
        return sb.toString();
    }

    /**
     * Chinese twin of setRegionInstances. Each instance is written by setRegionInstaceDevicesCH,
     * which closes its own brace.
     */
    private static void setRegionInstancesCH(StringBuilder sb, MstpRegion region) {
        LOGGER.debug("setRegionInstancesCH");
        sb.append("，生成树实例列表=[");
        if (CollectionUtil.isCollectionEmpty(region.getMstpRegionInstances())) {
            sb.append(']');
            return;
        }
        for (MstpRegionInstance instance : region.getMstpRegionInstances()) {
            setRegionInstaceDevicesCH(sb, instance);
        }
        sb.append(']');
    }

    /**
     * Unlike the switch list, each instance opens and closes its own brace, so both exits append
     * "]}". A null instance id or priority prints as empty.
     */
    private static void setRegionInstaceDevicesCH(StringBuilder sb, MstpRegionInstance instance) {
        LOGGER.debug("setRegionInstaceDevicesCH");
        sb.append("{生成树编号=")
                .append(instance.getInstanceId() == null ? "" : instance.getInstanceId())
                .append("，优先级等级列表=[");
        if (CollectionUtil.isCollectionEmpty(instance.getRegionInstanceDevices())) {
            sb.append("]}");
            return;
        }
        for (RegionInstanceDevice device : instance.getRegionInstanceDevices()) {
            sb.append("{设备名称=").append(device.getDeviceName()).append("，设备ID=")
                    .append(device.getDeviceId()).append("，优先级等级=")
                    .append(device.getPriority() == null ? "" : device.getPriority()).append('}');
        }
        sb.append("]}");
    }

    /**
     * Appends the instance list inside the region entry still open in the caller. An empty or null
     * instance list gives an empty bracket pair.
     */
    static void setRegionInstances(StringBuilder sb, MstpRegion region) {
        LOGGER.debug("setRegionInstances");
        sb.append(", spanning tree instance list=[");
        if (CollectionUtil.isCollectionEmpty(region.getMstpRegionInstances())) {
            sb.append(']');
            return;
        }
        for (MstpRegionInstance instance : region.getMstpRegionInstances()) {
            setRegionInstanceDevices(sb, instance);
        }
        sb.append(']');
    }

    /**
     * Produces text such as "{STP instance=1, priority list=[{device name=a, device ID=b,
     * priority=4096}]}". The early return on an empty device list still appends "]}" to keep the
     * braces balanced.
     */
    static void setRegionInstanceDevices(StringBuilder sb, MstpRegionInstance instance) {
        LOGGER.debug("setRegionInstanceDevices");
        sb.append("{STP instance=")
                .append(instance.getInstanceId() == null ? "" : instance.getInstanceId())
                .append(", priority list=[");
        if (CollectionUtil.isCollectionEmpty(instance.getRegionInstanceDevices())) {
            sb.append("]}");
            return;
        }
        for (RegionInstanceDevice device : instance.getRegionInstanceDevices()) {
            sb.append("{device name=").append(device.getDeviceName())
                    .append(DEVICE_ID_STR_US).append(device.getDeviceId())
                    .append(", priority=")
                    .append(device.getPriority() == null ? "" : device.getPriority()).append('}');
        }
        sb.append("]}");
    }
}
