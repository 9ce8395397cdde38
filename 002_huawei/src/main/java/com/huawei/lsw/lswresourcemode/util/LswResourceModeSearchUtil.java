/*
 * Finds the site devices whose name or ESN matches a search keyword and copies them into
 * DeviceInfo records, counting the matches. It also loads and caches the device models that
 * support resource mode, and looks up stack members by device id. getKeyPattern builds the
 * case-insensitive regex used by getDeviceInfoAndTotalRecords. getStackMemberMap builds on
 * getStackMemBeansByIds, which queries the stack API in slices of PAGESIZE ids, and reduces each
 * member bean to its device id.
 */
package com.huawei.lsw.lswresourcemode.util;

import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.acm.configtemplate.model.api.ConfigCapabilityService;
import com.huawei.campus.cfgservice.spi.device.impl.DeviceStackApiImpl;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.device.model.DeviceStackBean;
import com.huawei.campus.cfgservice.spi.device.model.StackMemBean;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.common.util.CommonUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.lsw.lswresourcemode.model.DeviceInfo;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * LSW资源模式查询工具类
 */
public final class LswResourceModeSearchUtil {
    private static final Logger log = LoggerFactory.getLogger(LswResourceModeSearchUtil.class);

    // 分片数据大小
    private static final int PAGESIZE = 1000;

    // 支持获取资源模式的设备型号
    private static Set<String> supportDeviceModelSet;

    private LswResourceModeSearchUtil() {
    }

    /**
     * 获取支持资源模式的设备型号，为空时从能力服务加载
     *
     * @return 设备型号集合
     */
    public static Set<String> getSupportDeviceModelSet() {
        // The static set is refetched whenever it is null or empty, so a service that returns no
        // models is called again on every invocation.
        if (CollectionUtil.isCollectionEmpty(supportDeviceModelSet)) {
            ConfigCapabilityService configCapabilityService =
                SpringBeanFactory.getBean(ConfigCapabilityService.class);
            supportDeviceModelSet = configCapabilityService.getSupportedDeviceTypes("resourcemode");
        }
        return supportDeviceModelSet;
    }

    /**
     * 获取服务
     *
     * @return 服务
     */
    public static BusinessConfigTemplateService getConfigTemplateService() {
        return SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
    }

    /**
     * 查询设备总数
     *
     * @param devicesInSite 站点下设备信息
     * @param deviceInfos 查询结果
     * @param keyword 查询条件
     * @return 返回总数
     */
    public static int getDeviceInfoAndTotalRecords(List<DeviceEntity> devicesInSite, List<DeviceInfo> deviceInfos,
        String keyword) {
        // deviceInfos is an output list: each match is appended to it, and the returned count
        // equals the number of entries this call added.
        log.info("get total record ,keyword ={}", keyword);
        int totalRecords = 0;
        for (DeviceEntity device : devicesInSite) {
            if (StringUtil.isNotEmpty(keyword)) {
                // The pattern is rebuilt for every device. A device matches on a case-insensitive
                // substring of its name or on an exact, case-sensitive ESN; for example, keyword
                // "core" matches the name "Core-SW1".
                Pattern pattern = getKeyPattern(keyword);
                if (pattern.matcher(device.getName()).matches() || keyword.equals(device.getEsn())) {
                    totalRecords++;
                    deviceInfos.add(getDeviceInfo(device));
                }
            } else {
                // With a null or empty keyword, every device is counted and copied.
                totalRecords++;
                deviceInfos.add(getDeviceInfo(device));
            }
        }
        return totalRecords;
    }

    /**
     * 关键字查询
     *
     * @param keyword 关键字
     * @return 正则类
     */
    public static Pattern getKeyPattern(String keyword) {
        log.debug("getKeyPattern,keyword ={}", keyword);
        // 通配符处理
        String filteredKey = CommonUtil.escapeExprSpecialWord(keyword);
        // Wrapping the keyword in ^.* and .*$ makes Matcher.matches() act as a contains test; for
        // example, "sw" becomes "^.*sw.*$".
        String nameKey = "^.*" + filteredKey.trim() + ".*$";
        return Pattern.compile(nameKey, Pattern.CASE_INSENSITIVE);
    }

    /**
     * Copies only id, ESN, name, series type and role; slot details are added later, for the page
     * being returned.
     */
    private static DeviceInfo getDeviceInfo(DeviceEntity device) {
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setId(device.getId());
        deviceInfo.setEsn(device.getEsn());
        deviceInfo.setName(device.getName());
        deviceInfo.setSeriesType(device.getSeriesType());
        deviceInfo.setRole(device.getRole());
        return deviceInfo;
    }

    /**
     * 获取堆叠设备成员
     *
     * @param deviceIds 设备id列表
     * @return 堆叠设备Map
     * @throws BaseException 异常
     */
    public static Map<String, List<StackMemBean>> getStackMemBeansByIds(List<String> deviceIds) throws BaseException {
        log.debug("getStackMemBeans");
        Map<String, List<StackMemBean>> stackMemMap = new HashMap<>();
        int deviceIdsCount = deviceIds.size();
        // The slice count is (n - 1) / 1000 + 1. For 2500 ids it is 3, covering [0,1000),
        // [1000,2000) and [2000,2500). For an empty list the expression is still 1, so one call is
        // made with an empty sublist.
        for (int ids = 0; ids < (deviceIdsCount - 1) / PAGESIZE + 1; ids++) {
            List<DeviceStackBean> devStackBeanList = DeviceStackApiImpl.getInstance().getStackInfoByIdList(
                deviceIds.subList(ids * PAGESIZE, Math.min((ids + 1) * PAGESIZE, deviceIdsCount)), true);
            if (!CollectionUtil.isCollectionEmpty(devStackBeanList)) {
                // Collectors.toMap throws IllegalStateException if one slice returns two beans
                // with the same id. Across slices, putAll lets a later id replace an earlier one.
                stackMemMap.putAll(devStackBeanList.stream()
                    .collect(Collectors.toMap(DeviceStackBean::getId, DeviceStackBean::getStackMembers)));
            }
        }
        return stackMemMap;
    }

    /**
     * 获取堆叠设备成员
     *
     * @param frameDeviceStackIds 主控设备id列表
     * @return 堆叠设备成员列表
     * @throws BaseException 异常
     */
    public static Map<String, List<String>> getStackMemberMap(List<String> frameDeviceStackIds) throws BaseException {
        Map<String, List<String>> stackMemberIdMap = new HashMap<>();
        // A null or empty input returns an empty map without calling the stack API.
        if (!CollectionUtil.isCollectionEmpty(frameDeviceStackIds)) {
            Map<String, List<StackMemBean>> stackMemMap = getStackMemBeansByIds(frameDeviceStackIds);
            for (Map.Entry<String, List<StackMemBean>> stackMap : stackMemMap.entrySet()) {
                String stackId = stackMap.getKey();
                List<String> stackMemberList = new ArrayList<>();
                // Keeps only each member's device id, in the order the stack API returned them.
                for (StackMemBean stackMember : stackMemMap.get(stackId)) {
                    stackMemberList.add(stackMember.getDeviceId());
                }
                stackMemberIdMap.put(stackId, stackMemberList);
            }
        }
        return stackMemberIdMap;
    }

}
