/*
 * Builds paged DHCP server listings for LSW switches, either for every device of a site or for one
 * device's own model data. Both entry points gather LswDhcpServerBusiness config content and
 * device entities, then pass them to convertPageInfo. That method parses the paging strings,
 * flattens each template's DhcpServerCfg entries into LswDhcpServerConfig rows tagged with device
 * ID, name and ESN, sorts them and cuts out the requested page. Entries marked Remove are dropped
 * when each template is rebuilt, and entries marked Delete or carrying another source are skipped
 * when rows are made. The helpers write their results into a caller-supplied LswDhcpServersConfig
 * instead of returning them.
 */
package com.huawei.lsw.lswdhcpserver.util;

import com.alibaba.fastjson.JSONObject;
import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.configframework.api.DeviceInfoOnStackService;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.cfgservice.spi.device.impl.DeviceStackApiImpl;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.device.model.DeviceStackBean;
import com.huawei.campus.cfgservice.util.commontool.ConfigPackgeUtil;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.lsw.lswdhcpserver.model.LswDhcpServerConfig;
import com.huawei.lsw.lswdhcpserver.model.LswDhcpServersConfig;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;

import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.LswDhcpServerBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.LswDhcpServerBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.DhcpServerCfg;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class LswDhcpServerViewUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(LswDhcpServerViewUtil.class);

    /**
     * Upper cap for the page size: convertPageInfo replaces any parsed size below 1 or above this
     * value with it.
     */
    private static final int MAX_PAGESIZE = 2000;

    /**
     * Only static helpers are offered, so no instance is ever created.
     */
    private LswDhcpServerViewUtil() {
    }

    /**
     * 获取站点下LSW设备的DHCP Server配置（分页）
     *
     * @param objectId 站点ID
     * @param objectType 对象类型
     * @param queryMap 查询参数（分页信息）
     * @return 分页后的DHCP Server配置
     * @throws BaseException 参数为空或服务异常
     */
    public static Object handleDeviceGrpLswDhcpView(String objectId, EConfigObjectType objectType, MultivaluedMap<String,
            String> queryMap, String tenantId) throws BaseException {
        String deviceGrpId = objectId;
        String pageIndex = null;
        String pageSize = null;
        // The paging values stay null when the map is absent or empty, and the later steps then
        // fall back to index 1 and size 5.
        if (null != queryMap && !queryMap.isEmpty()) {
            pageIndex = queryMap.getFirst("pageIndex");
            pageSize = queryMap.getFirst("pageSize");
        }
        if (null == deviceGrpId) {
            LOGGER.error("getDeviceGrpSnoopingVlan deviceGrpId is null");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d", new String[]{"deviceGrpId"});
        }
        // Devices are looked up by objectId itself, which the null check above guarantees is
        // present.
        List<DeviceStackBean> devicesInSite = DeviceStackApiImpl.getInstance().getDeviceStackBySiteId(objectId);
        LswDhcpServersConfig pageNetConfig = new LswDhcpServersConfig();
        if (CollectionUtil.isCollectionEmpty(devicesInSite)) {
            LOGGER.info("[getDeviceGrpLswDhcpServer device is null.");
            // For a site without devices, the index and size are set only when they were given, so
            // absent ones keep whatever LswDhcpServersConfig starts with.
            if (null != pageIndex) {
                pageNetConfig.setPageIndex(parsePage(pageIndex, 1));
            }
            if (null != pageSize) {
                pageNetConfig.setPageSize(parsePage(pageSize, 5));
            }
            pageNetConfig.setTotalRecords(0);
            pageNetConfig.setNetworkConfigList(new ArrayList<>());
            return pageNetConfig;
        }
        // Templates are fetched for every device ID of the site, but only devices of type "LSW"
        // are kept for the name and ESN lookup, so rows from other device types carry only their
        // device ID.
        List<String> deviceIds = getDeviceIds(devicesInSite);
        List<ConfigTemplate> configTemplateList = getLswDhcpServerByDeviceIds(deviceIds);
        List<DeviceEntity> devices = convertToDevices(devicesInSite, "LSW");
        convertPageInfo(pageIndex, pageSize, configTemplateList, devices, pageNetConfig);
        return pageNetConfig;
    }

    /**
     * 获取单台设备的DHCP Server配置（分页）
     *
     * @param dataObject 模型数据
     * @param multivaluedMap 查询参数（分页信息、source）
     * @param configObject 配置对象（设备）
     * @return 分页后的DHCP Server配置
     * @throws BaseException 分页参数为空
     */
    public static Object handleView(DataObject dataObject, MultivaluedMap<String, String> multivaluedMap,
                                    ConfigObject configObject) throws BaseException {

        LswDhcpServerBusiness dhcpServerBiz = null;
        LswDhcpServersConfig pageNetConfig = new LswDhcpServersConfig();
        // A dataObject of any other type skips this block, and the fresh LswDhcpServersConfig is
        // returned unfilled.
        if (dataObject instanceof LswDhcpServerBusiness) {
            dhcpServerBiz = (LswDhcpServerBusiness) dataObject;
            String pageIndex = null;
            String pageSize = null;
            String source = null;
            if (null != multivaluedMap && !multivaluedMap.isEmpty()) {
                pageIndex = multivaluedMap.getFirst("pageIndex");
                pageSize = multivaluedMap.getFirst("pageSize");
                source = multivaluedMap.getFirst("source");
            }
            // An absent source becomes "", which dealCfgs treats as no source filter, so every
            // source is listed.
            pageNetConfig.setSource(null != source ? source : "");
            if (CollectionUtil.isCollectionEmpty(dhcpServerBiz.getDhcpServerCfg())) {
                // When the model has no entries, both paging parameters are required here, while
                // the other empty-result paths fall back to defaults.
                if (null == pageIndex || null == pageSize) {
                    throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                            new String[]{"pageIndexStr or pageSizeStr"});
                }
                pageNetConfig.setPageIndex(parsePage(pageIndex, 1));
                pageNetConfig.setPageSize(parsePage(pageSize, 5));
                pageNetConfig.setTotalRecords(0);
                pageNetConfig.setNetworkConfigList(new ArrayList<>());
                return pageNetConfig;
            }

            // 获取设备的ID、名称、esn信息
            List<String> deviceIds = new ArrayList<>();
            deviceIds.add(configObject.getObjectId());
            DeviceInfoOnStackService deviceInfoOnStackService = SpringBeanFactory.getBean(DeviceInfoOnStackService.class);
            // If the device cannot be resolved, an empty page is returned even when the model
            // holds entries.
            List<DeviceEntity> curDevices = deviceInfoOnStackService.getDevicesInfoByIdsFromYaml(deviceIds);
            if (CollectionUtil.isCollectionEmpty(curDevices)) {
                pageNetConfig.setPageIndex(parsePage(pageIndex, 1));
                pageNetConfig.setPageSize(parsePage(pageSize, 5));
                pageNetConfig.setTotalRecords(0);
                pageNetConfig.setNetworkConfigList(new ArrayList<>());
                return pageNetConfig;
            }
            // The single model is wrapped in a ConfigTemplate so it runs through the same
            // convertPageInfo path as the site templates.
            ConfigTemplate configTemplate = new ConfigTemplate();
            configTemplate.setConfigContent(dhcpServerBiz);
            List<ConfigTemplate> configTemplates = new ArrayList<>();
            configTemplates.add(configTemplate);
            convertPageInfo(pageIndex, pageSize, configTemplates, curDevices, pageNetConfig);
            return pageNetConfig;
        }
        return pageNetConfig;
    }

    /**
     * 封装返回给前端的信息
     *
     * @param pageIndexStr 页数
     * @param pageSizeStr 每页显示多少条数据的字符串
     * @param configTemplateList 配置
     * @param devicesInSite 设备信息
     * @param pageNetConfig 分页后的网络配置
     */
    private static void convertPageInfo(String pageIndexStr, String pageSizeStr, List<ConfigTemplate> configTemplateList,
                                        List<DeviceEntity> devicesInSite, LswDhcpServersConfig pageNetConfig) {
        LOGGER.info("convertPageInfo start : configTemplateList size is {}", CommonEncodeForLog.
                commonEncodeForLog(configTemplateList.size()));

        // Defaults used when a paging string is missing, is not an integer or fails to parse.
        int pageIndex = 1;
        int pageSize = 5;
        if (validatePage(pageIndexStr)) {
            try {
                pageIndex = Integer.parseInt(pageIndexStr.trim());
                // A negative index becomes 1, while 0 is kept and later served as the first page
                // by updateDhcpServerSubList.
                if (pageIndex < 0) {
                    pageIndex = 1;
                }
            } catch (NumberFormatException e) {
                LOGGER.error("Integer.parseInt() pageIndexStr error:", e);
            }
        }

        if (validatePage(pageSizeStr)) {
            try {
                pageSize = Integer.parseInt(pageSizeStr.trim());
                // For example, "0" and "5000" both give 2000, while "abc" keeps the default 5.
                if (pageSize < 1 || pageSize > MAX_PAGESIZE) {
                    pageSize = MAX_PAGESIZE;
                }
            } catch (NumberFormatException e) {
                LOGGER.error("Integer.parseInt() pageSizeStr error:", e);
            }
        }
        // 处理空值
        if (CollectionUtil.isCollectionEmpty(configTemplateList)) {
            LOGGER.info("convertPageInfo lswDhcpServerConfig is null, return");
            pageNetConfig.setPageIndex(pageIndex);
            pageNetConfig.setPageSize(pageSize);
            pageNetConfig.setTotalRecords(0);
            pageNetConfig.setNetworkConfigList(new ArrayList<>());
            return;
        }

        // Rows are built only from entries that survive the Remove, Delete and source filters, so
        // this list can be empty even though the template list is not.
        List<LswDhcpServerConfig> dhcpServerConfigs = updateLswDhcpServerDeviceInfo(configTemplateList, devicesInSite,
                pageNetConfig);
        // Sorting happens before paging so that each page is cut from the same ordering.
        Collections.sort(dhcpServerConfigs, new SortByyDeviceName());
        // 处理空值
        if (CollectionUtil.isCollectionEmpty(dhcpServerConfigs)) {
            LOGGER.info("convertPageInfo lswDhcpServerConfig is null, return");
            pageNetConfig.setPageIndex(pageIndex);
            pageNetConfig.setPageSize(pageSize);
            pageNetConfig.setTotalRecords(0);
            pageNetConfig.setTootalPage(0);
            pageNetConfig.setNetworkConfigList(new ArrayList<>());
            return;
        }
        // 列表分页处理
        updateDhcpServerSubList(pageNetConfig, pageIndex, pageSize, dhcpServerConfigs);
    }

    private static void updateDhcpServerSubList(LswDhcpServersConfig pageNetConfig, int pageIndex, int pageSize,
                                                List<LswDhcpServerConfig> dhcpServerConfigs) {
        int totalRecords = dhcpServerConfigs.size();
        // Ceiling division, for example 12 records with size 5 give 3 pages. totalRecords is above
        // zero here because the caller already returned on an empty list.
        int totalPage = totalRecords % pageSize == 0 ? totalRecords / pageSize : totalRecords / pageSize + 1;
        int firstIndex = 0;
        int lastIndex = 0;
        // 页数小于等于零时不分页，返回第一页；超过总页数时返回空列表
        if (pageIndex >= 1 && pageIndex <= totalPage) {
            firstIndex = (pageIndex - 1) * pageSize;
            lastIndex = pageIndex * pageSize > totalRecords ? totalRecords : pageIndex * pageSize;
        } else if (pageIndex <= totalPage) {
            firstIndex = 0;
            lastIndex = pageSize > totalRecords ? totalRecords : pageSize;
        } else {
            // Index past the last page, for example 4 of 3: the totals are still reported, but the
            // list is empty.
            LOGGER.info("convertPageInfo lswDhcpServerConfig is null, return");
            pageNetConfig.setPageIndex(pageIndex);
            pageNetConfig.setPageSize(pageSize);
            pageNetConfig.setTotalRecords(totalRecords);
            pageNetConfig.setTootalPage(totalPage);
            pageNetConfig.setNetworkConfigList(new ArrayList<>());
            return;
        }
        // subList is a view backed by the sorted list, so the returned page shares its elements
        // and storage.
        List<LswDhcpServerConfig> curPageConfigs = dhcpServerConfigs.subList(firstIndex, lastIndex);
        pageNetConfig.setPageIndex(pageIndex);
        pageNetConfig.setPageSize(pageSize);
        pageNetConfig.setTotalRecords(totalRecords);
        pageNetConfig.setTootalPage(totalPage);
        pageNetConfig.setNetworkConfigList(curPageConfigs);
        LOGGER.info("convertPageInfo end : pageNetConfig is {}", CommonEncodeForLog.commonEncodeForLog(JSONObject.
                toJSONString(pageNetConfig)));
    }

    /**
     * Each template is rebuilt by filterOldConfig, templates that are not LswDhcpServerBusiness or
     * have no entries left are skipped, and dealCfgs appends the rows of the rest to one shared
     * list.
     */
    private static List<LswDhcpServerConfig> updateLswDhcpServerDeviceInfo(List<ConfigTemplate> configTemplateList, List<DeviceEntity>
            devicesInSite, LswDhcpServersConfig pageNetConfig) {
        List<LswDhcpServerConfig> dhcpServerConfigs = new ArrayList<>();
        LswDhcpServerBusiness lswNetBuiz = null;
        DataObject afterObject;
        boolean flag;
        for (ConfigTemplate configTemp : configTemplateList) {
            afterObject = filterOldConfig(configTemp.getConfigContent());
            // Reset on each pass so that a template of another type never reuses the previous
            // template's business object.
            lswNetBuiz = null;
            if (afterObject instanceof LswDhcpServerBusiness) {
                lswNetBuiz = (LswDhcpServerBusiness) afterObject;
            }
            flag = null != lswNetBuiz && !CollectionUtil.isCollectionEmpty(lswNetBuiz.getDhcpServerCfg());
            if (!flag) {
                continue;
            }
            dealCfgs(devicesInSite, pageNetConfig, dhcpServerConfigs, lswNetBuiz);
        }
        return dhcpServerConfigs;
    }

    /**
     * Adds one row per kept entry. The source filter applies only when pageNetConfig holds a
     * non-empty source, and entries whose operation is Delete are always skipped.
     */
    private static void dealCfgs(List<DeviceEntity> devicesInSite, LswDhcpServersConfig pageNetConfig,
                                 List<LswDhcpServerConfig> dhcpServerConfigs, LswDhcpServerBusiness lswNetBuiz) {
        LswDhcpServerConfig dhcpServerConfig;
        for (DhcpServerCfg dhcpServerBizCfg : lswNetBuiz.getDhcpServerCfg()) {
            // 过滤source
            if (!StringUtil.isStringEmpty(pageNetConfig.getSource()) && !pageNetConfig.getSource()
                    .equals(dhcpServerBizCfg.getSource())) {
                LOGGER.info("convertPageInfo lswDhcpServerConfig is find source:{}", pageNetConfig.getSource());
                continue;
            }
            // 过滤删除
            if (OperationBase.Delete.equals(dhcpServerBizCfg.getOperation())) {
                continue;
            }
            dhcpServerConfig = new LswDhcpServerConfig(dhcpServerBizCfg);
            // All entries of one template share its device. When that device is not in the list,
            // the row keeps only the device ID, with name and ESN unset.
            DeviceEntity curDevice = getCurDevice(devicesInSite, lswNetBuiz.getDeviceId());
            dhcpServerConfig.setDeviceId(lswNetBuiz.getDeviceId());
            if (null != curDevice) {
                dhcpServerConfig.setDeviceName(curDevice.getName());
                dhcpServerConfig.setEsn(curDevice.getEsn());
            }
            dhcpServerConfigs.add(dhcpServerConfig);
        }
    }

    /**
     * True only for a non-empty string that ConfigPackgeUtil accepts as an integer after trimming,
     * and it guards every Integer.parseInt call in this class.
     */
    private static boolean validatePage(String pageParam) {
        LOGGER.debug("validatePage start.");
        return StringUtil.isNotEmpty(pageParam)
                && ConfigPackgeUtil.isCanParseInt(pageParam.trim());

    }

    /**
     * Parses a paging value, falling back to the given default when it is empty or not an integer.
     */
    private static int parsePage(String pageParam, int defaultValue) {
        // For example, " 3 " gives 3 and "abc" gives the default. No range check is done here, so
        // "-2" gives -2.
        return validatePage(pageParam) ? Integer.parseInt(pageParam.trim()) : defaultValue;
    }

    /**
     * Linear search by ID. An empty deviceId never matches, and the first device with that ID
     * wins.
     */
    private static DeviceEntity getCurDevice(List<DeviceEntity> devicesInSite, String deviceId) {
        LOGGER.debug("getCurDevice start.");
        for (DeviceEntity device : devicesInSite) {
            if (!StringUtil.isStringEmpty(deviceId) && deviceId.equals(device.getId())) {
                return device;
            }
        }
        return null;
    }

    /**
     * Only entries whose type equals deviceType exactly are copied, keeping just their ID, name
     * and ESN.
     */
    private static List<DeviceEntity> convertToDevices(List<DeviceStackBean> devicesInSite, String deviceType) {
        if (CollectionUtil.isCollectionEmpty(devicesInSite)) {
            return new ArrayList<>();
        }
        List<DeviceEntity> devices = new ArrayList<>();
        DeviceEntity deviceBuilder;
        for (DeviceStackBean deviceStackInfo : devicesInSite) {
            deviceBuilder = new DeviceEntity();
            if (deviceType.equals(deviceStackInfo.getType())) {
                deviceBuilder.setId(deviceStackInfo.getId());
                deviceBuilder.setName(deviceStackInfo.getName());
                deviceBuilder.setEsn(deviceStackInfo.getEsn());
                devices.add(deviceBuilder);
            }
        }
        return devices;
    }

    /**
     * Templates are selected by the fully qualified LswDhcpServerBusiness class name. A missing
     * service bean raises BusinessException, and a null result becomes an empty list.
     */
    private static List<ConfigTemplate> getLswDhcpServerByDeviceIds(List<String> deviceIds) throws BusinessException {
        BusinessConfigTemplateService businessConfigTemplateService = SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
        if (null == businessConfigTemplateService) {
            LOGGER.error("getLswDhcpServerByDeviceIds:get service failed.");
            throw new BusinessException("publicinfocode.service.abnormal.0x00c80012");
        }
        String policyIdentify = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.LswDhcpServerBusiness";

        return Optional.ofNullable(businessConfigTemplateService.getTemplates(deviceIds, policyIdentify)).orElse(Collections.
                emptyList());
    }

    private static List<String> getDeviceIds(List<DeviceStackBean> devicesInSite) {
        List<String> deviceIds = new ArrayList<>();
        for (DeviceStackBean device : devicesInSite) {
            deviceIds.add(device.getId());
        }
        return deviceIds;
    }

    /**
     * 过滤配置
     *
     * @param oldConfig 配置
     * @return 过滤后的配置
     */
    private static DataObject filterOldConfig(DataObject oldConfig) {
        // Other types are returned unchanged, and updateLswDhcpServerDeviceInfo later skips them.
        if (!(oldConfig instanceof LswDhcpServerBusiness)) {
            LOGGER.info("filterOldConfig return old NetworkBusiness");
            return oldConfig;
        }
        LswDhcpServerBusiness oldNetworkBusiness = (LswDhcpServerBusiness) oldConfig;
        List<DhcpServerCfg> dhcpServerFilter = new ArrayList<>();
        List<DhcpServerCfg> oldDhcpServers = oldNetworkBusiness.getDhcpServerCfg();
        dealFilters(dhcpServerFilter, oldDhcpServers);
        // The builder copies the original business and replaces only its entry list, so the device
        // ID and other fields carry over.
        LswDhcpServerBusinessBuilder filterDhcpServerBd = new LswDhcpServerBusinessBuilder(oldNetworkBusiness);
        filterDhcpServerBd.setDhcpServerCfg(dhcpServerFilter);
        return filterDhcpServerBd.build();
    }

    /**
     * Null or empty input leaves the target list empty. Every entry whose operation is not Remove
     * is kept, in its original order.
     */
    private static void dealFilters(List<DhcpServerCfg> dhcpServerFilter, List<DhcpServerCfg> oldDhcpServers) {
        if (!CollectionUtil.isCollectionEmpty(oldDhcpServers)) {
            for (DhcpServerCfg dhcpServerCfg : oldDhcpServers) {
                if (!OperationBase.Remove.equals(dhcpServerCfg.getOperation())) {
                    dhcpServerFilter.add(dhcpServerCfg);
                }
            }
        }
    }

    /**
     * Orders rows ascending by getName using String.compareTo, with the result mapped to -1, 0 or
     * 1. It is Serializable with a fixed serialVersionUID.
     */
    private static final class SortByyDeviceName implements Comparator<LswDhcpServerConfig>, Serializable {
        private static final long serialVersionUID = -8276408535419625459L;

        /**
         * 按照名称进行排序
         *
         * @param o1 被比较的对象
         * @param o2 被比较的对象
         * @return 比较结果
         */
        @Override
        public int compare(LswDhcpServerConfig o1, LswDhcpServerConfig o2) {
            if (o1.getName().compareTo(o2.getName()) > 0) {
                return 1;
            }
            if (o1.getName().compareTo(o2.getName()) == 0) {
                return 0;
            }
            return -1;
        }
    }
}
