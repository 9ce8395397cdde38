/*
 * Turns one group radio update into three operation-log records, one each for the basic settings,
 * the 2.4G settings and the 5G settings, and copies time-range profile bindings onto a site
 * template. convertToSegmentLogObject builds a shared prefix of object name, id and type. It gives
 * each of the three converters its own copy of that prefix. Each converter appends its parameter
 * values in a fixed order, adds the error detail, marks success or failure from the exception, and
 * attaches the list. copyTimeTemplateRel is separate: it queries binding entities by filter,
 * rewrites their ids and targets, and saves them.
 */
package com.huawei.ap.groupradio.util;

import com.huawei.ap.groupradio.model.GroupRadioConfig;
import com.huawei.campus.acm.configframework.model.ConfigFrameworkLogObject;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.cfgservice.spi.profile.rel.IProfileRelApi;
import com.huawei.campus.cfgservice.spi.profile.rel.model.ProfileRelEntity;
import com.huawei.campus.cfgservice.util.operationlog.OperationLogHelper;
import com.huawei.campus.core.operationcommon.log.util.WriteOperationLogInput;
import com.huawei.common.commonutil.ConfigStringUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.enterprise.naas.persistence.hibernate.filter.Filter;
import com.huawei.enterprise.naas.persistence.hibernate.filter.FilterUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Description: Radio 操作日志转化工具
 *
 */
public final class GroupRadioHandlerUtil {

    private static final Logger LOGGER = LoggerFactory.getLogger(GroupRadioHandlerUtil.class);

    /**
     * Always used as the profileType filter in copyTimeTemplateRel, so only time-range bindings
     * are copied.
     */
    private static final String TIME_RANGE_PROFILE_TYPE = "timerange";

    /**
     * Every member is static, so the class is never instantiated.
     */
    private GroupRadioHandlerUtil() {
    }

    /**
     * 操作日志转化工具
     *
     * @param object 配置对象
     * @param objectId 绑定对象ID
     * @param objectName 绑定对象名称
     * @param northboundObject amp北向对象
     * @param exception 抛出异常
     * @return 操作日志列表
     */
    public static List<ConfigFrameworkLogObject> convertToSegmentLogObject(
        ConfigObject object, String objectId, String objectName, Object northboundObject, BaseException exception) {
        LOGGER.info("start to convertToSegmentLogObject.");
        // A null or non-GroupRadioConfig northbound object fails instanceof and yields an empty
        // list, not null, so callers write no records.
        if (!(northboundObject instanceof GroupRadioConfig)) {
            return new ArrayList<>();
        }
        // The object and its object type must be non-null here, or toString throws
        // NullPointerException.
        String objectTypeParam = object.getObjectType().toString();
        // Only "DEVICE_GROUP" is renamed, to "site"; every other type is logged as its own string
        // form.
        String objectType = "DEVICE_GROUP".equals(objectTypeParam) ? "site" : objectTypeParam;

        // These three entries sit at positions 0 to 2 of every record's detail list, and each
        // converter's parameter values start at position 3.
        List<String> operationDetail = new ArrayList<>();
        operationDetail.add(objectName);
        operationDetail.add(objectId);
        operationDetail.add(objectType);

        List<ConfigFrameworkLogObject> configFrameworkLogObjects = new ArrayList<>();
        // Each converter below gets a fresh copy of the prefix because it appends to the list it
        // is given. With one shared list, the 5G record would also carry the basic and 2.4G
        // values.
        GroupRadioConfig groupRadioConfig = (GroupRadioConfig) northboundObject;
        // 基础配置
        configFrameworkLogObjects.add(convertBasicConfiguration2LogObject(new ArrayList<>(operationDetail),
            groupRadioConfig, exception));
        // 2.4G及5G Profile配置
        configFrameworkLogObjects.add(convert2dot4GConfiguration2LogObject(new ArrayList<>(operationDetail),
            groupRadioConfig, exception));
        configFrameworkLogObjects.add(convert5GConfiguration2LogObject(new ArrayList<>(operationDetail),
            groupRadioConfig, exception));
        // When the input is a GroupRadioConfig, the list always holds exactly three records, in
        // the order basic, 2.4G, 5G.
        return configFrameworkLogObjects;
    }

    /**
     * 转换Radio基础配置到日志对象
     *
     * @param operationDetail 操作细节列表
     * @param groupRadioConfig 配置对象
     * @param exception 异常为null，则成功，否则失败
     * @return 操作日志对象
     */
    private static ConfigFrameworkLogObject convertBasicConfiguration2LogObject(List<String> operationDetail,
        GroupRadioConfig groupRadioConfig, BaseException exception) {
        LOGGER.info("start to convert basic radio configuration to log object.");
        ConfigFrameworkLogObject logObject = new ConfigFrameworkLogObject();
        logObject.setOperationObjectKey("log.operation.configframework.apradio.object");
        // The three converters share the object, operation and service keys, and differ only in
        // this log id and the values they append.
        logObject.setLogId("01:73:10:0c");
        logObject.setOperationKey("log.operation.configframework.groupradio.update");
        logObject.setServiceNameKey("log.operation.configframework.config.service");

        // Appends the 30 basic values after the three-entry prefix, before the error detail is
        // applied.
        basicOperationDetail(operationDetail, groupRadioConfig);

        // Runs after the parameter values are in the list and before the list is attached, in the
        // same order as the other two converters.
        OperationLogHelper.setErrorDetail(exception, logObject, operationDetail);
        // The result depends only on whether an exception was passed, not on its type.
        setLogResult(exception, logObject);
        logObject.setOperationDetails(operationDetail);
        return logObject;
    }

    /**
     * 转换Radio 2.4G Profile配置到日志对象
     *
     * @param operationDetail 操作细节列表
     * @param groupRadioConfig 配置对象
     * @param exception 抛出异常
     * @return 操作日志对象
     */
    private static ConfigFrameworkLogObject convert2dot4GConfiguration2LogObject(List<String> operationDetail,
        GroupRadioConfig groupRadioConfig, BaseException exception) {
        LOGGER.info("start to convert 2.4g profile radio configuration to log object.");
        ConfigFrameworkLogObject logObject = new ConfigFrameworkLogObject();
        logObject.setOperationObjectKey("log.operation.configframework.apradio.object");
        // This id marks the 2.4G record; the other keys match the basic record.
        logObject.setLogId("01:73:10:0d");
        logObject.setOperationKey("log.operation.configframework.groupradio.update");
        logObject.setServiceNameKey("log.operation.configframework.config.service");

        // Appends the 17 2.4G values after the prefix.
        profile2Dot4GOperationDetail(operationDetail, groupRadioConfig);

        OperationLogHelper.setErrorDetail(exception, logObject, operationDetail);
        logObject.setOperationDetails(operationDetail);
        setLogResult(exception, logObject);
        return logObject;
    }

    /**
     * 转换Radio 5G Profile配置到日志对象
     *
     * @param operationDetail 操作细节列表
     * @param groupRadioConfig 配置对象
     * @param exception 抛出异常
     * @return 操作日志对象
     */
    private static ConfigFrameworkLogObject convert5GConfiguration2LogObject(List<String> operationDetail,
        GroupRadioConfig groupRadioConfig, BaseException exception) {
        LOGGER.info("start to convert 5g profile radio configuration to log object.");
        ConfigFrameworkLogObject logObject = new ConfigFrameworkLogObject();
        logObject.setOperationObjectKey("log.operation.configframework.apradio.object");
        // This id marks the 5G record.
        logObject.setLogId("01:73:10:0e");
        logObject.setOperationKey("log.operation.configframework.groupradio.update");
        logObject.setServiceNameKey("log.operation.configframework.config.service");

        // Appends 21 values: 20 fields, with the antenna mode taking two entries.
        profile5GOperationDetail(operationDetail, groupRadioConfig);

        OperationLogHelper.setErrorDetail(exception, logObject, operationDetail);
        logObject.setOperationDetails(operationDetail);
        setLogResult(exception, logObject);
        return logObject;
    }

    /**
     * 设置日志结果：失败或成功
     *
     * @param exception exception
     * @param logObject logObject
     */
    private static void setLogResult(BaseException exception, ConfigFrameworkLogObject logObject) {
        // Null means the update succeeded. Any non-null exception marks the record FAILURE.
        if (null != exception) {
            logObject.setLogResult(WriteOperationLogInput.Result.FAILURE);
        } else {
            logObject.setLogResult(WriteOperationLogInput.Result.SUCCESSFUL);
        }
    }

    /**
     * 基础配置参数转化
     *
     * @param operationDetail 操作细节列表
     * @param groupRadioConfig 配置对象
     */
    private static void basicOperationDetail(List<String> operationDetail, GroupRadioConfig groupRadioConfig) {
        // Values are identified only by their position in the list. Reordering, inserting or
        // removing an add shifts every later value into a different slot.
        LOGGER.info("start to convert basic configuration log detail.");
        // A new formatter is created on each call; it is used only for the EDCA client value
        // below.
        WmmEdcaClient2Format wmmEdcaClient2Format = new WmmEdcaClient2Format();
        // String getters are added as they are, which may be null. Non-String values go through
        // ConfigStringUtil.valueOf.
        operationDetail.add(groupRadioConfig.getCountryCode());
        operationDetail.add(groupRadioConfig.getTimeTemplateId());
        operationDetail.add(groupRadioConfig.getCalibrate());
        operationDetail.add(groupRadioConfig.getDcaStartTime());
        operationDetail.add(ConfigStringUtil.valueOf(groupRadioConfig.getDcaInterval()));
        operationDetail.add(groupRadioConfig.getCalibratePolicy());
        operationDetail.add(ConfigStringUtil.valueOf(groupRadioConfig.getReferenceDataAnalysis()));
        operationDetail.add(ConfigStringUtil.valueOf(groupRadioConfig.getSelfCalibrate()));
        operationDetail.add(groupRadioConfig.getMode());
        operationDetail.add(ConfigStringUtil.valueOf(groupRadioConfig.getBeaconCycle()));
        operationDetail.add(groupRadioConfig.getRtsCtsMode());
        operationDetail.add(ConfigStringUtil.valueOf(groupRadioConfig.getRtsctsThreshold()));
        operationDetail.add(ConfigStringUtil.valueOf(groupRadioConfig.getAirTimeFairSchedule()));
        operationDetail.add(ConfigStringUtil.valueOf(groupRadioConfig.getPowerAutoAdjust()));
        operationDetail.add(ConfigStringUtil.valueOf(groupRadioConfig.getBeamforming()));
        operationDetail.add(ConfigStringUtil.valueOf(groupRadioConfig.getDynamicSwitch()));
        operationDetail.add(ConfigStringUtil.valueOf(groupRadioConfig.getSmartRoam()));
        operationDetail.add(ConfigStringUtil.valueOf(groupRadioConfig.getChannelMonitor()));
        operationDetail.add(ConfigStringUtil.valueOf(groupRadioConfig.getSpectrumAnalysis()));
        operationDetail.add(ConfigStringUtil.valueOf(groupRadioConfig.getScanDuration()));
        operationDetail.add(ConfigStringUtil.valueOf(groupRadioConfig.getScanInterval()));
        operationDetail.add(ConfigStringUtil.valueOf(groupRadioConfig.getScanChannel()));
        operationDetail.add(ConfigStringUtil.valueOf(groupRadioConfig.getWmmMode()));
        // The EDCA client setting is rendered to text by the formatter rather than by valueOf.
        operationDetail.add(wmmEdcaClient2Format.convertEdcaClient2Format(groupRadioConfig.getEdcaClient()));
        operationDetail.add(ConfigStringUtil.valueOf(groupRadioConfig.getBeEdcaMode()));
        operationDetail.add(ConfigStringUtil.valueOf(groupRadioConfig.getBeEdcaThreshold()));
        operationDetail.add(ConfigStringUtil.valueOf(groupRadioConfig.getMediaEdcaMode()));
        operationDetail.add(ConfigStringUtil.valueOf(groupRadioConfig.getMediaVideoThreshold()));
        operationDetail.add(ConfigStringUtil.valueOf(groupRadioConfig.getMediaVoiceThreshold()));
        operationDetail.add(groupRadioConfig.getWmmScene());
    }

    /**
     * 2.4G配置参数转化
     *
     * @param operationDetail 操作细节列表
     * @param groupRadioConfig 配置对象
     */
    private static void profile2Dot4GOperationDetail(List<String> operationDetail, GroupRadioConfig groupRadioConfig) {
        LOGGER.info("start to convert 2.4g profile configuration log detail.");
        // Appends 17 values in fixed order. As with the basic list, only position identifies each
        // value.
        operationDetail.add(groupRadioConfig.getDca2gChannelSet());
        operationDetail.add(groupRadioConfig.getGuardInterval2dot4Mode());
        operationDetail.add(groupRadioConfig.getGuardIntervalModeDot11ax2g());
        operationDetail.add(ConfigStringUtil.valueOf(groupRadioConfig.getTpc2gMaxTxPwr()));
        operationDetail.add(ConfigStringUtil.valueOf(groupRadioConfig.getTpc2gMinTxPwr()));
        operationDetail.add(ConfigStringUtil.valueOf(groupRadioConfig.getUca2gClientEnable()));
        operationDetail.add(ConfigStringUtil.valueOf(groupRadioConfig.getAccess2gThrehold()));
        operationDetail.add(ConfigStringUtil.valueOf(groupRadioConfig.getReachthresHold2G()));
        operationDetail.add(ConfigStringUtil.valueOf(groupRadioConfig.getTpc2gCoverageThreshold()));
        operationDetail.add(groupRadioConfig.getRadio2gMulticastRate());
        operationDetail.add(groupRadioConfig.getRadio2gBaseRate());
        operationDetail.add(groupRadioConfig.getRadio2gSupportRate());
        operationDetail.add(ConfigStringUtil.valueOf(groupRadioConfig.getEnableFlag2g()));
        operationDetail.add(ConfigStringUtil.valueOf(groupRadioConfig.getFlexibleRadio()));
        operationDetail.add(ConfigStringUtil.valueOf(groupRadioConfig.getUtmostPower2g()));
        operationDetail.add(ConfigStringUtil.valueOf(groupRadioConfig.getScanSwitch()));
        operationDetail.add(ConfigStringUtil.valueOf(groupRadioConfig.getVipUser2dot4ModeUserDefine()));
    }

    /**
     * 5G配置参数转化
     *
     * @param operationDetail 操作细节列表
     * @param groupRadioConfig 配置对象
     */
    private static void profile5GOperationDetail(List<String> operationDetail, GroupRadioConfig groupRadioConfig) {
        LOGGER.info("start to convert 5g profile configuration log detail.");
        // Appends 21 values in fixed order; the antenna mode adds two of them.
        operationDetail.add(groupRadioConfig.getDcaBandwidth());
        operationDetail.add(groupRadioConfig.getDca5gChannelSet());
        operationDetail.add(groupRadioConfig.getRadio5gBaseRate());
        operationDetail.add(groupRadioConfig.getRadio5gSupportRate());
        operationDetail.add(groupRadioConfig.getGuardInterval5Mode());
        operationDetail.add(groupRadioConfig.getGuardIntervalModeDot11ax5g());
        operationDetail.add(ConfigStringUtil.valueOf(groupRadioConfig.getTpc5gMaxTxPwr()));
        operationDetail.add(ConfigStringUtil.valueOf(groupRadioConfig.getTpc5gMinTxPwr()));
        operationDetail.add(ConfigStringUtil.valueOf(groupRadioConfig.getUca5gClientEnable()));
        operationDetail.add(ConfigStringUtil.valueOf(groupRadioConfig.getAccess5gThrehold()));
        operationDetail.add(ConfigStringUtil.valueOf(groupRadioConfig.getReachthresHold5G()));
        operationDetail.add(ConfigStringUtil.valueOf(groupRadioConfig.getTpc5gCoverageThreshold()));
        operationDetail.add(ConfigStringUtil.valueOf(groupRadioConfig.getRadio5gVhtAMsduEnable()));
        operationDetail.add(ConfigStringUtil.valueOf(groupRadioConfig.getRadio5gMaxFrameNum()));
        operationDetail.add(ConfigStringUtil.valueOf(groupRadioConfig.getRadio5gMulticastRate()));
        operationDetail.add(ConfigStringUtil.valueOf(groupRadioConfig.getEnableFlag5g()));
        operationDetail.add(ConfigStringUtil.valueOf(groupRadioConfig.getUtmostPower5g()));
        // The antenna mode is converted to a string first and then expanded into two entries:
        // English text, then Chinese text.
        addAntennaModeLog(operationDetail, ConfigStringUtil.valueOf(groupRadioConfig.getAntennaMode()));
        operationDetail.add(ConfigStringUtil.valueOf(groupRadioConfig.getScanSwitch5g()));
        operationDetail.add(ConfigStringUtil.valueOf(groupRadioConfig.getVipUser5ModeUserDefine()));
    }

    /**
     * 转换天线模式日志
     *
     * @param operationDetail 操作细节列表
     * @param antennaMode 天线模式
     */
    private static void addAntennaModeLog(List<String> operationDetail, String antennaMode) {
        // All four texts are looked up on every call, even though at most two are used.
        String omniDirectionAntennaEn = MessageUtil.getMessage(
            "com.huawei.campus.parameter.omni.direction.antenna.mode", Locale.US);
        String omniDirectionAntennaCn = MessageUtil.getMessage(
            "com.huawei.campus.parameter.omni.direction.antenna.mode", Locale.CHINA);
        String directionAntennaEn = MessageUtil.getMessage(
            "com.huawei.campus.parameter.direction.antenna.mode", Locale.US);
        String directionAntennaCn = MessageUtil.getMessage(
            "com.huawei.campus.parameter.direction.antenna.mode", Locale.CHINA);
        // For example, "omnidirection" adds the US then the CHINA omni-directional text, and
        // "direction" adds the directional pair. Any other value, including whatever valueOf
        // returns for a missing mode, is added twice unchanged, so exactly two entries are always
        // appended.
        if ("omnidirection".equals(antennaMode)) {
            operationDetail.add(omniDirectionAntennaEn);
            operationDetail.add(omniDirectionAntennaCn);
        } else if ("direction".equals(antennaMode)) {
            operationDetail.add(directionAntennaEn);
            operationDetail.add(directionAntennaCn);
        } else {
            operationDetail.add(antennaMode);
            operationDetail.add(antennaMode);
        }
    }

    /**
     * 设备云站点复制更新模板绑定关系
     *
     * @param objectId 绑定关系的对象id 为空则不拼接此条件
     * @param objectType 绑定关系的对象type 为空则不拼接此条件
     * @param tenantId 租户id 为空则不拼接此条件
     * @param policyId 策略id 为空则不拼接此条件
     * @param siteTemplateId 站点模板id
     * @throws BusinessException 异常信息
     */
    public static void copyTimeTemplateRel(String objectId, String objectType, String tenantId, String policyId,
        String siteTemplateId) throws BusinessException {
        // The policyIdentify and profileType conditions are always applied. Each of the other four
        // is added only when its argument is non-empty, so empty arguments widen the query. For
        // example, passing only tenantId gives three conditions.
        List<Filter> filters = new ArrayList<>();
        FilterUtil.setEqFilter("policyIdentify", "groupradio", filters);
        FilterUtil.setEqFilter("profileType", TIME_RANGE_PROFILE_TYPE, filters);
        if (StringUtil.isNotEmpty(objectId)) {
            FilterUtil.setEqFilter("objectId", objectId, filters);
        }
        if (StringUtil.isNotEmpty(objectType)) {
            FilterUtil.setEqFilter("objectType", objectType, filters);
        }
        if (StringUtil.isNotEmpty(tenantId)) {
            FilterUtil.setEqFilter("tenantId", tenantId, filters);
        }
        if (StringUtil.isNotEmpty(policyId)) {
            FilterUtil.setEqFilter("policyId", policyId, filters);
        }

        IProfileRelApi relService = IProfileRelApi.getInstance();
        // The binding entities that match all of the filters are fetched.
        List<ProfileRelEntity> profileList = relService.queryForProfileRefEntity(filters);

        // 如果通过绑定关系查询当前时间段对象不为空，则复制到站点模板
        LOGGER.info("profileList is not null,begin to change! The size is {}", profileList.size());
        // With no matching bindings, nothing is saved.
        if (!CollectionUtil.isCollectionEmpty(profileList)) {
            for (ProfileRelEntity relEntity : profileList) {
                // The queried entities are modified in place. Each gets a new random id, and both
                // its object id and policy id become siteTemplateId, so the saved entities point
                // at the site template.
                relEntity.setId(UUID.randomUUID().toString());
                relEntity.setObjectId(siteTemplateId);
                relEntity.setPolicyId(siteTemplateId);
            }
            // All rewritten entities are saved in a single call.
            relService.saveProfileRelEntitys(profileList);
        }
    }
}
