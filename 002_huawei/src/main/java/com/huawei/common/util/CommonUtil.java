/*
 * Static helpers that sit between device-configuration callers and the template, site, tenant and
 * device services. Config templates are fetched from a Spring-provided template service and turned
 * into maps keyed by objectId. getFeatureDataObjectMap extracts their contents, generateMassageId
 * makes one message id per device, and batchDeployDeviceListConfig serializes each device's
 * content to JSON and submits it asynchronously. Site, tenant and device lookups are mostly thin
 * wrappers over ISiteMgrApi or CommonDeviceUtil that add null-to-empty handling, paging or
 * filtering. No mutable state is shared; methods that need a service bean fetch it from
 * SpringBeanFactory on each call, so the Spring context must be running before they are used.
 */
package com.huawei.common.util;

import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.configframework.api.BusinessConfigService;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.dao.ConfigTemplateDao;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.CreateType;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.acm.configtemplate.model.api.NormalizedNodeJsonService;
import com.huawei.campus.acm.device.config.dto.ResultDto;
import com.huawei.campus.acm.device.config.model.ConfigInput;
import com.huawei.campus.acm.device.config.model.DeviceConfigException;
import com.huawei.campus.acm.device.config.service.ConfigDeployUtil;
import com.huawei.campus.cfgservice.spi.ISiteMgrApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.device.model.DeviceStackBean;
import com.huawei.campus.cfgservice.spi.device.model.DeviceStackInfoBean;
import com.huawei.campus.cfgservice.spi.site.model.GetSitesByIdsInput;
import com.huawei.campus.cfgservice.spi.site.model.SiteDto;
import com.huawei.campus.cfgservice.spi.tenantservice.api.TenantConfigService;
import com.huawei.campus.cfgservice.spi.tenantservice.model.FeatureDto;
import com.huawei.campus.cfgservice.util.commontool.ConfigPackgeUtil;
import com.huawei.campus.core.utils.result.CommonResult;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.networkresource.client.model.DeviceBean;
import com.huawei.campus.networkresource.client.model.DeviceResponseBean;
import com.huawei.campus.networkresource.client.model.QueryDevicesInput;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.validate.IpV4Validate;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import javax.servlet.http.HttpServletRequest;

import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds only static members and constants; nothing here keeps per-call state between invocations.
 */
public final class CommonUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(CommonUtil.class);

    /**
     * Prepended to every generated UUID, so ids from generateMassageId and generateMessageId have
     * the form DEVICECONFIG_ followed by the UUID.
     */
    private static final String MESSAGE_ID_PREFIX = "DEVICECONFIG_";

    /**
     * Compared case-insensitively with DeviceEntity.getApType in isFitAp and in the DEVICE branch
     * of isDeviceGroupTypeContainsAC.
     */
    private static final String FIT_AP_TYPE = "Fit AP";

    /**
     * Batch size used by getDeviceEntityApisByDeviceIdList to cap how many ids go into one
     * CommonDeviceUtil query.
     */
    private static final int PAGESIZE = 1000;

    /**
     * Private so the class is used only through its static methods.
     */
    private CommonUtil() {

    }

    /**
     * Returns the postCall list of the template service's result for one object and policy; a null
     * result or null list is logged and turned into a new empty ArrayList, so callers can iterate
     * without null checks.
     */
    public static List<ConfigTemplate> getTemplate(String objectId, String objectType, String policyIdentify,
        String tenantId) throws ValidatorException {
        BusinessConfigTemplateService service =
            SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
        CommonResult<ConfigTemplate> rpcRes =
            service.getConfigTemplate(objectId, objectType, policyIdentify, tenantId);
        if (null == rpcRes || null == rpcRes.getPostCall()) {
            LOGGER.error("Cann'tf get template data.res :{}", CommonEncodeForLog.commonEncodeForLog(rpcRes));
            return new ArrayList<ConfigTemplate>();
        }
        return rpcRes.getPostCall();
    }

    /**
     * 获取指定对象的配置模板
     * 
     * @param objectIds
     *            device id list
     * @param tenantId
     *            tenantId
     * @param policyIdentify
     *            policyIdentify
     * @return Map
     */
    public static Map<String, ConfigTemplate> getTemplates(List<String> objectIds, String tenantId,
        String policyIdentify) {
        // An empty id list returns an immutable empty map without calling the service, so callers
        // must not put entries into the result in that case.
        if (CollectionUtil.isCollectionEmpty(objectIds)) {
            return Collections.emptyMap();
        }
        Map<String, ConfigTemplate> deviceIdTemplateMap = new HashMap<String, ConfigTemplate>();
        BusinessConfigTemplateService service = SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
        List<ConfigTemplate> tempLst = service.getTemplates(objectIds, policyIdentify);
        if (!CollectionUtil.isCollectionEmpty(tempLst)) {
            for (ConfigTemplate temp : tempLst) {
                // Keyed by objectId: if the service returns two templates for one object, the
                // later one wins, and ids with no stored template are simply absent, which
                // batchUpdateTemplate relies on to decide when to create a new template.
                deviceIdTemplateMap.put(temp.getObjectId(), temp);
            }
        }
        LOGGER.trace("getTemplates deviceIdTemplateMap = {}", deviceIdTemplateMap);
        return deviceIdTemplateMap;
    }

    /**
     * Same lookup as getTemplates, but each objectId maps to the template's config content instead
     * of the whole template.
     */
    public static Map<String, DataObject> getTemplateContents(List<String> objectIds, String tenantId,
        String policyIdentify) {
        if (CollectionUtil.isCollectionEmpty(objectIds)) {
            return Collections.emptyMap();
        }
        Map<String, DataObject> deviceIdContentMap = new HashMap<String, DataObject>();
        BusinessConfigTemplateService service = SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
        List<ConfigTemplate> tempLst = service.getTemplates(objectIds, policyIdentify);
        if (!CollectionUtil.isCollectionEmpty(tempLst)) {
            for (ConfigTemplate temp : tempLst) {
                deviceIdContentMap.put(temp.getObjectId(), temp.getConfigContent());
            }
        }
        LOGGER.trace("getTemplateContents deviceIdContentMap = {}", deviceIdContentMap);
        return deviceIdContentMap;
    }

    /**
     * Looks up every template stored under a policy, across all objects, keyed by objectId; an
     * empty policy returns an immutable empty map without calling the service.
     */
    public static Map<String, ConfigTemplate> getTemplateContents(String policyIdentify) {
        if (StringUtil.isStringEmpty(policyIdentify)) {
            return Collections.emptyMap();
        }
        Map<String, ConfigTemplate> deviceIdContentMap = new HashMap<String, ConfigTemplate>();
        BusinessConfigTemplateService service = SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
        List<ConfigTemplate> tempLst = service.getTemplatesByPolicy(policyIdentify);
        if (!CollectionUtil.isCollectionEmpty(tempLst)) {
            for (ConfigTemplate temp : tempLst) {
                deviceIdContentMap.put(temp.getObjectId(), temp);
            }
        }
        LOGGER.info("getTemplateContents deviceIdContentMap = {}",deviceIdContentMap);
        return deviceIdContentMap;
    }

    /**
     * Upserts one template per map entry: existing templates for the keys are loaded through
     * getTemplates, each found instance is reused (keeping any fields not set here) or a new one
     * is created, then the object, type, policy, content and tenant are overwritten and all are
     * saved in one call. Example: entries d1->A and d2->B with a stored template only for d1
     * update d1's template with A and create a new one for d2 with B.
     */
    public static void batchUpdateTemplate(Map<String, DataObject> idDataMap, String objectType, String policyIdentify,
        String tenantId) {
        // A null or empty map is only logged; nothing is loaded or saved.
        if (null == idDataMap || idDataMap.isEmpty()) {
            LOGGER.error("idDataMap is empty");
            return;
        }
        Map<String, ConfigTemplate> templateMap =
            getTemplates(new ArrayList<String>(idDataMap.keySet()), tenantId, policyIdentify);
        List<ConfigTemplate> templates = new ArrayList<ConfigTemplate>();
        for (Map.Entry<String, DataObject> entry : idDataMap.entrySet()) {
            ConfigTemplate configTemplate = templateMap.get(entry.getKey());
            if (null == configTemplate) {
                configTemplate = new ConfigTemplate();
            }
            configTemplate.setObjectId(entry.getKey());
            configTemplate.setObjectType(objectType);
            configTemplate.setPolicyIdentify(policyIdentify);
            configTemplate.setConfigContent(entry.getValue());
            configTemplate.setTenantId(tenantId);
            // Every template written here is marked AUTO_CREATE, including reused ones that may
            // have had a different create type.
            configTemplate.setCreateType(CreateType.AUTO_CREATE);
            templates.add(configTemplate);
        }
        BusinessConfigTemplateService service = SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
        service.saveConfigTemplates(templates);
    }

    /**
     * 从配置模板中取出配置下发所需的内容
     * 
     * @param templateMap
     *            配置模板映射
     * @param policyIdentify
     *            配置策略
     * @return Map<String, DataObject>
     */
    public static Map<String, DataObject> getFeatureDataObjectMap(Map<String, ConfigTemplate> templateMap,
        String policyIdentify) {
        // templateMap must not be null; an empty map gives an immutable empty map.
        if (templateMap.isEmpty()) {
            return Collections.emptyMap();
        }
        Map<String, DataObject> dataObjectMap = new HashMap<String, DataObject>();
        for (Map.Entry<String, ConfigTemplate> entry : templateMap.entrySet()) {
            ConfigTemplate configTemplate = entry.getValue();
            // A template with null content puts a null value, which batchDeployDeviceListConfig
            // then sends as a null config string.
            dataObjectMap.put(entry.getKey(), configTemplate.getConfigContent());
        }
        LOGGER.trace("getFeatureDataObjectMap dataObjectMap = {}", dataObjectMap);
        return dataObjectMap;
    }

    /**
     * 批量向设备下发配置
     * 
     * @param deviceEntityList
     *            设备实体链表
     * @param configMap
     *            Map<String, DataObject> 配置数据
     * @param policyIdentify
     *            策略
     * @param messageIds
     *            设备ID到消息ID的映射
     * @throws DeviceConfigException
     *             异常
     */
    public static void batchDeployDeviceListConfig(List<DeviceEntity> deviceEntityList,
        Map<String, DataObject> configMap, String policyIdentify, Map<String, String> messageIds)
        throws DeviceConfigException {
        // Nothing is deployed when either the device list or the config map is empty.
        if (CollectionUtil.isCollectionEmpty(deviceEntityList) || CollectionUtil.isMapEmpty(configMap)) {
            LOGGER.info("No device need deploy config.");
            return;
        }
        NormalizedNodeJsonService normalizedNodeJsonService =
            SpringBeanFactory.getBean(NormalizedNodeJsonService.class);
        // A missing JSON service fails the whole call before any device is touched, so there is no
        // partial deployment.
        if (null == normalizedNodeJsonService) {
            LOGGER.error("Failed to config, normalizedNodeJsonService is null.");
            throw new DeviceConfigException("core.validator.network.system.inside.error.0304010045");
        }
        // These variables are reused across iterations, which is why jsonStr is reset to null
        // explicitly below; otherwise a device without config would resend the previous device's
        // JSON.
        DataObject config = null;
        String jsonStr = null;
        String deviceId = null;
        for (DeviceEntity device : deviceEntityList) {
            deviceId = device.getId();
            config = configMap.get(deviceId);
            // A device with no entry in configMap is not skipped: it still gets a ConfigInput
            // whose config is null.
            if (null == config) {
                jsonStr = null;
            } else {
                jsonStr = normalizedNodeJsonService.convertTo(policyIdentify, config);
            }
            ConfigInput input = new ConfigInput();
            input.setConfig(jsonStr);
            input.setDeviceId(deviceId);
            // messageIds must not be null; a device id missing from it gives a null message id on
            // its input.
            input.setMessageId(messageIds.get(deviceId));
            input.setPolicyIdentifier(policyIdentify);
            // Each device is submitted on its own; a failed result is only logged and the loop
            // continues, so one device's failure neither stops the others nor reaches the caller.
            ResultDto res = ConfigDeployUtil.asynEditConfig(input);
            if (!res.isSuccessful()) {
                LOGGER.error("Failed to deploy {} config for device {}, because:{}",policyIdentify, deviceId,
                    CommonEncodeForLog.commonEncodeForLog(res.getResult()));
            }
        }
    }

    /**
     * 将ip和mask变成ip/mask格式
     * 
     * @param ip
     *            ip
     * @param mask
     *            mask
     * @return String
     */
    public static String ipMaskToSubnet(String ip, String mask) {
        int maskNum = IpV4Validate.getMaskAddressLength(mask);
        return ip + "/" + maskNum;
    }

    /**
     * 根据站点id获取站点对象链表
     * 
     * @param groupIdList
     *            站点链表
     * @return List&lt;SiteDto&gt;
     * @throws BaseException
     *             异常
     */
    public static List<SiteDto> getDeviceGroupsByIdList(List<String> groupIdList) throws BaseException {
        // Unlike the other lookups, an empty id list is treated as a caller error and raises
        // BusinessException instead of returning an empty list.
        if (CollectionUtil.isCollectionEmpty(groupIdList)) {
            LOGGER.error("groupIdList is empty");
            throw new BusinessException("publicinfocode.para.is.null.validator.0x00c8000d");
        }

        GetSitesByIdsInput getSitesByIdsInput = new GetSitesByIdsInput();
        getSitesByIdsInput.setSiteIds(groupIdList);
        List<SiteDto> outputSiteList = ISiteMgrApi.getInstance().getSites(getSitesByIdsInput);
        // A null answer from the site API becomes a new empty list.
        return Optional.ofNullable(outputSiteList).orElseGet(ArrayList::new);
    }

    /**
     * 正则表达式特殊字符转义
     * 
     * @param keyword
     *            str
     * @return String
     */
    public static String escapeExprSpecialWord(String keyword) {
        // Null or empty input is returned unchanged; otherwise each regex metacharacter gets a
        // preceding backslash, e.g. a.b becomes a\.b and $5 becomes \$5.
        String temp = keyword;
        if (StringUtil.isNotEmpty(temp)) {
            // The backslash must stay first: escaping it after the other characters would double
            // the backslashes just inserted, turning a.b into a\\.b.
            String[] fbsArr = {"\\", "$", "(", ")", "*", "+", ".", "[", "]", "?", "^", "{", "}", "|"};
            for (String key : fbsArr) {
                if (temp.contains(key)) {
                    temp = temp.replace(key, "\\" + key);
                }
            }
        }
        return temp;
    }

    /**
     * 计算字符串UTF8编码长度
     *
     * @param str
     *            str
     * @return int
     */
    public static int getUTF8Length(String str) {
        int length = 0;
        // Blank input, including whitespace-only text such as two spaces, counts as length 0 even
        // though it has bytes.
        if (StringUtil.isTrimStrEmpty(str)) {
            return length;
        }
        try {
            // Counts UTF-8 bytes, not characters, so an ASCII letter adds 1 and a CJK character
            // adds 3; for example, one CJK character followed by a gives 4.
            length = str.getBytes("utf-8").length;
        } catch (UnsupportedEncodingException e) {
            LOGGER.error("Get str UTF8 length has UnsupportedEncodingException");
        }
        return length;
    }

    /**
     * generate massageId
     * 
     * @param deviceIdList
     *            deviceIdList
     * @return Map of device id to message id, or null if the list is empty
     */
    public static Map<String, String> generateMassageId(List<String> deviceIdList) {
        LOGGER.info("deviceIdList is {}",deviceIdList);
        // An empty list returns null rather than an empty map, and batchDeployDeviceListConfig
        // calls get on this map, so callers must check for null before passing it on.
        if (CollectionUtil.isCollectionEmpty(deviceIdList)) {
            return null;
        }
        Map<String, String> massageIdMap = new HashMap<String, String>();
        for (String deviceId : deviceIdList) {
            String massageId = MESSAGE_ID_PREFIX + UUIDUtil.generateUuid();
            // Each distinct device id gets its own UUID; a repeated id keeps only the last id
            // generated for it.
            massageIdMap.put(deviceId, massageId);
        }
        return massageIdMap;
    }

    /**
     * 获取uuid，并拼接前缀，作为全局唯一id
     * 
     * @return MESSAGE_ID_PREFIX + uuid
     */
    public static String generateMessageId() {
        // Gives a single id in the same prefix-plus-UUID form as generateMassageId.
        return MESSAGE_ID_PREFIX + UUIDUtil.generateUuid();
    }

    /**
     * 根据租户id查询其下的站点
     * 
     * @param tenantId
     *            tenantId
     * @return Map
     * @throws BusinessException
     *             BusinessException
     */
    public static Map<String, SiteDto> getAllSitesByTenantId(String tenantId) throws BusinessException {
        LOGGER.trace("getAllSitesByTenantId tenantId = {}", tenantId);
        Map<String, SiteDto> sites = new HashMap<String, SiteDto>();
        // Sites are keyed by id, so a repeated id keeps the last site; a null or empty result
        // gives an empty, modifiable map.
        List<SiteDto> siteResult = ISiteMgrApi.getInstance().getSitesByTenantId(tenantId);
        if (!CollectionUtil.isCollectionEmpty(siteResult)) {
            for (SiteDto siteInfo : siteResult) {
                sites.put(siteInfo.getId(), siteInfo);
            }
        }
        return sites;
    }

    /**
     * 根据站点id和设备类型查询站点下的设备
     * 
     * @param grpIds
     *            grpIds
     * @param type
     *            设备类型
     * @return List
     * @throws BusinessException
     *             BusinessException
     */
    public static List<DeviceEntity> getDevicesByGroupIdListAndCategory(List<String> grpIds, String type)
        throws BusinessException {
        LOGGER.trace("getDevicesByGroupIdListAndCategory grpIds = {}", grpIds);
        List<DeviceEntity> devices = new ArrayList<DeviceEntity>();
        // grpIds must not be null; there is one CommonDeviceUtil query per group, and the results
        // are concatenated without removing duplicates.
        for (String grpId : grpIds) {
            devices.addAll(CommonDeviceUtil.getDevicesByGroupIdAndCategory(grpId, type));
        }
        return devices;
    }

    /**
     * lockResource in DB
     * 
     * @param tenantId
     *            t
     * @param resource
     *            r
     * @throws BaseException
     *             BaseException
     */
    public static void lockResource(String tenantId, String resource) throws BaseException {
        // The lock key is the text tenantId_resource, e.g. t1_vlan, reduced by String.hashCode to
        // an int and paired with a fixed first key, so different strings with equal hash codes
        // share the same lock.
        StringBuilder res = new StringBuilder(tenantId);
        res.append('_').append(resource);
        ConfigTemplateDao dao = SpringBeanFactory.getBean(ConfigTemplateDao.class);
        dao.getAdvisoryLock(-1879048176, res.toString().hashCode());
    }

    /**
     * 过滤前端传送的设备列表信息，获取用户有权限的设备列表
     * 
     * @param request
     *            请求体
     * @param devices
     *            设备列表
     * @return 设备有权限列表
     */
    public static List<DeviceBean> validateDeviceBeansPermission(HttpServletRequest request, List<DeviceBean> devices) {
        // Delegates to CommonValidateUtil, which decides which devices the requesting user may
        // see.
        return CommonValidateUtil.validateDeviceBeansPermission(request, devices);
    }

    /**
     * 查询模板对应的对象是否为Fit AP设备或包含AC类型的站点
     * 
     * @param objectType
     *            模板关联的object类型
     * @param objectId
     *            模板关联的objectId
     * @return 设备为Fit AP或站点含有AC，则返回true；反之，返回false
     * @throws BaseException
     *             代理访问异常
     */
    public static boolean isDeviceGroupTypeContainsAC(EConfigObjectType objectType, String objectId)
        throws BaseException {
        LOGGER.info("objectType is {}",objectType);
        // objectType must not be null, since switching on a null enum throws NullPointerException.
        switch (objectType) {
            case DEVICE:
                DeviceEntity device = CommonDeviceUtil.getDeviceEntity(objectId);
                // true only when the device exists and its AP type equals Fit AP ignoring case;
                // otherwise the code falls through to return false.
                if (null != device && FIT_AP_TYPE.equalsIgnoreCase(device.getApType())) {
                    LOGGER.info("getApType is {}",device.getApType());
                    return true;
                }
                break;
            case DEVICE_GROUP:
                SiteDto res = ISiteMgrApi.getInstance().getSiteById(objectId);
                // A missing site or a null type list is mapped to an empty list, so it yields
                // false; otherwise the result is true when any type equals ac ignoring case.
                return Optional.ofNullable(res).map(SiteDto::getTypeList)
                    .orElse(Collections.emptyList())
                    .stream()
                    .anyMatch(siteType -> "ac".equalsIgnoreCase(siteType));
            // Object types other than DEVICE and DEVICE_GROUP always give false.
            default:
                break;
        }
        return false;
    }

    /**
     * 判断设备是否为Fit AP
     * 
     * @param device
     *            设备
     * @return 是Fit AP则返回true；反之返回false
     */
    public static boolean isFitAp(DeviceEntity device) {
        if (null == device) {
            LOGGER.debug("device is null");
            return false;
        }
        // The match ignores case, so fit ap also counts as a Fit AP.
        return FIT_AP_TYPE.equalsIgnoreCase(device.getApType());
    }

    /**
     * 按设备类型和关键字过滤设备堆叠列表，构造设备列表
     * 
     * @param devStackList
     *            设备堆叠列表
     * @param deviceType
     *            设备类型
     * @param keyword
     *            关键字
     * @return 设备ID到设备的映射
     */
    public static Map<String, DeviceEntity> getDeviceMap(List<DeviceStackBean> devStackList, String deviceType,
            String keyword) {
        // The returned map is always a new, modifiable HashMap, even when the input is empty or
        // nothing matches.
        Map<String, DeviceEntity> deviceMap = new HashMap<>();
        if (CollectionUtil.isCollectionEmpty(devStackList)) {
            LOGGER.debug("devStackList is empty");
            return deviceMap;
        }
        boolean hasKeyword = false;
        String lowKeyword = null;
        if (!StringUtil.isStringEmpty(keyword)) {
            hasKeyword = true;
            // The keyword is lower-cased once with a fixed locale so that matching is
            // case-insensitive and does not depend on the default locale; for example, keyword AB
            // matches a device named lab-1.
            lowKeyword = keyword.toLowerCase(Locale.ENGLISH);
        }

        // 未指定设备类型时不按类型过滤
        if (StringUtil.isStringEmpty(deviceType)) {
            for (DeviceStackBean bean : devStackList) {
                if (!hasKeyword || isMatchKeyword(bean, lowKeyword)) {
                    // Devices are keyed by id, so a repeated id keeps the last matching bean.
                    deviceMap.put(bean.getId(), constructDevicesBuiler(bean));
                }
            }
        } else {
            for (DeviceStackBean bean : devStackList) {
                // Unlike the keyword test, the type comparison is exact and case-sensitive.
                if (deviceType.equals(bean.getType())) {
                    if (!hasKeyword || isMatchKeyword(bean, lowKeyword)) {
                        deviceMap.put(bean.getId(), constructDevicesBuiler(bean));
                    }
                }
            }
        }
        return deviceMap;
    }

    /**
     * Only id, name and ESN are copied; every other DeviceEntity field keeps its default.
     */
    private static DeviceEntity constructDevicesBuiler(DeviceStackBean bean) {
        DeviceEntity deviceBuilder = new DeviceEntity();
        deviceBuilder.setId(bean.getId());
        deviceBuilder.setName(bean.getName());
        deviceBuilder.setEsn(bean.getEsn());
        return deviceBuilder;
    }

    /**
     * Expects an already lower-cased keyword and does a substring test on name or ESN; both must
     * be non-null for the call to succeed.
     */
    private static boolean isMatchKeyword(DeviceStackBean bean, String keyword) {
        return bean.getName().toLowerCase(Locale.ENGLISH).contains(keyword) || bean.getEsn().toLowerCase(Locale.ENGLISH)
                .contains(keyword);
    }

    /**
     * Trims the value, pre-checks it with ConfigPackgeUtil.isCanParseInt, then parses it, so " 42
     * " gives 42; all three failure paths raise the same ValidatorException with fieldName as its
     * argument.
     */
    public static int parseInt(String value, String fieldName) throws ValidatorException {
        if (StringUtil.isStringEmpty(value)) {
            LOGGER.info("The value of {} is null or empty.", fieldName);
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d", new String[]{fieldName});
        }
        String valueInt = value.trim();
        if (!ConfigPackgeUtil.isCanParseInt(valueInt)) {
            LOGGER.info("The value of {} is not number.", fieldName);
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d", new String[]{fieldName});
        }
        try {
            return Integer.parseInt(valueInt);
        } catch (NumberFormatException e) {
            LOGGER.info("The value of {} is not validated int number.", fieldName);
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d", new String[]{fieldName});
        }
    }

    /**
     * 根据ID分批查询devices队列，每批PAGESIZE个
     *
     * @param deviceIdList 设备ID队列
     * @return List<DeviceEntity>
     */
    public static List<DeviceEntity> getDeviceEntityApisByDeviceIdList(List<String> deviceIdList) {
        LOGGER.trace("getDeviceEntityApisByDeviceIdList deviceIdList = {}", deviceIdList);
        List<DeviceEntity> allDevices = new ArrayList<>();
        // deviceIdList must not be null.
        int deviceIdsCount = deviceIdList.size();
        // Ceiling division: 2500 ids give 2499 / 1000 + 1 = 3 batches, covering ids 0-999,
        // 1000-1999 and 2000-2499. An empty list gives -1 / 1000 + 1 = 1, because integer division
        // truncates toward zero, so one query with an empty sublist is still made.
        int times = (deviceIdsCount - 1) / PAGESIZE + 1;
        List<DeviceEntity> devices;
        for (int ids = 0; ids < times; ids++) {
            devices = CommonDeviceUtil.getDevicesByDeviceIdList(
                    deviceIdList.subList(ids * PAGESIZE, Math.min((ids + 1) * PAGESIZE, deviceIdsCount)));
            // A batch that returns null is skipped, so the result holds only the devices that were
            // found.
            if (devices != null) {
                allDevices.addAll(devices);
            }
        }
        return allDevices;
    }

    /**
     * 根据设备ID获取设备
     *
     * @param deviceId 设备ID
     * @return DeviceEntity
     */
    public static DeviceEntity getDeviceEntityByDeviceId(String deviceId) {
        LOGGER.trace("getDeviceEntityByDeviceId deviceId = {}", deviceId);
        // Thin wrapper that adds a trace log before delegating to CommonDeviceUtil, like the other
        // device lookups below.
        return CommonDeviceUtil.getDeviceEntityByDeviceId(deviceId);
    }

    /**
     * 根据ID查询devices
     *
     * @param deviceIdList 设备ID队列
     * @return List<DeviceEntity>
     */
    public static List<DeviceEntity> getDevicesByDeviceIdList(List<String> deviceIdList) {
        LOGGER.trace("getDevicesByDeviceIdList deviceIdList = {}", deviceIdList);
        return CommonDeviceUtil.getDevicesByDeviceIdList(deviceIdList);
    }

    /**
     * 根据设备ID获取设备信息
     *
     * @param sysId 设备ID
     * @return List<DeviceStackInfoBean>
     */
    public static List<DeviceStackInfoBean> getDeviceInfoById(String sysId) {
        LOGGER.trace("getDeviceInfoById sysId = {}", sysId);
        // Wraps the single id in an immutable one-element list and reuses the multi-id lookup.
        return CommonDeviceUtil.getDeviceInfoByIds(Collections.singletonList(sysId));
    }

    /**
     * 根据设备ID列表查找设备
     *
     * @param sysIds 设备ID列表
     * @return List<DeviceStackInfoBean>
     */
    public static List<DeviceStackInfoBean> getDeviceInfoByIds(List<String> sysIds) {
        LOGGER.trace("getDeviceInfoById sysId = {}", sysIds);
        return CommonDeviceUtil.getDeviceInfoByIds(sysIds);
    }

    /**
     * 根据设备ID获取设备信息
     *
     * @param deviceId 设备ID
     * @return DeviceEntity
     * @throws BusinessException 异常
     */
    public static DeviceEntity getDeviceEntity(String deviceId) throws BusinessException {
        LOGGER.trace("getDeviceEntity deviceId = {}", deviceId);
        return CommonDeviceUtil.getDeviceEntity(deviceId);
    }

    /**
     * 判断ACL编号是否为数字数据
     *
     * @param aclNumber 属性
     * @return boolean
     */
    public static boolean isAclNumValue(String aclNumber) {
        LOGGER.trace("isAclNumValue aclNumber = {}", aclNumber);
        return CommonDeviceUtil.isAclNumValue(aclNumber);
    }

    /**
     * 获取设备名称
     *
     * @param deviceId 设备ID
     * @return devInfo 设备名称
     */
    public static String getDeviceNameByDeviceId(String deviceId) {
        LOGGER.trace("getDeviceNameByDeviceId deviceId = {}", deviceId);
        // Returns whatever CommonDeviceUtil resolves for the id; no extra null handling is added
        // here.
        return CommonDeviceUtil.getDeviceNameByDeviceId(deviceId);
    }

    /**
     * 获取设备信息.
     *
     * @param input 入参
     * @return 出参
     * @throws BusinessException 代理服务异常
     */
    public static DeviceResponseBean getDevicesByParams(QueryDevicesInput input) throws BusinessException {
        LOGGER.trace("getDevicesByParams input = {}", input);
        return CommonDeviceUtil.getDevicesByParams(input);
    }

    /**
     * 构造ESN到AP设备的映射.
     *
     * @param apList 入参
     * @return 出参
     */
    public static Map<String, DeviceEntity> getEsnToApEntityMap(List<DeviceEntity> apList) {
        LOGGER.trace("getEsnToApEntityMap input = {}", apList);
        // Building the ESN-keyed map is delegated to CommonDeviceUtil.
        return CommonDeviceUtil.getEsnToApEntityMap(apList);
    }

    /**
     * 根据objectId获取设备列表.
     *
     * @param objectId 设备Id或站点Id
     * @param objectType 下发类型
     * @param tenantId 租户Id
     * @param deviceType 下发设备类型
     * @return 设备列表
     * @throws BaseException 访问参数异常
     */
    public static List<String> getDeviceIdList(String objectId, EConfigObjectType objectType, String tenantId,
        String deviceType) throws BaseException {
        // The service bean is looked up on every call; resolving a device or site id into device
        // ids is delegated to it.
        BusinessConfigService businessConfigService =
            SpringBeanFactory.getBean(BusinessConfigService.class);
        return businessConfigService.getDeviceIdList(objectId, objectType, tenantId, deviceType);
    }

    /**
     * 构建ConfigTemplate对象.
     *
     * @param objectId        objectId
     * @param objectType      objectType
     * @param policyIdentify  属性
     * @param tenantId tenantId
     * @return ConfigTemplate
     */
    public static ConfigTemplate buildConfigTemplate(String objectId, EConfigObjectType objectType,
        String policyIdentify, String tenantId) {
        // objectType must not be null, since its value is read; the config content is left unset
        // for the caller to fill.
        ConfigTemplate configTemplate = new ConfigTemplate();
        configTemplate.setObjectId(objectId);
        configTemplate.setObjectType(objectType.getValue());
        configTemplate.setCreateType(CreateType.AUTO_CREATE);
        configTemplate.setPolicyIdentify(policyIdentify);
        configTemplate.setTenantId(tenantId);
        return configTemplate;
    }

    /**
     * 根据租户Id获取Feature
     *
     * @param tenantId
     *            租户ID
     * @return 租户支持的Feature
     * @throws BusinessException
     *             异常
     */
    public static String getFeatureByTenantId(String tenantId) throws BusinessException {
        // The tenant config service is expected to return a feature object; its feature string is
        // returned as is.
        FeatureDto featureDto = TenantConfigService.getInstance().getFeature(tenantId);
        return featureDto.getFeature();
    }
}
