/*
 * Links an SSID policy to its time-range templates and copies template schedules into SSID config
 * builders. updateTimeTemplateRel rewrites the relation records: it deletes this policy's
 * timerange relations on the config object, then saves one record for the SSID-level template and
 * one per rate-limit time range. updateTimeRange and updateTerminalTimeRange load templates by id,
 * check tenant rights in getSsidDayTimingList, and turn each day timing into an SsidDayTiming
 * entry on the builder. updateTerminalTimeRange also marks each rate-limit entry as Replace and
 * passes the new list and the old SSIDs to TimeTemplateUtilHelper.
 */
package com.huawei.ap.apssid;

import com.huawei.ap.apssid.model.ApSsidConfig;
import com.huawei.ap.apssid.model.policycontrol.TimeRange;
import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.configframework.model.ConfigFrameException;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.cfgservice.spi.profile.rel.IProfileRelApi;
import com.huawei.campus.cfgservice.spi.profile.rel.model.ProfileRelEntity;
import com.huawei.campus.cfgservice.spi.timerange.ITimeRangeApi;
import com.huawei.campus.cfgservice.spi.timerange.model.DayTimingEntity;
import com.huawei.campus.cfgservice.spi.timerange.model.TimeRangeEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.persistence.hibernate.filter.Filter;
import com.huawei.enterprise.naas.persistence.hibernate.filter.FilterUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.Ssid;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.SsidBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.SsidPolicyBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.TimingCutoffBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.ssid.policy.TerminalRateLimit;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.ssid.policy.TerminalRateLimitBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.ssid.policy.terminal.rate.limit.TimeRangeLimit;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.ssid.policy.terminal.rate.limit.TimeRangeLimitBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.day.timing.SsidDayTiming;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.day.timing.SsidDayTimingBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * SSID时间模板工具类
 */
public final class TimeTemplateUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(TimeTemplateUtil.class);

    /**
     * Policy identify values that separate the SSID-level template relation from the rate-limit
     * relations; both use the profile type "timerange".
     */
    private static final String POLICYIDENTIFIER_APSSID = "apssid";

    private static final String POLICYIDENTIFIER_APSSID_RATE_LIMIT = "apssid_ratelimit";

    /** 管理员Id */
    private static final String ADMIN_ID = "00000000-0000-0000-0000-000000000000";

    /**
     * Private constructor blocks instantiation, since every member is static.
     */
    private TimeTemplateUtil() {
    }

    /**
     * 新增或者修改的时候建立或者修改对应关系表
     *
     * @param apSsidConfig SSID
     * @param configObject ap
     * @throws BusinessException 业务异常
     */
    public static void updateTimeTemplateRel(ApSsidConfig apSsidConfig, ConfigObject configObject)
            throws BusinessException {
        // The SSID id serves as the relation's policy id.
        final String policyId = apSsidConfig.getId();
        final String profileId = apSsidConfig.getTimeTemplateId();
        LOGGER.info("updateTimeTemplateRel policyId:{}, profileId:{}", policyId, profileId);
        ProfileRelEntity entity;
        // 1. 删除时间模板关系表，获取策略列表
        if (!StringUtil.isStringEmpty(policyId)) {
            List<Filter> filters = new ArrayList<>();
            FilterUtil.setEqFilter("policyid", policyId, filters);
            FilterUtil.setEqFilter("profiletype", "timerange", filters);
            FilterUtil.setEqFilter("objectId", configObject.getObjectId(), filters);
            FilterUtil.setEqFilter("objectType", configObject.getObjectType().getValue(),
                    filters);
            IProfileRelApi.getInstance().deleteProfileRelEntityByFilter(filters);
        }
        // 2. 更新时间模板关系表
        if (!StringUtil.isStringEmpty(profileId)) {
            entity = new ProfileRelEntity();
            entity.setId(UUID.randomUUID().toString());
            entity.setTenantId(configObject.getTenantId());
            entity.setProfileId(profileId);
            entity.setProfileType("timerange");
            entity.setObjectId(configObject.getObjectId());
            entity.setObjectType(configObject.getObjectType().getValue());
            entity.setPolicyId(policyId);
            entity.setPolicyIdentify(POLICYIDENTIFIER_APSSID);
            IProfileRelApi.getInstance().saveProfileRel(entity);
        }

        // 3. 处理限速时间模板
        List<TimeRange> timeRanges = getTimeRange(apSsidConfig);
        // One record is saved per time range in a single batch; two ranges that use the same
        // template give two records.
        if (!CollectionUtil.isCollectionEmpty(timeRanges)) {
            List<ProfileRelEntity> profileRelEntitieList = new ArrayList<>();
            for (TimeRange timeRange : timeRanges) {
                ProfileRelEntity profileRelEntity = new ProfileRelEntity();
                profileRelEntity.setId(UUID.randomUUID().toString());
                profileRelEntity.setPolicyId(policyId);
                profileRelEntity.setTenantId(configObject.getTenantId());
                profileRelEntity.setProfileId(timeRange.getTimeTemplateId());
                profileRelEntity.setProfileType("timerange");
                profileRelEntity.setObjectId(configObject.getObjectId());
                profileRelEntity.setObjectType(configObject.getObjectType().getValue());
                profileRelEntity.setPolicyIdentify(POLICYIDENTIFIER_APSSID_RATE_LIMIT);
                profileRelEntitieList.add(profileRelEntity);
            }
            IProfileRelApi.getInstance().saveProfileRelEntitys(profileRelEntitieList);
        }
    }

    /**
     * Returns null when there is no policy or no rate limit; the caller treats null like an empty
     * list.
     */
    private static List<TimeRange> getTimeRange(ApSsidConfig apSsidConfig) {
        if (apSsidConfig.getSsidPolicy() == null || apSsidConfig.getSsidPolicy().getTerminalRateLimit() == null) {
            return null;
        }
        return apSsidConfig.getSsidPolicy().getTerminalRateLimit().getTimeRange();
    }

    /**
     * 生成时间模板配置
     *
     * @param timeTemplateId 时间模板id
     * @param newApSsid 新的ssid
     * @param apTenantId 租户id
     * @throws BusinessException 业务异常
     * @throws ValidatorException 校验异常
     * @throws ConfigFrameException 配置框架异常
     */
    public static void updateTimeRange(String timeTemplateId, SsidBuilder newApSsid, String apTenantId)
            throws BusinessException, ValidatorException, ConfigFrameException {
        LOGGER.info("convertToChangeConfig begin getSingleTimeTemplate {} ", timeTemplateId);
        // A null id leaves the builder unchanged and makes no service call.
        if (null == timeTemplateId) {
            return;
        }

        TimeRangeEntity timeRangeEntity = ITimeRangeApi.getInstance().getSingleTimeTemplate(timeTemplateId);
        if (timeRangeEntity == null) {
            // An unknown template id fails with the id as the message argument, and the builder
            // stays untouched.
            throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014",
                    new String[]{timeTemplateId});
        }
        List<SsidDayTiming> ssidDayTimingList = getSsidDayTimingList(timeRangeEntity, apTenantId);
        if (CollectionUtil.isCollectionEmpty(ssidDayTimingList)) {
            // A template without day timings sets no timing cutoff, so any cutoff already on the
            // builder is kept.
            return;
        }
        TimingCutoffBuilder timingCutoffBuilder = new TimingCutoffBuilder();
        timingCutoffBuilder.setSsidDayTiming(ssidDayTimingList);
        timingCutoffBuilder.setTemplateName(timeRangeEntity.getTemplateName());
        timingCutoffBuilder.setTemplateId(StringUtil.toLowerCase(timeTemplateId));
        newApSsid.setTimingCutoff(timingCutoffBuilder.build());
    }

    /**
     * 更改时间模板的配置
     *
     * @param newSsid 策略
     * @param apTenantId 租户id
     * @param oldSsidList 旧SSID参数列表
     * @throws BusinessException 业务异常
     * @throws ConfigFrameException 配置框架异常
     * @throws ValidatorException 校验异常
     */
    public static void updateTerminalTimeRange(SsidBuilder newSsid, String apTenantId,
            List<Ssid> oldSsidList) throws BusinessException, ValidatorException, ConfigFrameException {
        LOGGER.info("convertToChangeConfig begin getTerminalTimeLimitTemplate {} ",
                CommonEncodeForLog.commonEncodeForLog(newSsid.getSsidPolicy()));

        // Collects the rebuilt entries; it stays empty when the policy, its rate limit or its
        // time-range list is missing.
        List<TimeRangeLimit> newTimeRangeList = new ArrayList<>();
        if (null != newSsid.getSsidPolicy() && null != newSsid.getSsidPolicy().getTerminalRateLimit()
                && !CollectionUtil.isCollectionEmpty(newSsid.getSsidPolicy().getTerminalRateLimit().getTimeRangeLimit())) {

            List<TimeRangeLimit> timeRanges =
                    newSsid.getSsidPolicy().getTerminalRateLimit().getTimeRangeLimit();
            for (TimeRangeLimit tmp : timeRanges) {
                // One lookup runs per entry; the first missing template throws before newSsid is
                // changed, because the builder is only updated at the end.
                TimeRangeEntity timeRangeEntity =
                        ITimeRangeApi.getInstance().getSingleTimeTemplate(tmp.getTimeTemplateId());
                if (timeRangeEntity == null) {
                    throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014",
                            new String[]{tmp.getTimeTemplateId()});
                }

                // This may be null when the template has no day timings, and it is set on the
                // entry as is.
                List<SsidDayTiming> ssidDayTimingList = getSsidDayTimingList(timeRangeEntity, apTenantId);

                TimeRangeLimitBuilder timeRangeLimitBuilder = new TimeRangeLimitBuilder(tmp);
                timeRangeLimitBuilder.setSsidDayTiming(ssidDayTimingList);
                timeRangeLimitBuilder.setTimeTemplateName(TimeTemplateUtilHelper.getTimeLimitName(newSsid.getId(),tmp,oldSsidList));
                timeRangeLimitBuilder.setTimeTemplateId(StringUtil.toLowerCase(tmp.getTimeTemplateId()));
                //时间段限速以Replace方式下发
                timeRangeLimitBuilder.setOperation(OperationBase.Replace);
                newTimeRangeList.add(timeRangeLimitBuilder.build());
            }
        }
        // The helper runs on every call, before the early return, even when the new list is empty.
        TimeTemplateUtilHelper.addNeedRemoveConfig(newSsid.getId(),newTimeRangeList,oldSsidList);;
        // Returns only when there is no policy and the list is still empty; with an existing
        // policy, an empty list still overwrites the time-range limits.
        if (null == newSsid.getSsidPolicy() && newTimeRangeList.isEmpty()) {
            return;
        }
        TerminalRateLimitBuilder terminalRateLimitBuilder = null == newSsid.getSsidPolicy()
                ? new TerminalRateLimitBuilder()
                : new TerminalRateLimitBuilder(newSsid.getSsidPolicy().getTerminalRateLimit());
        terminalRateLimitBuilder.setTimeRangeLimit(newTimeRangeList);
        TerminalRateLimit terminalRateLimit = terminalRateLimitBuilder.build();

        // Copying the existing policy keeps its other fields and replaces only the terminal rate
        // limit.
        SsidPolicyBuilder ssidPolicyBuilder = null == newSsid.getSsidPolicy()
                ? new SsidPolicyBuilder() : new SsidPolicyBuilder(newSsid.getSsidPolicy());

        ssidPolicyBuilder.setTerminalRateLimit(terminalRateLimit);
        newSsid.setSsidPolicy(ssidPolicyBuilder.build());
    }

    private static List<SsidDayTiming> getSsidDayTimingList(TimeRangeEntity timeRangeEntity, String apTenantId) throws BusinessException, ValidatorException {
        // Missing day timings give null and skip the tenant check.
        if (null == timeRangeEntity.getDayTiming()) {
            return null;
        }
        // Use is allowed only for templates owned by the admin tenant or by the AP's tenant; for
        // example, a template of tenant X used for tenant Y throws a no-rights error, and a null
        // apTenantId throws a NullPointerException for a non-admin template.
        if (!ADMIN_ID.equals(timeRangeEntity.getTenantId())
                && !apTenantId.equals(timeRangeEntity.getTenantId())) {
            throw new ValidatorException("publicinfocode.no.rights.0x00c8005a");
        }
        List<SsidDayTiming> ssidDayTimingList = new ArrayList<>();
        SsidDayTimingBuilder ssidTimingBuilder = null;
        for (DayTimingEntity dayTiming : timeRangeEntity.getDayTiming()) {
            // Each day timing is copied field by field into a new builder, keeping the template's
            // order.
            ssidTimingBuilder = new SsidDayTimingBuilder();
            ssidTimingBuilder.setOnOff(dayTiming.isOnOff());
            ssidTimingBuilder.setSwitchDay(dayTiming.getSwitchDay());
            ssidTimingBuilder.setStartTime(dayTiming.getStartTime());
            ssidTimingBuilder.setEndTime(dayTiming.getEndTime());
            ssidDayTimingList.add(ssidTimingBuilder.build());
        }
        return ssidDayTimingList;
    }
}
