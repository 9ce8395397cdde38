/*
 * Static helpers for firewall SSID handling: they check whether a device type supports a policy,
 * look up devices and device models, delete config templates and profile relations, publish
 * config-change messages and build operation-log records. Services come either from
 * SpringBeanFactory or from singleton getInstance accessors. Most lookups turn an unavailable
 * service or a failed result into a BusinessException carrying an i18n code. The log-record
 * builder and its helpers append operation details in a fixed positional order, and the blank
 * padding used for a missing body mirrors that order.
 */
package com.huawei.fw.fwssid.util;

import com.huawei.ap.apssid.SendSsidToAccessCfg;
import com.huawei.campus.acm.configframework.model.ConfigFrameworkLogObject;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.DeviceConfigCapability;
import com.huawei.campus.acm.configtemplate.model.DeviceType;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.acm.configtemplate.model.api.ConfigCapabilityService;
import com.huawei.campus.acm.configtemplate.model.api.NormalizedNodeJsonService;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.profile.rel.IProfileRelApi;
import com.huawei.campus.cfgservice.util.operationlog.OperationLogHelper;
import com.huawei.campus.core.operationcommon.log.util.WriteOperationLogInput;
import com.huawei.campus.core.utils.result.CommonResult;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.profile.config.model.ConfigChangeMsgDmq;
import com.huawei.campus.profile.config.model.FwSsidConfigChangeMsg;
import com.huawei.common.netcfgdmq.NetcfgDmqProducer;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.enterprise.naas.persistence.hibernate.filter.Filter;
import com.huawei.enterprise.naas.persistence.hibernate.filter.FilterUtil;
import com.huawei.fw.fwssid.FwSsidCompartor;
import com.huawei.fw.fwssid.model.FwSsidConfig;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwssid.rev171121.fw.ssids.FwSsid;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ConfigUtil
{
    private static final Logger LOGGER  = LoggerFactory.getLogger(ConfigUtil.class);
    
    private ConfigUtil()
    {
        
    }
    
    /**
     * 判断设备类型是否支持对应的功能点
     * @param type type
     * @param policyIdentify policyIdentify
     * @return boolean
     * @throws BusinessException exception
     */
    public static boolean isDeviceConfigSupportPolicy(String type, String policyIdentify) throws BusinessException
    {
        // An empty type yields an empty set and so returns false without touching the capability
        // service. An unavailable service or an empty capability list propagates as a
        // BusinessException instead of returning false.
        Set<String> deviceCapbility = getCapabilityByDeviceType(type);
        if (CollectionUtil.isCollectionEmpty(deviceCapbility)
                || !deviceCapbility.contains(policyIdentify))
        {
            return false;
        }
        LOGGER.info("[Fwssid]isDeviceConfigSupportPolicy: device type: {} support policy:{}", type, policyIdentify);
        return true;
    }
    
    /**
     * Queries capabilities for a one-element type list and merges the identifiers of every
     * returned capability. It then splits compound entries via getAllSingleCapabilities.
     */
    private static Set<String> getCapabilityByDeviceType(String deviceType) throws BusinessException
    {
        Set<String> capabilitySet = new HashSet<>();
        if (StringUtil.isStringEmpty(deviceType))
        {
            LOGGER.info("[Fwssid]getCapabilityBySiteTemplateType:template type is empty.");
            return capabilitySet;
        }
        
        List<DeviceType> tempTypeList = new ArrayList<DeviceType>();
        DeviceType siteTemplateType = new DeviceType();
        siteTemplateType.setType(deviceType);
        tempTypeList.add(siteTemplateType);
        ConfigCapabilityService configCapabilityService = SpringBeanFactory.getBean(ConfigCapabilityService.class);
        // A missing bean is reported as an abnormal service, with a different code from the
        // empty-result case below.
        if (null == configCapabilityService)
        {
            LOGGER.error("[Fwssid]fail to get capability service.");
            throw new BusinessException("publicinfocode.service.abnormal.0x00c80012");
        }
        
        List<DeviceConfigCapability> configCapabilityList = configCapabilityService.getConfigCapabilits(tempTypeList)
                .getPostCall();
        if (CollectionUtil.isCollectionEmpty(configCapabilityList))
        {
            LOGGER.error("configCapabilityList is null!");
            throw new BusinessException("core.process.com.huawei.campus.configframework.devicegroup.capability.null.0302000005");
        }
        
        for (DeviceConfigCapability deviceConfigCapability : configCapabilityList)
        {
            capabilitySet.addAll(Arrays.asList(deviceConfigCapability.getConfigIdenfies()));
        }
        return getAllSingleCapabilities(capabilitySet);
    }
    
    public static List<DeviceEntity> getAllDevicesBySiteIdAndType(String siteId, String deviceType) throws BusinessException
    {
        LOGGER.debug("getAllDevicesBySiteIdAndType start");
        // The site id is passed as the group id of the device query.
        List<DeviceEntity> devicesByGroupIdAndType = IDeviceApi.getInstance().getDevicesByGroupIdAndType(siteId, deviceType).getData();
        // Returns null rather than an empty list when no device matches, so callers must check for
        // null before iterating.
        if (CollectionUtil.isCollectionEmpty(devicesByGroupIdAndType))
        {
            return null;
        }
        return devicesByGroupIdAndType;
    }
    
    /**
     * Joins every entry with a trailing comma, then splits on the character class of comma and
     * plus, so compound identifiers become separate entries. Example: {"a+b", "c"} gives "a+b,c,"
     * and then {"a", "b", "c"}, because String.split drops the trailing empty piece. An empty
     * input set gives "" and a result holding one empty string.
     */
    public static Set<String> getAllSingleCapabilities(Set<String> capabilitySet)
    {
        LOGGER.debug("getAllSingleCapabilities start");
        StringBuilder strBuilder = new StringBuilder();
        for (String str : capabilitySet)
        {
            strBuilder.append(str);
            strBuilder.append(',');
        }
        
        final String capabilities = strBuilder.toString();
        String[] allCapabilities = capabilities.split("[,+]");
        Set<String> allCapabilitySet = new HashSet<String>();
        allCapabilitySet.addAll(Arrays.asList(allCapabilities));
        return allCapabilitySet;
    }
    
    public static String getAdapterParams(DataObject totalConfig)
    {
        LOGGER.debug("getAdapterParams start");
        // The bean is fetched before the null check and is not itself checked. A null config
        // returns null without using it.
        NormalizedNodeJsonService normalizedNodeJsonService = SpringBeanFactory.getBean(NormalizedNodeJsonService.class);
        // The class name tells the converter which generated container type to serialise
        // totalConfig as.
        return null == totalConfig
                ? null
                : normalizedNodeJsonService.convertTo("org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwssid.rev171121.FwSsids", totalConfig);
    }
    
    public static String getDeviceModelByDeivceId(String deviceId) throws BusinessException
    {
        // The BusinessException thrown for a missing device is itself caught below. Both a missing
        // device and a failed lookup therefore reach the caller with the same code and the
        // original exception as cause, and the missing-device case is logged twice.
        try
        {
            DeviceEntity result = IDeviceApi.getInstance().getDeviceById(deviceId).getData();
            if (result == null)
            {
                LOGGER.error("[Fwssid]getDeviceModelByDeivceId: get radio device list failed.");
                throw new BusinessException("publicinfocode.internal.err.0x00c80018");
            }
            return result.getModel();
        }
        catch (BusinessException e)
        {
            LOGGER.error("[Fwssid]getDeviceModelByDeivceId: get device failed.", e);
            throw new BusinessException("publicinfocode.internal.err.0x00c80018", e);
        }
    }
    
    public static void deleteConfig4Template(String tenantId, List<String> objectIds,
            BusinessConfigTemplateService configTemplateService) throws BusinessException
    {
        // An empty or null id list returns before any service call.
        if (CollectionUtil.isCollectionEmpty(objectIds))
        {
            return;
        }
        List<String> configTemplateIds = new ArrayList<String>();
        
        // 通过模板ID查询关联的配置模板ID
        List<ConfigTemplate> configs = configTemplateService.getTemplates(objectIds, tenantId,
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwssid.rev171121.FwSsids");
        // If no templates are found, nothing is deleted and no error is raised. Otherwise all
        // found templates are deleted in one batch, and a failed result becomes a
        // BusinessException.
        if (!CollectionUtil.isCollectionEmpty(configs))
        {
            for (ConfigTemplate config : configs)
            {
                configTemplateIds.add(config.getId());
            }
            LOGGER.info("[deleteSiteTemplateAndRelation] configTemplateIds = {}.", configTemplateIds);
            // 批量删除配置模板
            CommonResult<ConfigTemplate> deleteResult = configTemplateService.deleteTemplate(configTemplateIds);
            if (!deleteResult.isSuccess())
            {
                throw new BusinessException("publicinfocode.internal.err.0x00c80018");
            }
        }
    }
    
    public static String getMessage(String message)
    {
        LOGGER.debug("getMessage start");
        return MessageUtil.getMessage(message);
    }
    
    public static void sortSsid(List<FwSsid> fwSsidList)
    {
        LOGGER.debug("sortSsid start");
        FwSsidCompartor fwSsidConfigCompartor = new FwSsidCompartor();
        // Sorts the caller's list in place, so the list must be mutable; Collections.sort rejects
        // an unmodifiable list with UnsupportedOperationException.
        Collections.sort(fwSsidList, fwSsidConfigCompartor);
    }
   
    public static void sendDmqToAccessCfg(DataObject oldConfig, ConfigTemplate configTemplate, ConfigObject configObject) throws BaseException
    {
        LOGGER.debug("sendDmqToAccessCfg start");
        FwSsidConfigChangeMsg.FwSsidConfigChangeInfo fwSsidConfig = DataConvertUtil.convertToFwSsidChange(oldConfig, configTemplate);
        // A null change info means nothing is sent and no site-template forwarding happens.
        if (null != fwSsidConfig)
        {
            // The message names the tenant, the object type and exactly one object id, with the
            // change info nested in BusinessConfigInfo.
            ConfigChangeMsgDmq.ConfigChangeMsg.Builder builder = ConfigChangeMsgDmq.ConfigChangeMsg.newBuilder();
            builder.setPolicyType(ConfigChangeMsgDmq.ConfigChangeMsg.PolicyType.FwSsid);
            builder.setTenantId(configObject.getTenantId());  
            builder.setObjectType(configObject.getObjectType().getValue());
            builder.addObjectIdList(configObject.getObjectId());
            ConfigChangeMsgDmq.BusinessConfigInfo.Builder businessConfigBuilder = ConfigChangeMsgDmq.BusinessConfigInfo.newBuilder();
            businessConfigBuilder.setFwSsidConfigChangeInfo(fwSsidConfig);
            builder.setBusinessConfigInfo(businessConfigBuilder.build());
            // The serialised message bytes go to the netcfg config topic first. Only then, for
            // site-template objects, is the same builder passed on so the SSID change also reaches
            // access configuration.
            NetcfgDmqProducer.getInstance().sendMessage("topic_campus_netcfg_config", builder.build().toByteArray());
            if (EConfigObjectType.SITETEMPLATE.getValue().equals(builder.getObjectType()))
            { 
                SendSsidToAccessCfg.sendSsidToAccessCfg(configTemplate, configObject.getTenantId(), builder);
            }
            LOGGER.info("[FwSsidHandler] send dmq end!");
        }
    }
    
    public static void deleteProfileRel(List<String> ids, String siteId) throws BusinessException
    {
        LOGGER.debug("deleteProfileRel start");
        // Nothing is deleted for an empty or null id list. Otherwise the filters select relations
        // of this site whose policy id is among ids, with policy identify fwssid and profile type
        // Radius_Server.
        if (!CollectionUtil.isCollectionEmpty(ids))
        {
            List<Filter> filters = new ArrayList<Filter>();
            FilterUtil.setEqFilter("objectId", siteId, filters);
            FilterUtil.setInFilter("policyId", ids, filters);
            FilterUtil.setEqFilter("policyIdentify", "fwssid", filters);
            FilterUtil.setEqFilter("profiletype", "Radius_Server", filters);
            IProfileRelApi.getInstance().deleteProfileRelEntityByFilter(filters);
        }
    }
    
    
    /**
     * Starts with the create key and log id, and switches both to the update pair only when
     * northboundObject is a FwSsidConfig with a non-null id. Any other object, including null,
     * leaves body null, so the details get blank padding.
     */
    public static ConfigFrameworkLogObject getConfigFrameworkLogObjects(String objectId, Object northboundObject, BaseException exception,String objectType,String objName)
    {
        ConfigFrameworkLogObject logObject = new ConfigFrameworkLogObject();
        logObject.setOperationObjectKey("log.operation.configframework.fwssid.object");
        logObject.setLogId("01:73:10:38");
        logObject.setOperationKey("log.operation.configframework.config.fwssid.create");
        FwSsidConfig body = null;
        if (northboundObject instanceof FwSsidConfig)
        {
            body = (FwSsidConfig) northboundObject;
            if (null != body.getId())
            {
                logObject.setOperationKey("log.operation.configframework.config.fwssid.update");
                logObject.setLogId("01:73:10:39");
            }
        }
        
        logObject.setLevel(WriteOperationLogInput.Level.WARNING);
        logObject.setServiceNameKey("log.operation.netconfcommon.config.service");
        List<String> operationDetail = new ArrayList<>();
        
        addDetails(objectType, objectId, body, objName, operationDetail);
        
        OperationLogHelper.setErrorDetail(exception, logObject , operationDetail);
        logObject.setOperationDetails(operationDetail);
        return logObject;
    }
    
    /**
     * Appends the name, id and type, then exactly ten body entries: name, enable, radios, VLAN id,
     * hidden flag, max users and the four auth entries from fillSsidAuth. An empty radio list and
     * a null max user count become empty strings, so later positions do not shift.
     */
    private static void addDetails(String objectType, String objectId, FwSsidConfig body, String objectName,
            List<String> operationDetail)
    {
        LOGGER.debug("addDetails start");
        operationDetail.add(objectName);
        operationDetail.add(objectId);
        operationDetail.add(objectType);
        
        if (null == body)
        {
            // These ten blanks match the ten body entries added below. Any change to those entries
            // needs the same change here to keep later positions aligned.
            String[] spaceParams = new String[10];
            Arrays.fill(spaceParams, "");
            operationDetail.addAll(Arrays.asList(spaceParams));
            return;
        }
 
        operationDetail.add(body.getName());
        operationDetail.add(String.valueOf(body.isEnable()));
        if (!CollectionUtil.isCollectionEmpty(body.getRelativeRadios()))
        {
            operationDetail.add(body.getRelativeRadios().toString());
        }
        else
        {
            operationDetail.add("");
        }
        operationDetail.add(String.valueOf(body.getVlanId()));
        operationDetail.add(String.valueOf(body.isHidedEnable()));
        if (body.getMaxUserNumber() != null)
        {
            operationDetail.add(String.valueOf(body.getMaxUserNumber()));
        }
        else
        {
            operationDetail.add("");
        }
        
        //Ssid auth
        fillSsidAuth(body, operationDetail);
    }

    /**
     * Always appends exactly four entries: mode, dot1x encryption type, key type and RADIUS
     * template name. Each becomes an empty string when the auth, the value or the radius is null.
     * The psk encryption type, dot1x auth type and key are not logged.
     */
    private static void fillSsidAuth(FwSsidConfig body, List<String> operationDetail)
    {
        if (body.getFwSsidAuth() == null)
        {
            operationDetail.add("");
            operationDetail.add("");
            operationDetail.add("");
            operationDetail.add("");
        }
        else
        {
            if (body.getFwSsidAuth().getMode() != null)
            {
                operationDetail.add(body.getFwSsidAuth().getMode());
            }
            else
            {
                operationDetail.add("");
            }
            if (body.getFwSsidAuth().getDot1xEncryptType() != null)
            {
                operationDetail.add(body.getFwSsidAuth().getDot1xEncryptType());
            }
            else
            {
                operationDetail.add("");
            }
            if (body.getFwSsidAuth().getSecurityKeyType() != null)
            {
                operationDetail.add(body.getFwSsidAuth().getSecurityKeyType());
            }
            else
            {
                operationDetail.add("");
            }
            if (body.getFwSsidAuth().getRadius() != null)
            {
                if (body.getFwSsidAuth().getRadius().getRadiusTemplateName() != null)
                {
                    operationDetail.add(String.valueOf(body.getFwSsidAuth().getRadius().getRadiusTemplateName()));
                }
                else
                {
                    operationDetail.add("");
                }
            }
            else
            {
                operationDetail.add("");
            }
        }
    }
    
    /**
     * 生成32位uuid
     * @return String
     */
    public static String generateUuid()
    {
        LOGGER.debug("generateUuid start");
        UUID uuid = UUID.randomUUID();
        // Example: the canonical form has 36 characters including four hyphens, and removing the
        // hyphens leaves 32 hex characters.
        return uuid.toString().replaceAll("-", "");
    }
    
    public static UUID uuidFromString(String string)
    {
        LOGGER.debug("uuidFromString start");
        // Expects the hyphenated canonical form. UUID.fromString throws IllegalArgumentException
        // on anything it can't parse, including the hyphen-free strings returned by generateUuid.
        return UUID.fromString(string);
    }
}
