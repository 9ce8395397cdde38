/*
 * Checks and normalises a TimeConfig before it is delivered, throwing ValidatorException with a
 * message key on the first failed rule. validatorTime runs the time zone check, then the daylight
 * check, then the NTP check, and each one may rewrite the TimeConfig in place. The zone check
 * replaces the ID, offset and names with the stored default zone record. The NTP check replaces
 * the address list with a trimmed, deduplicated copy. Default zones come from a Spring bean, sites
 * from ISiteMgrApi and the zone map from TimeConfigUtil.
 */
package com.huawei.common.time.validator;

import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configresource.service.initapi.IDefaultTimeZoneServiceApi;
import com.huawei.campus.acm.configresource.service.model.defaulttimezones.DefaultTimeZonesDto;
import com.huawei.campus.cfgservice.spi.ISiteMgrApi;
import com.huawei.campus.cfgservice.spi.site.model.SiteDto;
import com.huawei.campus.cfgservice.util.commontool.ConfigPackgeUtil;
import com.huawei.campus.core.utils.CommonEncodeForLog;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.common.time.TimeConfigUtil;
import com.huawei.common.time.constants.TimeConstants;
import com.huawei.common.time.model.TimeConfig;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 时间同步校验器
 *
 */
public final class TimeValidator {
    private static final Logger LOGGER = LoggerFactory.getLogger(TimeValidator.class);

    /**
     * One shared instance, created when the class loads; the validator keeps no per-call state in
     * fields.
     */
    private static TimeValidator ntpValidatorIns = new TimeValidator();

    /**
     * ntpValidator获取实例
     *
     * @return TimeValidator
     **/
    public static TimeValidator getInstance() {
        return ntpValidatorIns;
    }

    /**
     * 下发时的校验
     * 
     * @param timeConfig 时间同步参数
     * @param configObject 配置对象
     * @throws BusinessException 业务异常
     */
    public void validatorTime(TimeConfig timeConfig, ConfigObject configObject)
        throws ValidatorException, BusinessException {
        if (null == timeConfig) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d");
        }

        // The zone check goes first because it swaps a case-variant ID for the stored one, and the
        // daylight check then looks the ID up in the zone map by exact key.
        validateTimeZone(timeConfig, configObject);
        validateDaylight(timeConfig);
        validateNtp(timeConfig);
    }

    /**
     * NTP校验
     * 
     * @param timeConfig NTP参数
     * @throws ValidatorException 校验异常
     */
    private void validateNtp(TimeConfig timeConfig) throws ValidatorException {
        List<String> ipList = timeConfig.getNtpList();
        List<String> tempIpList = new ArrayList<>();
        // A null or empty list skips this block, so an empty list is written back below.
        if (!CollectionUtil.isCollectionEmpty(ipList)) {
            LOGGER.info("[TimeValidator] ntp ips :{}", CommonEncodeForLog.commonEncodeForLog(ipList));

            // Any blank or non-unicast entry rejects the whole list. Entries are trimmed before
            // this check and before deduplication.
            List<String> trimmedIpList = new ArrayList<>();
            for (String ip : ipList) {
                // An empty result from validateUnicastIp is taken to mean the entry is not a
                // unicast address.
                String tempIp = ConfigPackgeUtil.validateUnicastIp(StringUtil.trimString(ip));
                if (StringUtil.isStringEmpty(tempIp)) {
                    throw new ValidatorException(TimeConstants.NTP_IP_FORMAT_ERROR);
                }
                // The trimmed input is kept, not the value validateUnicastIp returned.
                trimmedIpList.add(StringUtil.trimString(ip));
            }
            // 将多入参去重
            tempIpList = new ArrayList<>(new HashSet<>(trimmedIpList));
            LOGGER.info("[TimeValidator] valid ntp ips :{}", CommonEncodeForLog.commonEncodeForLog(tempIpList));
        }

        // The limit applies after deduplication, so nine entries with one repeat give eight
        // addresses and pass.
        if (tempIpList.size() > TimeConstants.NTP_IP_MAX_NUM) {
            throw new ValidatorException(TimeConstants.NTP_IP_OVER_MAX_NUM);
        }

        timeConfig.setNtpList(tempIpList);
    }

    /**
     * 时区ID校验
     * 
     * @param timeConfig NTP参数
     * @param configObject 配置对象
     * @throws BusinessException 校验异常
     */
    private void validateTimeZone(TimeConfig timeConfig, ConfigObject configObject)
        throws ValidatorException, BusinessException {
        // A site template must name its zone ID.
        if (TimeConstants.SITE_TEMPLATE_TYPE.equals(configObject.getObjectType().getValue())
            && StringUtil.isStringEmpty(timeConfig.getTimezoneId())) {
            throw new ValidatorException("core.validator.timezone.id.not.exist.0304170003");
        }
        if (TimeConstants.SITE_TYPE.equals(configObject.getObjectType().getValue())) {
            SiteDto siteDto = ISiteMgrApi.getInstance().getSiteById(configObject.getObjectId());
            validateTimezoneId(timeConfig, configObject, siteDto);
        }
        if (!StringUtil.isStringEmpty(timeConfig.getTimezoneId())) {
            try {
                // The ID must parse as a UUID; a parse failure becomes the generic
                // invalid-parameter error naming timezoneId.
                UUIDUtil.fromString(timeConfig.getTimezoneId());
            } catch (ValidatorException e) {
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"timezoneId"});
            }
            // 校验时区ID的有效性
            List<DefaultTimeZonesDto> timezones = getDefaultTimeZones();
            // With no default zones loaded, every non-empty ID is rejected.
            if (CollectionUtil.isCollectionEmpty(timezones)) {
                throw new ValidatorException("core.validator.timezone.id.not.exist.0304170003");
            }
            for (DefaultTimeZonesDto defaultTimeZone : timezones) {
                // Matching ignores case; the first match overwrites the request's ID, offset and
                // names with the stored record and ends the check.
                if (timeConfig.getTimezoneId().equalsIgnoreCase(defaultTimeZone.getId())) {
                    // 暂存数据库的数据
                    timeConfig.setTimezoneId(defaultTimeZone.getId());
                    timeConfig.setTimezoneUtcOffset(defaultTimeZone.getTimezoneUtcOffset());
                    timeConfig.setNameCN(defaultTimeZone.getNameCN());
                    timeConfig.setNameEN(defaultTimeZone.getNameEN());
                    return;
                }
            }
            throw new ValidatorException("core.validator.timezone.id.not.exist.0304170003");
        }
    }

    /**
     * Requires a zone ID only when the site exists and belongs to the same tenant as the
     * configuration object; otherwise it returns without error.
     */
    private void validateTimezoneId(TimeConfig timeConfig, ConfigObject configObject, SiteDto siteDto)
        throws ValidatorException {
        if (siteDto != null) {
            if (configObject.getTenantId().equals(siteDto.getTenantId())) {
                LOGGER.info("[validateTimeZone] siteDto'sl type:{}, typeList:{}", siteDto.getType(),
                    siteDto.getTypeList());
                if (StringUtil.isStringEmpty(timeConfig.getTimezoneId())) {
                    throw new ValidatorException("core.validator.timezone.id.not.exist.0304170003");
                }
            }
        }
    }

    /**
     * 获取默认时区
     *
     * @return List<DefaultTimeZonesDto> DefaultTimeZonesDto
     */
    private List<DefaultTimeZonesDto> getDefaultTimeZones() {
        // The bean is looked up on each call rather than cached.
        IDefaultTimeZoneServiceApi defaultTimeZoneServiceApi =
                SpringBeanFactory.getBean(IDefaultTimeZoneServiceApi.class);
        return defaultTimeZoneServiceApi.getDefaultTimeZones();
    }

    /**
     * 夏令时校验
     * 
     * @param timeConfig 流程配置参数
     * @throws ValidatorException 校验异常
     */
    private void validateDaylight(TimeConfig timeConfig) throws ValidatorException {
        // Runs only when both the ID and the zone map are non-empty; an ID missing from the map is
        // rejected as an invalid parameter.
        Boolean enableDaylight = timeConfig.getEnableDaylight();
        String timezoneId = timeConfig.getTimezoneId();
        Map<String, String> zoneMap = TimeConfigUtil.getZoneInfo();
        // 根据时区ID获取该时区的信息
        if (!StringUtil.isStringEmpty(timezoneId) && !CollectionUtil.isMapEmpty(zoneMap)) {
            String zoneId = zoneMap.get(timezoneId);
            if (zoneId == null) {
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"timezoneId"});
            }
            // 根据zoneId判定该时区是否支持夏令时
            TimeZone tz = TimeZone.getTimeZone(zoneId);
            // Any non-null flag is rejected for a zone without daylight saving, so false fails as
            // well as true; only null passes there.
            if (enableDaylight != null && !tz.useDaylightTime()) {
                throw new ValidatorException(TimeConstants.TIME_IS_SUPPORT_DAY_LIGHT,
                    new String[] {"enableDaylight"});
            }
        }
    }
}
