/*
 * Builds the paged AP subnet list for a device group or a single device.
 * handleDeviceGrpApSubnetView loads the group's devices and keeps only the caller's tenant. It
 * then fetches stored subnet templates for all of them and passes only the AP devices on for name
 * lookup. handleView wraps an already loaded subnet object in one template and looks up the single
 * device it belongs to. Both read pageIndex, pageSize and keyword from the query map and end in
 * convertPageInfo, which flattens templates into rows, filters by keyword, sorts by name and cuts
 * one page through ApSubnetViewUtilHelper. Each empty case returns a page object with zero records
 * and an empty list.
 */
package com.huawei.ap.apsubnet.util;

import com.huawei.ap.apsubnet.model.ApSubnetConfig;
import com.huawei.ap.apsubnet.model.ApSubnetPageConfig;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apsubnet.rev190918.ApsubnetBusiness;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ApSubnetViewUtil {

    private static final Logger LOGGER = LoggerFactory.getLogger(ApSubnetViewUtil.class);

    private ApSubnetViewUtil() {
    }

    /**
     * 获取分组下的所有APvlan
     *
     * @param objectId 无边界组->设备组/站点组->站点组/设备->设备/设备组->设备组
     * @param objectType EConfigObjectType
     * @param queryMap queryMap
     * @param tenantId 租户Id
     * @return ApSubnetPageConfig
     * @throws BaseException BaseException
     */
    public static Object handleDeviceGrpApSubnetView(String objectId, EConfigObjectType objectType,
        MultivaluedMap<String, String> queryMap, String tenantId) throws BaseException {
        String deviceGrpId = objectId;
        String pageIndexStr = null;
        String pageSizeStr = null;
        String querySubNameStr = null;

        // A null or empty map leaves all three parameters null, and convertPageInfo later falls
        // back to its defaults.
        if (null != queryMap && !queryMap.isEmpty()) {
            pageIndexStr = queryMap.getFirst("pageIndex");
            pageSizeStr = queryMap.getFirst("pageSize");
            querySubNameStr = queryMap.getFirst("keyword");
        }
        if (null == deviceGrpId) {
            LOGGER.error("getDeviceGrpSnoopingVlan deviceGrpId is null");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                new String[]{"deviceGrpId"});
        }
        // 2.根据分组ID获取该分组下所有设备信息
        List<DeviceEntity> devicesInSite = filterByTenant(
            IDeviceApi.getInstance().getDeviceByDeviceGroupId(objectId).getData(), tenantId);

        ApSubnetPageConfig pageNetConfig = new ApSubnetPageConfig();

        // Early return for a group with no devices of this tenant. Here the paging values are
        // parsed with Integer.valueOf without the check convertPageInfo uses, so a non-numeric
        // value throws NumberFormatException. A missing value leaves that page field unset.
        if (CollectionUtil.isCollectionEmpty(devicesInSite)) {
            LOGGER.info("[handleDeviceGrpApSubnetView device is null.");
            if (null != pageIndexStr) {
                pageNetConfig.setPageIndex(Integer.valueOf(pageIndexStr));
            }
            if (null != pageSizeStr) {
                pageNetConfig.setPageSize(Integer.valueOf(pageSizeStr));
            }

            pageNetConfig.setTotalRecords(0);
            pageNetConfig.setNetworkConfigList(new ArrayList<ApSubnetConfig>());
            return pageNetConfig;
        }
        // 3.通过分组查询出来的所有设备ID获取AP子网配置
        List<String> deviceIds = getDeviceIds(devicesInSite);
        // Templates are fetched for every device of the group, not only for APs.
        List<ConfigTemplate> configTemplateList = ApSubnetViewUtilHelper.getApSubnetByDeviceIds(deviceIds);

        // 4.过滤出AP设备
        List<DeviceEntity> devices = convertToDevices(devicesInSite, "AP");
        return convertPageInfo(pageIndexStr, pageSizeStr, configTemplateList, devices, querySubNameStr);
    }

    /**
     * 获取设备乃至无边界的所有APvlan
     *
     * @param dataObject 配置
     * @param multivaluedMap 分页参数
     * @param configObject 配置对象
     * @return ApSubnetPageConfig
     * @throws BaseException BaseException
     */
    public static Object handleView(DataObject dataObject, MultivaluedMap<String, String> multivaluedMap,
        ConfigObject configObject) throws BaseException {
        String pageIndexStr;
        String pageSizeStr;
        String queryName;
        ApsubnetBusiness dhcpServerBiz;
        ApSubnetPageConfig pageNetConfig = new ApSubnetPageConfig();
        // A non-subnet object yields a page object with no fields set.
        if (!(dataObject instanceof ApsubnetBusiness)) {
            return pageNetConfig;
        } else {
            // 1.读取分页参数，无子网配置时直接返回空页
            dhcpServerBiz = (ApsubnetBusiness) dataObject;
            pageIndexStr = null;
            pageSizeStr = null;
            queryName = null;

            if (null != multivaluedMap && !multivaluedMap.isEmpty()) {
                pageIndexStr = multivaluedMap.getFirst("pageIndex");
                pageSizeStr = multivaluedMap.getFirst("pageSize");
                queryName = multivaluedMap.getFirst("keyword");
            }

            // Unlike the group view, an empty subnet list here needs both paging values and throws
            // ValidatorException when either is missing.
            if (CollectionUtil.isCollectionEmpty((dhcpServerBiz.getNetworkCfg()))) {
                if (null == pageIndexStr || null == pageSizeStr) {
                    throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                        new String[]{"pageIndexStr or pageSizeStr"});
                }
                pageNetConfig.setPageIndex(Integer.valueOf(pageIndexStr));
                pageNetConfig.setPageSize(Integer.valueOf(pageSizeStr));
                pageNetConfig.setTotalRecords(0);
                pageNetConfig.setNetworkConfigList(new ArrayList<ApSubnetConfig>());
                return pageNetConfig;
            }
        }

        // 2.根据设备或者设备组ID获取设备信息
        List<String> deviceIds = new ArrayList<>();
        // Looks up only the object the configuration is attached to; configObject must be non-null
        // here.
        deviceIds.add(configObject.getObjectId());

        List<DeviceEntity> curDevices = IDeviceApi.getInstance().getDeviceByIds(deviceIds).getData();
        if (CollectionUtil.isCollectionEmpty(curDevices)) {
            if (null != pageIndexStr) {
                pageNetConfig.setPageIndex(Integer.valueOf(pageIndexStr));
            }
            if (null != pageSizeStr) {
                pageNetConfig.setPageSize(Integer.valueOf(pageSizeStr));
            }
            pageNetConfig.setTotalRecords(0);
            pageNetConfig.setNetworkConfigList(new ArrayList<ApSubnetConfig>());
            return pageNetConfig;
        }

        // 3.组装数据
        ConfigTemplate configTemplate = new ConfigTemplate();
        configTemplate.setConfigContent(dhcpServerBiz);

        List<ConfigTemplate> configTemplates = new ArrayList<>();
        configTemplates.add(configTemplate);

        // 4.统一分页之后返回
        return convertPageInfo(pageIndexStr, pageSizeStr, configTemplates, curDevices, queryName);
    }

    /**
     * 统一分页之后返回
     *
     * @param pageIndexStr String
     * @param pageSizeStr String
     * @param configTemplateList List<ConfigTemplate>
     * @param devicesInSite List<DeviceEntity>
     * @param querySubName querySubName
     * @return ApSubnetPageConfig
     */
    private static ApSubnetPageConfig convertPageInfo(String pageIndexStr, String pageSizeStr,
        List<ConfigTemplate> configTemplateList, List<DeviceEntity> devicesInSite, String querySubName) {
        LOGGER.info("convertPageInfo start : configTemplateList size is {}，pageIndexStr is {}，pageSizeStr is {}",
            configTemplateList.size(), pageIndexStr, pageSizeStr);

        ApSubnetPageConfig pageNetConfig = new ApSubnetPageConfig();
        // Defaults used when a paging value is missing or not an integer: page 1 with 5 rows. For
        // example, a pageIndex of " 2 " passes validatePage and becomes 2 after trim.
        int pageIndex = 1;
        int pageSize = 5;
        if (ApSubnetViewUtilHelper.validatePage(pageIndexStr)) {
            pageIndex = Integer.parseInt(pageIndexStr.trim());
        }
        if (ApSubnetViewUtilHelper.validatePage(pageSizeStr)) {
            pageSize = Integer.parseInt(pageSizeStr.trim());
        }

        // With no templates at all, the result is a zero-record page with no total page count set.
        if (CollectionUtil.isCollectionEmpty(configTemplateList)) {
            LOGGER.info("convertPageInfo lswDhcpServerConfig is null, return");
            pageNetConfig.setPageIndex(pageIndex);
            pageNetConfig.setPageSize(pageSize);
            pageNetConfig.setTotalRecords(0);
            pageNetConfig.setNetworkConfigList(new ArrayList<ApSubnetConfig>());
            return pageNetConfig;
        }
        // 更新设备名、去掉已经删除的子网
        List<ApSubnetConfig> apSubnetConfigs = ApSubnetViewUtilHelper.updateApSubnetDeviceInfo(configTemplateList,
            devicesInSite);

        // 模糊搜索
        if (StringUtil.isNotEmpty(querySubName) && !CollectionUtil.isCollectionEmpty(apSubnetConfigs)) {
            for (Iterator<ApSubnetConfig> it = apSubnetConfigs.iterator(); it.hasNext(); ) {
                ApSubnetConfig st = it.next();
                if (StringUtil.isNotEmpty(st.getName()) && st.getName().indexOf(querySubName) == -1) {
                    it.remove();
                }
            }
        }

        // Sorting comes after filtering and before paging, so page boundaries follow the name
        // order.
        apSubnetConfigs.sort(new SortByyDeviceName());
        // Can be empty here when every row was dropped by the operation filters or the keyword.
        // Unlike the earlier empty case, this one also sets the total page count to 0.
        if (CollectionUtil.isCollectionEmpty(apSubnetConfigs)) {
            LOGGER.info("convertPageInfo lswDhcpServerConfig is null, return");
            pageNetConfig.setPageIndex(pageIndex);
            pageNetConfig.setPageSize(pageSize);
            pageNetConfig.setTotalRecords(0);
            pageNetConfig.setTootalPage(0);
            pageNetConfig.setNetworkConfigList(new ArrayList<ApSubnetConfig>());
            return pageNetConfig;
        }
        // 处理分页逻辑
        ApSubnetViewUtilHelper.updateDhcpServerSubList(pageNetConfig, pageIndex, pageSize, apSubnetConfigs);
        return pageNetConfig;
    }

    /**
     * 获取设备id集合
     *
     * @param devicesInSite 设备集合
     * @return List<String> 设备id集合
     */
    public static List<String> getDeviceIds(List<DeviceEntity> devicesInSite) {
        // Keeps the order of devicesInSite and does not remove duplicate ids.
        List<String> deviceIds = new ArrayList<>();
        for (DeviceEntity device : devicesInSite) {
            deviceIds.add(device.getId());
        }
        return deviceIds;
    }

    /**
     * Returns the input itself, possibly null, when it is empty. Otherwise it returns a new list
     * without null entries and without devices of other tenants.
     */
    private static List<DeviceEntity> filterByTenant(List<DeviceEntity> devices, String tenantId) {
        if (CollectionUtil.isCollectionEmpty(devices)) {
            return devices;
        }
        return devices.stream()
            .filter(device -> device != null && tenantId != null && tenantId.equals(device.getTenantId()))
            .collect(Collectors.toList());
    }

    /**
     * Exact, case-sensitive match on the device type; a null or empty input gives a new empty
     * list.
     */
    private static List<DeviceEntity> convertToDevices(List<DeviceEntity> devicesInSite, String deviceType) {
        if (CollectionUtil.isCollectionEmpty(devicesInSite)) {
            return new ArrayList<>();
        }
        return devicesInSite.stream().filter(deviceEntity -> deviceType.equals(deviceEntity.getType())).collect(
            Collectors.toList());
    }

    /**
     * 根据子网名称排序，升序
     *
     */
    private static final class SortByyDeviceName implements Comparator<ApSubnetConfig>, Serializable {

        private static final long serialVersionUID = -8276408535419625459L;

        @Override
        public int compare(ApSubnetConfig o1, ApSubnetConfig o2) {
            if (o1.getName().compareTo(o2.getName()) > 0) {
                return 1;
            } else if (o1.getName().compareTo(o2.getName()) == 0) {
                return 0;
            } else {
                return -1;
            }
        }
    }
}
