/*
 * Builds the paged resource-mode view for one site. convertToView first adds a site-wide entry
 * from the device-group template, with slot "default" and no device ID, name or ESN. It then adds
 * one entry per device template listing its non-removed per-slot modes, filled with name and ESN
 * from a single batch device query. That list is then filtered in place by the optional keyword,
 * counted, and cut to the requested page. The response is null when nothing was collected before
 * filtering.
 */
package com.huawei.lsw.lswresourcemode.util;

import com.huawei.ap.apstaticroute.util.ApStaticRouteUtil;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.common.util.CommonUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.lsw.lswresourcemode.model.GetResourceModeResponse;
import com.huawei.lsw.lswresourcemode.model.ResourceModeConfig;
import com.huawei.lsw.lswresourcemode.model.ResourceModeDeviceConfig;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswresourcemode.rev210214.LswresourcemodeBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswresourcemode.rev210214.lswresourcemode.business.LswresourcemodeDevice;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 获取设备资源模式定制化下发视图工具.
 *
 */
public final class LswResourceModeViewUtil {
    private static final Logger log = LoggerFactory.getLogger(LswResourceModeViewUtil.class);

    private LswResourceModeViewUtil() {
    }

    /**
     * 转换为视图数据
     *
     * @param siteId 站点ID
     * @param queryParameter 请求参数
     * @param tenantId 租户ID
     * @return 视图数据
     * @throws ValidatorException 校验异常
     */
    public static GetResourceModeResponse convertToView(String siteId, MultivaluedMap<String, String> queryParameter,
            String tenantId) throws ValidatorException {
        log.info("convertToView start siteId = {} ,queryMap = {}", siteId, queryParameter);

        // 获取站点全局资源模式
        DataObject oldGlobalConfig = getGlobalResourceModeConfig(siteId, tenantId);
        List<ResourceModeDeviceConfig> resourceModeDeviceConfigList = new ArrayList<>();
        // The site-wide entry, when present, is always first in the list. Because it has no name
        // or ESN, any non-blank keyword filter removes it.
        setSiteGlobalConfig(oldGlobalConfig, resourceModeDeviceConfigList);
        // 获取资源模式界面信息
        List<ConfigTemplate> configTemplateList =
            LswResourceModeSearchUtil.getConfigTemplateService().getConfigTemplate(siteId,
                    "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswresourcemode.rev210214.LswresourcemodeBusiness");

        // With no per-device templates the response may still hold the site-wide entry alone, or
        // be null when that is missing too.
        if (CollectionUtil.isCollectionEmpty(configTemplateList)) {
            log.warn("configTemplateList is null");
            return getResourceModeResponse(resourceModeDeviceConfigList, queryParameter);
        }
        List<String> deviceIds =
            configTemplateList.stream().map(ConfigTemplate::getObjectId).collect(Collectors.toList());
        // One batch query serves all templates. A device absent from the map keeps a null name and
        // ESN, so a keyword filter will drop it.
        Map<String, DeviceEntity> deviceMap = queryDeviceInfoMap(deviceIds);
        for (ConfigTemplate configTemplate : configTemplateList) {
            List<ResourceModeConfig> resourceModeConfigList = new ArrayList<>();
            setPersonalizationConfig(configTemplate, resourceModeConfigList);
            // Templates whose slot entries are all Remove operations, or have none, produce no
            // row.
            if (CollectionUtil.isCollectionEmpty(resourceModeConfigList)) {
                continue;
            }
            ResourceModeDeviceConfig resourceModeDeviceConfig = new ResourceModeDeviceConfig();
            resourceModeDeviceConfig.setResourceModeConfigList(resourceModeConfigList);
            String deviceId = configTemplate.getObjectId();
            resourceModeDeviceConfig.setDeviceId(deviceId);
            if (deviceMap.containsKey(deviceId)) {
                resourceModeDeviceConfig.setDeviceEsn(deviceMap.get(deviceId).getEsn());
                resourceModeDeviceConfig.setDeviceName(deviceMap.get(deviceId).getName());
            }
            resourceModeDeviceConfigList.add(resourceModeDeviceConfig);
        }
        // The map is local to this call, so clearing it only releases entries early and does not
        // affect the response.
        deviceMap.clear();
        return getResourceModeResponse(resourceModeDeviceConfigList, queryParameter);
    }

    private static GetResourceModeResponse getResourceModeResponse(
        List<ResourceModeDeviceConfig> resourceModeDeviceConfigList,
        MultivaluedMap<String, String> queryParameter) throws ValidatorException {
        // An empty list yields null rather than an empty response. If the keyword filter later
        // removes every entry, a response with total 0 and an empty page is returned instead.
        if (CollectionUtil.isCollectionEmpty(resourceModeDeviceConfigList)) {
            log.warn("resourceModeDeviceConfigList is null");
            return null;
        }
        filterConfigByKeyword(queryParameter.getFirst("keyword"),
            resourceModeDeviceConfigList);
        // 构造响应参数
        GetResourceModeResponse getResourceModeResponse = new GetResourceModeResponse();
        // The total is counted after keyword filtering but before paging, so it reflects matching
        // rows, not only the current page.
        getResourceModeResponse.setTotalRecords(resourceModeDeviceConfigList.size());
        setResultByPaged(queryParameter, getResourceModeResponse, resourceModeDeviceConfigList);
        return getResourceModeResponse;
    }

    private static void setSiteGlobalConfig(DataObject oldGlobalConfig,
        List<ResourceModeDeviceConfig> resourceModeDeviceConfigList) {
        if (!(oldGlobalConfig instanceof LswresourcemodeBusiness)) {
            log.warn("setSiteGlobalConfig oldGlobalConfig not instanceof LswresourcemodeBusiness");
            return;
        }
        LswresourcemodeBusiness.Lswresourcemode lswResourceMode =
            ((LswresourcemodeBusiness) oldGlobalConfig).getLswresourcemode();
        if (lswResourceMode == null) {
            log.warn("setSiteGlobalConfig lswResourceMode is null");
            return;
        }
        ResourceModeConfig resourceModeConfig = new ResourceModeConfig();
        // The slot value "default" marks the site-wide entry, as opposed to the real slot IDs of
        // per-device rows.
        resourceModeConfig.setSlot("default");
        String resourceMode = lswResourceMode.getName();
        // A stored global name "default" is shown as "enhanced-arp", and any other name is passed
        // through unchanged.
        if ("default".equals(resourceMode)) {
            resourceMode = "enhanced-arp";
        }
        resourceModeConfig.setResourceMode(resourceMode);
        List<ResourceModeConfig> resourceModeConfigList = new ArrayList<>();
        resourceModeConfigList.add(resourceModeConfig);
        ResourceModeDeviceConfig resourceModeDeviceConfig = new ResourceModeDeviceConfig();
        resourceModeDeviceConfig.setResourceModeConfigList(resourceModeConfigList);
        resourceModeDeviceConfigList.add(resourceModeDeviceConfig);
    }

    /**
     * 获取站点全局资源模式配置
     *
     * @param siteId 站点ID
     * @param tenantId 租户ID
     * @return 数模信息
     * @throws ValidatorException 校验异常
     */
    private static DataObject getGlobalResourceModeConfig(String siteId, String tenantId) throws ValidatorException {
        List<ConfigTemplate> templateList =
            CommonUtil.getTemplate(siteId, EConfigObjectType.DEVICE_GROUP.getValue(),
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswresourcemode.rev210214.LswresourcemodeBusiness",
                tenantId);
        // Only the first template of the device group is used, and a null first element is treated
        // like an empty list.
        if (CollectionUtil.isCollectionEmpty(templateList) || templateList.get(0) == null) {
            return null;
        }
        return templateList.get(0).getConfigContent();
    }

    private static void setPersonalizationConfig(ConfigTemplate configTemplate,
        List<ResourceModeConfig> resourceModeConfigList) {
        DataObject dataObject = configTemplate.getConfigContent();
        if (!(dataObject instanceof LswresourcemodeBusiness)) {
            return;
        }
        LswresourcemodeBusiness lswresourcemodeBusiness = (LswresourcemodeBusiness) dataObject;
        if (CollectionUtil.isCollectionEmpty(lswresourcemodeBusiness.getLswresourcemodeDevice())) {
            return;
        }
        for (LswresourcemodeDevice lswresourcemodeDevice : lswresourcemodeBusiness.getLswresourcemodeDevice()) {
            // 不显示remove类型的配置；
            if (OperationBase.Remove.equals(lswresourcemodeDevice.getOperation())) {
                continue;
            }
            ResourceModeConfig resourceModeConfig = new ResourceModeConfig();
            resourceModeConfig.setResourceMode(lswresourcemodeDevice.getResourcemode().getName());
            resourceModeConfig.setSlot(lswresourcemodeDevice.getSlot());
            resourceModeConfigList.add(resourceModeConfig);
        }
    }

    /**
     * 根据分页参数，设置分页查询结果
     *
     * @param queryMap 查询参数
     * @param getResourceModeResponses 查询结果对象
     * @param resourceModeDeviceConfigList 视图数据
     * @throws ValidatorException 校验异常
     */
    private static void setResultByPaged(MultivaluedMap<String, String> queryMap,
        GetResourceModeResponse getResourceModeResponses,
        List<ResourceModeDeviceConfig> resourceModeDeviceConfigList) throws ValidatorException {
        // Worked example with 12 records and pageSize 5: pageIndex 2 gives fromIndex min(5,12)=5
        // and end min(10,12)=10, so rows 5 to 9. pageIndex 4 gives from 12 and end 12, which is an
        // empty page. The page is a subList view backed by the filtered list.
        int totalRecords = getResourceModeResponses.getTotalRecords();
        int pageIndex = ApStaticRouteUtil.getPageIndex(queryMap);
        int pageSize = ApStaticRouteUtil.getPageSize(queryMap);
        // 页码超出总记录数时返回空列表
        int fromIndex = Math.min((pageIndex - 1) * pageSize, totalRecords);
        getResourceModeResponses.setResourceModeDeviceConfigList(
            resourceModeDeviceConfigList.subList(fromIndex,
                (pageIndex * pageSize) > totalRecords ? totalRecords : pageIndex * pageSize));
    }

    private static void filterConfigByKeyword(String keyword,
        List<ResourceModeDeviceConfig> resourceModeDeviceConfigList) {
        log.info("Start to filterConfigByKeyword.");
        // A null or blank keyword leaves every entry, including the site-wide one, in place.
        if (StringUtil.isTrimStrEmpty(keyword)) {
            return;
        }
        // An entry survives only if its name or its ESN matches the whole pattern. The iterator's
        // remove is used so the list can shrink during the loop.
        Pattern pattern = LswResourceModeSearchUtil.getKeyPattern(keyword);
        Iterator<ResourceModeDeviceConfig> iterator = resourceModeDeviceConfigList.iterator();
        while (iterator.hasNext()) {
            ResourceModeDeviceConfig resourceModeDeviceConfig = iterator.next();
            if (!isMatch(resourceModeDeviceConfig.getDeviceName(), pattern)
                && !isMatch(resourceModeDeviceConfig.getDeviceEsn(), pattern)) {
                iterator.remove();
            }
        }
    }

    private static boolean isMatch(String str, Pattern pattern) {
        if (str == null) {
            return false;
        }
        // matches() requires the entire string to fit the pattern from getKeyPattern, not just a
        // substring.
        return pattern.matcher(str).matches();
    }

    /**
     * 批量查询设备名称和ESN的Map.
     *
     * @param deviceIds 设备ID列表
     * @return 设备信息Map, <设备ID, 设备信息>
     */
    public static Map<String, DeviceEntity> queryDeviceInfoMap(List<String> deviceIds) {
        // Always returns a non-null map keyed by device ID. It is empty for empty input, for an
        // empty query result, or when the query throws BusinessException, which is logged and not
        // rethrown. A repeated ID keeps the last entity returned.
        Map<String, DeviceEntity> deviceMap = new HashMap<>();
        if (CollectionUtil.isCollectionEmpty(deviceIds)) {
            return deviceMap;
        }
        try {
            List<DeviceEntity> deviceEntityList =
                IDeviceApi.getInstance().getDeviceByIds(deviceIds).getData();
            if (CollectionUtil.isCollectionEmpty(deviceEntityList)) {
                return deviceMap;
            }
            for (DeviceEntity deviceEntity : deviceEntityList) {
                deviceMap.put(deviceEntity.getId(), deviceEntity);
            }
        } catch (BusinessException e) {
            log.error("queryDeviceInfoMap getDeviceByIds error", e);
        }
        return deviceMap;
    }
}
