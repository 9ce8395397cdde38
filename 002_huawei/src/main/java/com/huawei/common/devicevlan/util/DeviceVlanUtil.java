/*
 * Static helpers for the device VLAN feature. They parse VLAN range strings such as "1-3,5" into
 * ID lists, compare old and new strings to find VLANs to add or remove, and format sorted IDs back
 * into compact ranges. They also fill in paging fields and build per-device VLAN configs from
 * stored templates plus the VLANs that other resources reference on each device.
 * getTotalVlanConfigs drives that last path: it calls filterDeviceEntityList, then the template
 * service, then getAutoVlan for each device, which in turn uses fmValues and convertAutoVlan. The
 * class also builds operation-log entries for VLAN updates, masking devices that belong to another
 * tenant.
 */
package com.huawei.common.devicevlan.util;

import com.huawei.campus.acm.configframework.model.ConfigFrameworkLogObject;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.nereference.INeReferenceApi;
import com.huawei.campus.cfgservice.spi.nereference.model.NeGlobalVlanSpiEntity;
import com.huawei.campus.cfgservice.spi.nereference.model.NeReferenceSpiParam;
import com.huawei.campus.cfgservice.spi.nereference.model.NeReferenceSpiParams;
import com.huawei.campus.cfgservice.spi.nereference.model.ReferenceSpiValue;
import com.huawei.campus.cfgservice.sync.device.dao.CfgDeviceEntity;
import com.huawei.campus.cfgservice.util.commontool.ConfigPackgeUtil;
import com.huawei.campus.cfgservice.util.commontool.VlanCommonUtil;
import com.huawei.campus.cfgservice.util.operationlog.OperationLogHelper;
import com.huawei.campus.core.operationcommon.log.util.WriteOperationLogInput;
import com.huawei.campus.security.api.TokenHelper;
import com.huawei.campus.security.model.Domain;
import com.huawei.common.devicevlan.DeviceVlanHandler;
import com.huawei.common.devicevlan.model.DeviceVlanConfig;
import com.huawei.common.devicevlan.model.PageDeviceVlanConfig;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.devicevlan.rev180510.DevicevlanBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.devicevlan.rev180510.DevicevlanBusinessBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds no state besides the logger, so every method depends only on its arguments and on the
 * external services it calls.
 */
public final class DeviceVlanUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(DeviceVlanUtil.class);

    private DeviceVlanUtil() {
    }

    /**
     * 验证trunk下发的vlan
     *
     * @param trunkVlan trunkVlan
     * @return 验证后的trunkVlan
     * @throws ValidatorException 异常
     */
    public static String validateTrunkVlan(String trunkVlan) throws ValidatorException {
        LOGGER.debug("validateTrunkVlan start");
        List<int[]> intList;
        // An empty or null input skips parsing and ends up as an empty list, so the method returns
        // "" without touching VlanCommonUtil.
        if (StringUtil.isStringEmpty(trunkVlan)) {
            intList = new ArrayList<>();
        } else {
            intList = VlanCommonUtil.convertToSegmentVlan(trunkVlan);
        }
        return convertSegmentVlanToStr(intList);
    }

    /**
     * 把段vlan转换成字符串
     *
     * @param intList 段vlan
     * @return vlan字符串
     * @throws ValidatorException vlan非法异常
     */
    public static String convertSegmentVlanToStr(List<int[]> intList) throws ValidatorException {
        LOGGER.debug("convertSegmentVlanToStr start");
        // Empty or null segment lists return "" here, before getVlanList and getVlanString are
        // reached.
        if (CollectionUtil.isCollectionEmpty(intList)) {
            return "";
        }
        List<Integer> vlanList = VlanCommonUtil.getVlanList(intList);
        return VlanCommonUtil.getVlanString(vlanList).toString();
    }

    /**
     * The page is described but never sliced: deviceVlanList is stored as given, and totalRecords
     * comes from the caller rather than from the list size. Nothing is written when the query map
     * or target is null, or when the list is empty.
     */
    public static void setPageLswInterfaceConfig(MultivaluedMap<String, String> queryMap,
        PageDeviceVlanConfig pageVlanConfig, List<DeviceVlanConfig> deviceVlanList, int totalRecords) {
        LOGGER.debug("setPageLswInterfaceConfig start");
        if (null == queryMap || null == pageVlanConfig || CollectionUtil.isCollectionEmpty(deviceVlanList)) {
            return;
        }

        String pageSize = queryMap.getFirst("pageSize");
        String pageIndex = queryMap.getFirst("pageIndex");
        // Missing or blank parameters fall back to page size 20 and page index 1.
        if (StringUtil.isTrimStrEmpty(pageSize)) {
            pageSize = "20";
        }
        if (StringUtil.isTrimStrEmpty(pageIndex)) {
            pageIndex = "1";
        }
        // If either value is not an integer, the method returns silently and pageVlanConfig keeps
        // its earlier contents.
        if (ConfigPackgeUtil.isCanParseInt(pageIndex.trim()) && ConfigPackgeUtil.isCanParseInt(pageSize.trim())) {
            int index = Integer.parseInt(pageIndex.trim());
            int size = Integer.parseInt(pageSize.trim());
            // Returning on size 0 keeps the division below from throwing ArithmeticException.
            if (size == 0) {
                return;
            }
            // Rounds up so a partial last page counts as a page. For example, 45 records at size
            // 20 give 45 / 20 = 2, and the remainder 5 adds one, for 3 pages.
            int totalPage = totalRecords % size == 0 ? totalRecords / size : totalRecords / size + 1;
            pageVlanConfig.setDeviceVlanList(deviceVlanList);
            pageVlanConfig.setPageIndex(index);
            pageVlanConfig.setPageSize(size);
            pageVlanConfig.setTotalPage(totalPage);
            pageVlanConfig.setTotalRecords(totalRecords);
        }
    }

    /**
     * 转换vlan字符串为集合
     *
     * @param strVlan vlan字符串
     * @return 返回vlanId 的集合
     */
    public static List<String> convertVlanStrList(String strVlan) {
        List<String> vlanIdList = new ArrayList<>();
        // "all" gives an empty list, the same as an empty string. Callers therefore cannot tell
        // "all" apart from "none" in the result.
        if (StringUtil.isStringEmpty(strVlan) || "all".equals(strVlan)) {
            return vlanIdList;
        }
        String[] splitVlanArr = strVlan.split(",");
        String[] vlans = null;
        for (String str : splitVlanArr) {
            // Each comma-separated token is either a single ID, kept as text without checking, or
            // "start-end", expanded inclusively. For example, "2,5-7" becomes ["2","5","6","7"].
            // Tokens with more than one dash are dropped. A non-numeric range bound throws
            // NumberFormatException, and a start larger than the end adds nothing.
            vlans = str.split("-");
            if (1 == vlans.length) {
                vlanIdList.add(vlans[0]);
            } else if (2 == vlans.length) {
                int start = Integer.parseInt(vlans[0]);
                int end = Integer.parseInt(vlans[1]);
                for (int i = start; i <= end; i++) {
                    vlanIdList.add(String.valueOf(i));
                }
            }
        }
        return vlanIdList;
    }

    /**
     * Returns the IDs that are in the old string but not the new one. For example, old "1-5" and
     * new "3-6" give [2]: 1 and 2 are missing from the new set, but VLAN 1 is always skipped. An
     * old value of "all" expands to nothing, so no deletions result.
     */
    public static List<Integer> getDeleteVlanList(String oldVlanStr, String newVlanStr) {
        List<Integer> deleteVlanList = new ArrayList<>();
        List<String> oldVlanList = convertVlanStrList(oldVlanStr);
        // A set makes each membership test constant time. Duplicates in the old string are not
        // removed, so they appear twice in the output.
        Set<String> newVlanSet = new HashSet<>(convertVlanStrList(newVlanStr));
        if (!CollectionUtil.isCollectionEmpty(oldVlanList)) {
            for (String oldVlan : oldVlanList) {
                if ("1".equals(oldVlan)) {
                    continue;
                }
                if (!newVlanSet.contains(oldVlan)) {
                    // Integer.valueOf throws NumberFormatException if a single-ID token was not
                    // numeric.
                    deleteVlanList.add(Integer.valueOf(oldVlan));
                }
            }
        }
        LOGGER.info("deviceVlan getDeleteVlanList:{}", deleteVlanList.toString());
        return deleteVlanList;
    }

    /**
     * Mirrors getDeleteVlanList in the other direction, but without the VLAN 1 exclusion. With old
     * "1-5" and new "3-6" it returns [6], and with old "all" every new ID counts as added.
     */
    public static List<Integer> getAddVlanList(String oldVlanStr, String newVlanStr) {
        List<Integer> addVlanList = new ArrayList<>();
        Set<String> oldVlanSet = new HashSet<>(convertVlanStrList(oldVlanStr));
        List<String> newVlanList = convertVlanStrList(newVlanStr);
        if (!CollectionUtil.isCollectionEmpty(newVlanList)) {
            for (String newVlan : newVlanList) {
                if (!oldVlanSet.contains(newVlan)) {
                    addVlanList.add(Integer.valueOf(newVlan));
                }
            }
        }
        LOGGER.info("deviceVlan getAddVlanList:{}", addVlanList.toString());
        return addVlanList;
    }

    public static List<DeviceVlanConfig> getTotalVlanConfigs(List<CfgDeviceEntity> devStackList)
        throws BaseException {
        // Returns null, not an empty list, for empty input, so callers must null-check.
        if (CollectionUtil.isCollectionEmpty(devStackList)) {
            return null;
        }
        // The map is used only to collect unique device IDs for the template query. Duplicate IDs
        // in devStackList still produce one config each in the loop below.
        Map<String, CfgDeviceEntity> cloudDeviceEntityMap = filterDeviceEntityList(devStackList);
        if (CollectionUtil.isMapEmpty(cloudDeviceEntityMap)) {
            return null;
        }
        List<String> devIds = new ArrayList<>(cloudDeviceEntityMap.keySet());
        List<ConfigTemplate> oldTemplates = DeviceVlanHandler.getConfigTemplateService().getTemplates(devIds,
            "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.devicevlan.rev180510.DevicevlanBusiness");
        Map<String, ConfigTemplate> devId2Templates = new HashMap<>();
        if (!CollectionUtil.isCollectionEmpty(oldTemplates)) {
            for (ConfigTemplate template : oldTemplates) {
                devId2Templates.put(template.getObjectId(), template);
            }
        }
        List<DeviceVlanConfig> totalVlanConfigList = new ArrayList<>();
        for (CfgDeviceEntity entity : devStackList) {
            ConfigTemplate tem = devId2Templates.get(entity.getId());
            DevicevlanBusinessBuilder devicevlanBusinessBuilder;
            // A stored template seeds the builder with its saved fields. A device without one
            // starts from an empty builder.
            if (tem != null && tem.getConfigContent() != null) {
                DevicevlanBusiness devicevlanBusiness = (DevicevlanBusiness) tem.getConfigContent();
                devicevlanBusinessBuilder = new DevicevlanBusinessBuilder(devicevlanBusiness);
            } else {
                devicevlanBusinessBuilder = new DevicevlanBusinessBuilder();
            }
            // Identity fields and the auto VLAN string are always overwritten from the current
            // device entity and a fresh reference query. This happens even when a template
            // supplied earlier values.
            devicevlanBusinessBuilder.setDeviceEsn(entity.getEsn());
            devicevlanBusinessBuilder.setDeviceId(entity.getId());
            devicevlanBusinessBuilder.setDeviceType(entity.getType());
            devicevlanBusinessBuilder.setDeviceName(entity.getName());
            // Makes one reference-API call per device, so the cost grows with the size of
            // devStackList.
            String autoVlan = getAutoVlan(entity.getId());
            devicevlanBusinessBuilder.setAutoVlan(autoVlan);
            totalVlanConfigList.add(new DeviceVlanConfig(devicevlanBusinessBuilder.build()));
        }
        return totalVlanConfigList;
    }

    private static String getAutoVlan(String deviceId) throws BusinessException {
        LOGGER.debug("getAutoVlan start");
        String autoVlanRes = "";
        NeGlobalVlanSpiEntity neGlobalVlanSpiEntity = new NeGlobalVlanSpiEntity();
        neGlobalVlanSpiEntity.setNeId(deviceId);
        NeReferenceSpiParams result = INeReferenceApi.getInstance().getNeReference(neGlobalVlanSpiEntity);
        // With no references at all, the method returns "", not "1". VLAN 1 is added only when at
        // least one reference parameter exists.
        if (null == result || CollectionUtil.isCollectionEmpty(result.getParams())) {
            return autoVlanRes;
        }
        List<Integer> autoVlan = new ArrayList<>();
        autoVlan.add(1);
        for (NeReferenceSpiParam referenceParam : result.getParams()) {
            // Parameters are skipped when their resource type is a substring of "devicevlan", such
            // as "devicevlan" itself. This keeps the device VLAN feature's own entries out of the
            // auto list.
            if (!"devicevlan".contains(referenceParam.getResourceType())) {
                autoVlan.addAll(fmValues(referenceParam.getValue()));
            }
        }

        // The TreeSet sorts and removes duplicates, which convertAutoVlan needs because it only
        // detects runs of consecutive numbers.
        Set<Integer> autoVlanSet = new TreeSet<>(autoVlan);
        List<Integer> vlanList = new ArrayList<>(autoVlanSet);
        autoVlanRes = convertAutoVlan(vlanList);
        return autoVlanRes;
    }

    /**
     * 获取设备所有被引用的vlan(含vlan 1)
     *
     * @param deviceId 设备id
     * @return list
     * @throws BusinessException business异常
     */
    public static List<String> getAllLswvlan(String deviceId) throws BusinessException {
        LOGGER.debug("getAllLswvlan start");
        NeGlobalVlanSpiEntity neGlobalVlanSpiEntity = new NeGlobalVlanSpiEntity();
        neGlobalVlanSpiEntity.setNeId(deviceId);
        // Unlike getAutoVlan, this keeps references of every resource type, returns IDs as strings
        // without parsing them, and returns ["1"] when nothing is referenced.
        NeReferenceSpiParams result = INeReferenceApi.getInstance().getNeReference(neGlobalVlanSpiEntity);
        if (null == result || CollectionUtil.isCollectionEmpty(result.getParams())) {
            return Collections.singletonList("1");
        }
        // Referenced IDs come first and "1" is appended last. distinct() keeps first occurrences,
        // so VLAN 1 stays in its referenced position if it was already present.
        return Stream.of(result.getParams().stream()
            .map(param -> fmValuesStr(param.getValue()))
            .flatMap(Collection::stream)
            .collect(Collectors.toList()), Collections.singletonList("1"))
            .flatMap(Collection::stream)
            .distinct()
            .collect(Collectors.toList());
    }

    /**
     * 将有序vlan号中连续的部分转换为 X-Y 的形式
     *
     * @param vlanList 排序后的vlan数据
     * @return 转换结果
     */
    private static String convertAutoVlan(List<Integer> vlanList) {
        LOGGER.debug("convertAutoVlan start");
        StringBuilder autoVlan = new StringBuilder();
        int eve;
        boolean isLian = false;
        // The input must be sorted and without duplicates. A run of consecutive values opens with
        // "start-" and closes when the next gap or the last element appends its end. For example,
        // [1,2,3,5,7,8] becomes "1-" at 1, "1-3," at 3, "1-3,5," at 5, "1-3,5,7-" at 7, and
        // "1-3,5,7-8" at the end. An empty list yields "".
        for (int i = 0; i < vlanList.size(); i++) {
            eve = vlanList.get(i);
            // The last element is always appended without a separator, whether it closes a run or
            // stands alone.
            if (i == vlanList.size() - 1) {
                autoVlan.append(vlanList.get(i));
            } else if (eve + 1 != vlanList.get(i + 1)) {
                isLian = false;
                autoVlan.append(eve).append(',');
            } else {
                // isLian stops middle elements of a run from being written. Only the first element
                // of each run emits its "start-" prefix.
                if (!isLian) {
                    autoVlan.append(eve).append('-');
                    isLian = true;
                }
            }
        }
        LOGGER.info("get devicevlan auto vlans is {}", autoVlan);
        return autoVlan.toString();
    }

    /**
     * 获取资源池value(value值即为vlanID)
     *
     * @param value 所有资源池
     * @return 所有vlan
     */
    private static List<Integer> fmValues(List<ReferenceSpiValue> value) {
        List<Integer> values = new ArrayList<>();
        if (CollectionUtil.isCollectionEmpty(value)) {
            return values;
        }
        // Each value's ID is parsed as an int, and a non-numeric ID throws NumberFormatException.
        value.forEach(referenceSpiValue -> values.add(Integer.parseInt(referenceSpiValue.getId())));
        return values;
    }

    /**
     * 获取资源池value(value值即为vlanID)
     *
     * @param value 所有资源池
     * @return 所有vlan
     */
    public static List<String> fmValuesStr(List<ReferenceSpiValue> value) {
        // A null list becomes an empty list. IDs keep their text and order, and duplicates are
        // retained.
        return Optional.ofNullable(value)
            .orElseGet(ArrayList::new).stream()
            .map(ReferenceSpiValue::getId)
            .collect(Collectors.toList());
    }

    /**
     * fmValuesStrToSet
     *
     * @param value value
     * @return Set
     */
    public static Set<String> fmValuesStrToSet(List<ReferenceSpiValue> value) {
        // Same as fmValuesStr, except duplicate IDs collapse and order is not kept.
        return Optional.ofNullable(value)
            .orElseGet(ArrayList::new).stream()
            .map(ReferenceSpiValue::getId)
            .collect(Collectors.toSet());
    }

    /**
     * 把设备按id放入Map
     *
     * @param devStackList 设备集合
     * @return 设备id与设备的映射
     */
    private static Map<String, CfgDeviceEntity> filterDeviceEntityList(List<CfgDeviceEntity> devStackList) {
        LOGGER.debug("filterDeviceEntityList start");
        // Returns null for empty input. Devices sharing an ID keep only the last one added.
        if (CollectionUtil.isCollectionEmpty(devStackList)) {
            return null;
        }
        Map<String, CfgDeviceEntity> cloudDeviceEntityMap = new HashMap<>();
        for (CfgDeviceEntity deviceEntity : devStackList) {
            cloudDeviceEntityMap.put(deviceEntity.getId(), deviceEntity);
        }
        return cloudDeviceEntityMap;
    }

    /**
     * 封装日志对象
     *
     * @param entity 设备
     * @param northboundObject 操作的数据
     * @param exception 错误
     * @param request 请求
     * @return 封装后的日志对象
     */
    public static ConfigFrameworkLogObject getConfigFrameworkLogObjects(DeviceEntity entity,
                                                                        Object northboundObject,
                                                                        BaseException exception,
                                                                        HttpServletRequest request) {
        ConfigFrameworkLogObject logObject = new ConfigFrameworkLogObject();
        logObject.setOperationObjectKey("log.operation.configframework.devicevlan.object");
        logObject.setLogId("01:73:10:4b");
        logObject.setOperationKey("log.operation.configframework.devicevlan.update");
        logObject.setLevel(WriteOperationLogInput.Level.WARNING);
        logObject.setServiceNameKey("log.operation.netconfcommon.config.service");
        List<String> operationDetail = new ArrayList<>();
        String objName = entity.getName();
        String objEsn = entity.getEsn();
        String objModel = entity.getModel();

        // 基线 把域内的设备写为 name esn model，其他域内设备写为 id, 空，空
        Domain domain = TokenHelper.getDomain(request);
        String tenantId = "";
        // A request without a domain compares the device's tenant against "", so the device is
        // treated as belonging to another tenant unless its own tenant ID matches that.
        if (domain != null) {
            tenantId = domain.getId();
        }
        // For a device outside the caller's tenant, the name slot shows the device ID and ESN and
        // model are blanked, so those details are not written to the log.
        if (!StringUtil.equal(entity.getTenantId(), tenantId)) {
            objName = entity.getId();
            objEsn = "";
            objModel = "";
        }

        if (northboundObject instanceof DeviceVlanConfig) {
            DeviceVlanConfig body = (DeviceVlanConfig) northboundObject;
            addDetails(objEsn, objModel, body, objName, operationDetail);
        } else {
            operationDetail.add(Optional.ofNullable(objName).orElse(""));
            operationDetail.add(Optional.ofNullable(objEsn).orElse(""));
            operationDetail.add(Optional.ofNullable(objModel).orElse(""));
            operationDetail.add("");
            operationDetail.add("");
        }

        // The detail list is passed to the error helper before it is attached to the log object.
        OperationLogHelper.setErrorDetail(exception, logObject, operationDetail);
        logObject.setOperationDetails(operationDetail);
        return logObject;
    }

    /**
     * addDetails
     *
     * @param esn esn
     * @param model model
     * @param body body
     * @param objectName objectName
     * @param operationDetail operationDetail
     */
    private static void addDetails(String esn, String model, DeviceVlanConfig body,
                                   String objectName, List<String> operationDetail) {
        LOGGER.debug("addDetails start");
        operationDetail.add(Optional.ofNullable(objectName).orElse(""));
        operationDetail.add(Optional.ofNullable(esn).orElse(""));
        operationDetail.add(Optional.ofNullable(model).orElse(""));
        // String concatenation turns a null VLAN value into "[null]" rather than "[]".
        operationDetail.add("[" + body.getManualVlan() + "]");
        operationDetail.add("[" + body.getAutoVlan() + "]");
    }
}
