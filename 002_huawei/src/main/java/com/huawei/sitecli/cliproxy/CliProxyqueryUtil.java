/*
 * Answers a CLI list query for a site by turning stored config templates into one sorted, paged
 * list of CliConfig view objects. convertToView checks the query map and the cliType, then gets
 * the policy identity and config handler for that type. With no deviceId it collects the template
 * of every matching device in the site; with a deviceId it reads only that device's template. In
 * both paths queryType "all" also adds the site (DEVICE_GROUP) template. Each template goes
 * through the handler's filterOldConfig and then its ICliConfigBuilder.buildCliConfigList, and the
 * result is wrapped in a CliBusinessConfig. A single shared instance is reached through a lazy
 * holder class.
 */
package com.huawei.sitecli.cliproxy;

import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.fabric.common.util.CommonUuidUtil;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.handler.DistriCenterApUtil;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.core.utils.EncodeForLog;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.sitecli.cli.constants.CliConstants;
import com.huawei.sitecli.cli.model.CliBusinessConfig;
import com.huawei.sitecli.cli.model.CliConfig;
import com.huawei.sitecli.cli.model.CliConfigCompartor;
import com.huawei.sitecli.cli.validator.CLIValidatorUtil;
import com.huawei.sitecli.cliproxy.util.CliBusinessFactory;
import com.huawei.sitecli.cliproxy.util.ICliConfigBuilder;
import com.huawei.sitecli.util.CliCommonUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * cli proxy query Util.<br>
 * include get CLI list(query).<br>
 */
public final class CliProxyqueryUtil implements CliConstants {
    private static final Logger LOGGER = LoggerFactory.getLogger(CliProxyqueryUtil.class);

    /**
     * Accepted cliType codes, filled once by the static block and only read afterwards;
     * convertToView upper-cases the input before the lookup, so "lsw" is accepted as "LSW".
     */
    private static List<String> typeList = new ArrayList<>();

    static {
        typeList.add("AP");
        typeList.add("AR");
        typeList.add("FW");
        typeList.add("LSW");
    }

    /**
     * The JVM runs class initialisation at most once and only on first use, so INSTANCE is created
     * lazily on the first getInstance call and all callers share it.
     */
    private static class CliProxyqueryUtilHolder {
        private static final CliProxyqueryUtil INSTANCE = new CliProxyqueryUtil();
    }

    /**
     * get instance.<br>
     *
     * @return instance
     */
    public static CliProxyqueryUtil getInstance() {
        return CliProxyqueryUtil.CliProxyqueryUtilHolder.INSTANCE;
    }

    /**
     * convert to View.<br>
     *
     * @param config inner model config object
     * @param queryMap query params
     * @param proxyConfigObject config handler param
     * @return object data of view
     * @throws BaseException baseexception
     */
    public Object convertToView(DataObject config, MultivaluedMap<String, String> queryMap,
                                ConfigObject proxyConfigObject) throws BaseException {
        // A null proxyConfigObject returns null before any parameter check, so the caller gets no
        // result instead of a validation error.
        if (proxyConfigObject == null) {
            return null;
        }
        //param check
        CLIValidatorUtil.getInstance().validatorQueryParams(queryMap);
        // getFirst returns null when the key is absent, which the empty check further down treats
        // the same as an empty deviceId.
        String deviceId = queryMap.getFirst("deviceId");
        String cliType = queryMap.getFirst("cliType");
        String siteId = proxyConfigObject.getObjectId();
        LOGGER.info("[CliProxyHandler]siteId:{},cliType:{},deviceId:{}.",
                CommonEncodeForLog.commonEncodeForLog(siteId),
                CommonEncodeForLog.commonEncodeForLog(cliType),
                CommonEncodeForLog.commonEncodeForLog(deviceId));
        //check cliType valid
        if (!typeList.contains(StringUtil.toUpperCase(cliType))) {
            throw new ValidatorException(
                    "publicinfocode.input.para.invalid.validator.0x00c80035", new String[] {"cliType"});
        }

        // get policy ifentity
        String policyIdentify = CliBusinessFactory.INSTANCE.getCliBusiness(StringUtil.toUpperCase(cliType))
                .getPolicyIdentify();
        // The typeList check above leaves only the four codes that CliBusinessFactory maps, so the
        // getCliBusiness call before this line does not return null for them; one handler instance
        // then serves every device and template in the query.
        AbstractConfigHandler<?> configHandler = ConfigHandlerFactory.getConfigHandler(policyIdentify);

        // An empty deviceId means a site-wide query filtered by device type; a present one narrows
        // the query to that single device.
        if (StringUtil.isStringEmpty(deviceId)) {
            return getAllDeviceCLI(proxyConfigObject, StringUtil.toUpperCase(cliType), configHandler, queryMap);
        } else {
            // A deviceId that is not a UUID yields null rather than an exception.
            if (!CommonUuidUtil.isUuid(deviceId)) {
                return null;
            }
            return getCLIbyDevice(proxyConfigObject, deviceId, policyIdentify, configHandler, queryMap);
        }
    }

    /**
     * 查询所有设备的CLI.
     *
     * @param proxyConfigObject config handler param
     * @param cliType cliType
     * @param configHandler AbstractConfigHandler
     * @param queryMap queryMap
     * @return 所有设备的CLI
     * @throws BaseException baseexception
     */
    private Object getAllDeviceCLI(ConfigObject proxyConfigObject, String cliType,
                                   AbstractConfigHandler<?> configHandler, MultivaluedMap<String, String> queryMap)
            throws BaseException {
        LOGGER.info("get getAllDeviceCLI start.");
        // Every template on this path is cast to ICliConfigBuilder, so a handler without that
        // interface is rejected here before any device is read.
        if (!(configHandler instanceof ICliConfigBuilder)) {
            LOGGER.error("The special CliConfigBuilder is not consiscent!");
            throw new ValidatorException("core.process.com.huawei.campus.configframework.confighandlertypeerror"
                    + ".0302000012");
        }
        // 获取所有配置的设备
        String siteId = proxyConfigObject.getObjectId();
        // Holds only devices of the site whose type equals the upper-cased cliType, with
        // distributed APs already removed.
        List<DeviceEntity> targetDeviceList = getDeviceListByCliType(siteId, cliType);
        Map<String, DataObject> deviceIdToConfigContent = getDeviceIdToConfigContentMap(
                targetDeviceList, cliType);
        List<CliConfig> cliConfigList = new ArrayList<>();
        String tenantId = proxyConfigObject.getTenantId();
        // A single ConfigObject is reused and changed for each device, and it is set on the
        // handler again each time, so filterOldConfig sees the current device's id as the object
        // of type DEVICE.
        ConfigObject configObject = new ConfigObject();
        configObject.setObjectType(EConfigObjectType.DEVICE);
        configObject.setTenantId(tenantId);
        configHandler.setConfigObject(configObject);

        for (DeviceEntity device : targetDeviceList) {
            configObject.setObjectId(device.getId());
            configHandler.setConfigObject(configObject);
            // A device with no stored template gets null from the map, and that null is what
            // filterOldConfig receives.
            DataObject dataObject = configHandler.filterOldConfig(deviceIdToConfigContent.get(device.getId()));
            ((ICliConfigBuilder) configHandler).buildCliConfigList(dataObject, cliConfigList, device, queryMap);
        }

        // Only with queryType "all" is the site template added and the list sorted. Example: two
        // AP devices with one CLI each, plus a site template with one CLI, give three entries
        // ordered by CliConfigCompartor. Without "all" only the two device entries remain, in
        // device order.
        String queryType = queryMap.getFirst("queryType");
        if ("all".equals(queryType)) {
            // 站点模板下的CLI
            String policyIdentify = CliBusinessFactory.INSTANCE.getCliBusiness(cliType).getPolicyIdentify();
            ConfigTemplate siteTemplate = AbstractConfigHandler.getConfig(siteId,
                    EConfigObjectType.DEVICE_GROUP, policyIdentify, tenantId);
            if (siteTemplate != null) {
                // The site template is built with a null device, so its entries carry no device
                // information.
                DataObject dataObject = configHandler.filterOldConfig(siteTemplate.getConfigContent());
                ((ICliConfigBuilder) configHandler).buildCliConfigList(dataObject, cliConfigList, null, queryMap);
            }
            // sort
            if (!CollectionUtil.isCollectionEmpty(cliConfigList)) {
                Collections.sort(cliConfigList, new CliConfigCompartor());
            }
        }

        // The full list is set on the result and then passed with the query map to
        // setPageConfigList, which fills in the result from that list.
        CliBusinessConfig cliBusinessConfigResult = new CliBusinessConfig();
        cliBusinessConfigResult.setCliList(cliConfigList);
        CliCommonUtil.setPageConfigList(cliConfigList, queryMap, cliBusinessConfigResult);
        return cliBusinessConfigResult;
    }

    /**
     * get cli by deviceId.<br>
     *
     * @param proxyConfigObject config handler param
     * @param deviceId deviceId
     * @param policyIdentify the identify
     * @param configHandler configHandler
     * @param queryMap queryMap
     * @return cli config list
     * @throws BaseException baseexception
     */
    private Object getCLIbyDevice(ConfigObject proxyConfigObject, String deviceId, String policyIdentify,
                                  AbstractConfigHandler<?> configHandler, MultivaluedMap<String, String> queryMap)
            throws BaseException {

        // Holds at most two templates, in this order: the device's own template, then the site
        // template when queryType is "all".
        List<ConfigTemplate> configTemplateList = new ArrayList<>();

        // The device template is looked up by deviceId as an object of type DEVICE, under the
        // tenant of the proxy config object.
        ConfigTemplate template = AbstractConfigHandler.getConfig(deviceId,
                EConfigObjectType.DEVICE, policyIdentify, proxyConfigObject.getTenantId());
        if (template != null) {
            configTemplateList.add(template);
        }
        String queryType = queryMap.getFirst("queryType");
        if ("all".equals(queryType)) {
            ConfigTemplate siteTemplate = AbstractConfigHandler.getConfig(proxyConfigObject.getObjectId(),
                    EConfigObjectType.DEVICE_GROUP, policyIdentify, proxyConfigObject.getTenantId());
            if (siteTemplate != null) {
                configTemplateList.add(siteTemplate);
            }
        }

        List<CliConfig> cliConfigList = new ArrayList<>();
        filterCliListByQueryValue(configTemplateList, cliConfigList, configHandler, queryMap);
        // sort
        Collections.sort(cliConfigList, new CliConfigCompartor());
        // Unlike the site-wide path, this path sorts the list on every call, whatever the
        // queryType.
        CliBusinessConfig cliBusinessConfigResult = new CliBusinessConfig();
        cliBusinessConfigResult.setCliList(cliConfigList);
        CliCommonUtil.setPageConfigList(cliConfigList, queryMap, cliBusinessConfigResult);
        return cliBusinessConfigResult;
    }

    /**
     * filter cli list by query conditions.
     *
     * @param configTemplateList config template list
     * @param cliConfigList cli config list
     * @param configHandler configHandler
     * @param queryMap queryMap
     * @throws BaseException baseexception
     */
    private void filterCliListByQueryValue(List<ConfigTemplate> configTemplateList, List<CliConfig> cliConfigList,
                                           AbstractConfigHandler<?> configHandler,
                                           MultivaluedMap<String, String> queryMap) throws BaseException {
        // Without templates the list is left unchanged. Entries come from templates rather than
        // from a DeviceEntity, so the device argument is always null here.
        if (!CollectionUtil.isCollectionEmpty(configTemplateList)) {
            for (ConfigTemplate temp : configTemplateList) {
                DataObject dataObject = configHandler.filterOldConfig(temp.getConfigContent());
                ((ICliConfigBuilder) configHandler).buildCliConfigList(dataObject, cliConfigList, null, queryMap);
            }
        }
    }

    /**
     * 获取deviceIdToConfigContent
     *
     * @param targetDeviceList 设备列表
     * @param cliType cli type
     * @return deviceIdToConfigContent
     */
    private Map<String, DataObject> getDeviceIdToConfigContentMap(List<DeviceEntity> targetDeviceList, String cliType) {
        // Keyed by each template's objectId. Because getTemplates is asked for device ids, the
        // keys match the device.getId() lookups in getAllDeviceCLI.
        Map<String, DataObject> deviceIdToConfigContent = new HashMap<String, DataObject>();
        if (CollectionUtil.isCollectionEmpty(targetDeviceList)) {
            LOGGER.info("get CLi config: device list is empty.");
            return deviceIdToConfigContent;
        }
        LOGGER.info("cliType: {}, deviceList size: {}.", EncodeForLog.encodeForLog(cliType),
                EncodeForLog.encodeForLog(targetDeviceList.size()));
        BusinessConfigTemplateService businessConfigTemplateService =
                SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
        // Without the service bean the map stays empty, so every device then gets a null
        // configuration.
        if (null == businessConfigTemplateService) {
            LOGGER.error("get businessConfigTemplateService error.");
            return deviceIdToConfigContent;
        }
        // get the config templates of the devices
        List<String> objectIds = new ArrayList<>();
        for (DeviceEntity device : targetDeviceList) {
            objectIds.add(String.valueOf(device.getId()));
        }
        List<ConfigTemplate> configTemplateList = businessConfigTemplateService
                .getTemplates(objectIds, CliProxyUtil.getInstance().getPolicyIdentify(cliType));
        if (!CollectionUtil.isCollectionEmpty(configTemplateList)) {
            for (ConfigTemplate temp : configTemplateList) {
                // Null templates are skipped. A second template with the same objectId replaces
                // the earlier one in the HashMap.
                if (null == temp) {
                    continue;
                }
                DataObject dataObject = temp.getConfigContent();
                deviceIdToConfigContent.put(temp.getObjectId(), dataObject);
            }
        }
        // An empty map is logged as an error but returned just like a filled one; callers see no
        // difference.
        if (CollectionUtil.isMapEmpty(deviceIdToConfigContent)) {
            LOGGER.error("failed to get device radio config.");
            return deviceIdToConfigContent;
        }
        return deviceIdToConfigContent;
    }

    /**
     * get device list by site id and cli type.
     *
     * @param siteId site id
     * @param cliType 'AP'、'AR'、'FW'、'LSW'
     * @return device list
     */
    private List<DeviceEntity> getDeviceListByCliType(String siteId, String cliType) {
        // An empty siteId or a null cliType gives null, not an empty list.
        if (StringUtil.isStringEmpty(siteId) || null == cliType) {
            return null;
        }
        List<DeviceEntity> devicesInSite = new ArrayList<>();
        // A null type argument fetches every device of the site, which the loops below then
        // filter.
        List<DeviceEntity> devicesList = AbstractConfigHandler.getDevicesByGroupIdAndTypeFromYaml(siteId, null);
        if (!CollectionUtil.isCollectionEmpty(devicesList)) {
            for (DeviceEntity device : devicesList) {
                // Distributed APs are left out of every result, including the "CLI" case.
                if (!DistriCenterApUtil.isDistriAp(device)) {
                    devicesInSite.add(device);
                }
            }
        }
        //queryAllDeviceCli
        if ("CLI".equals(cliType)) {
            return devicesInSite;
        }
        //get devices by cliType
        List<DeviceEntity> targetDeviceList = new ArrayList<>();
        for (DeviceEntity device : devicesInSite) {
            // The match is exact and case-sensitive. Example: a site with one AP, one AR and one
            // distributed AP gives only the non-distributed AP for "AP", and nothing for "ap".
            if (cliType.equals(device.getType())) {
                targetDeviceList.add(device);
            }
        }
        return targetDeviceList;
    }
}
