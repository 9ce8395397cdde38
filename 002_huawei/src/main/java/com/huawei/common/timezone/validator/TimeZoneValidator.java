/*
 * Checks that a time zone config names one of the default time zones supplied by a service bean
 * fetched through Spring, and on a match overwrites the config's id, nameCN, nameEN and UTC offset
 * with that default entry's values. Callers share one instance from getInstance, which holds no
 * mutable state. validateTimeZone throws the same message key for a null config, an empty id, an
 * empty default list or an id with no match.
 */
package com.huawei.common.timezone.validator;

import com.huawei.campus.acm.configresource.service.initapi.IDefaultTimeZoneServiceApi;
import com.huawei.campus.acm.configresource.service.model.defaulttimezones.DefaultTimeZonesDto;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.common.timezone.model.TimeZoneConfig;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 时区验证类
 */
public final class TimeZoneValidator {
    private static final Logger LOGGER = LoggerFactory.getLogger(TimeZoneValidator.class);
    /**
     * Created eagerly when the class loads and returned by getInstance; with no per-call fields,
     * one instance serves every caller.
     */
    private static TimeZoneValidator timeZoneValidatorInstance = new TimeZoneValidator();

    private TimeZoneValidator() {

    }

    public static TimeZoneValidator getInstance() {
        return timeZoneValidatorInstance;
    }

    /**
     * 验证
     *
     * @param timeZone timezone
     * @throws ValidatorException exception
     */
    public void validateTimeZone(TimeZoneConfig timeZone) throws ValidatorException {
        // A null config fails with the same key as an unknown id, so the key alone does not tell
        // the two cases apart.
        if (null == timeZone) {
            throw new ValidatorException("core.validator.timezone.id.not.exist.0304170003");
        }
        if (!isValidateId(timeZone)) {
            throw new ValidatorException("core.validator.timezone.id.not.exist.0304170003");
        }

    }

    /**
     * True only when the id is non-empty, the default list is non-empty and an entry matches
     * ignoring case; the match also rewrites the config, e.g. id "asia/shanghai" against default
     * "Asia/Shanghai" leaves the config holding "Asia/Shanghai" with that entry's names and
     * offset.
     */
    private boolean isValidateId(TimeZoneConfig timeZone) {
        String id = timeZone.getId();
        LOGGER.info("[TimeZoneValidator]id:{}", id);
        if (StringUtil.isStringEmpty(id)) {
            return false;
        }
        List<DefaultTimeZonesDto> timezones = getDefaultTimeZones();
        LOGGER.info("[TimeZoneValidator] TimeZoneList:{}", timezones);
        // An empty or null default list rejects every id instead of letting it through.
        if (CollectionUtil.isCollectionEmpty(timezones)) {
            return false;
        }
        for (DefaultTimeZonesDto defaultTimeZone : timezones) {
            // The first case-insensitive match wins; later entries equal ignoring case are never
            // read.
            if (id.equalsIgnoreCase(defaultTimeZone.getId())) {
                timeZone.setId(defaultTimeZone.getId());
                timeZone.setNameCN(defaultTimeZone.getNameCN());
                timeZone.setNameEN(defaultTimeZone.getNameEN());
                timeZone.setTimezoneUtcOffset(defaultTimeZone.getTimezoneUtcOffset());
                return true;
            }
        }
        return false;
    }

    private List<DefaultTimeZonesDto> getDefaultTimeZones() {
        // The bean is looked up and queried on every validation; this class keeps no copy of the
        // list.
        IDefaultTimeZoneServiceApi defaultTimeZoneServiceApi = SpringBeanFactory.getBean(IDefaultTimeZoneServiceApi.class);
        return defaultTimeZoneServiceApi.getDefaultTimeZones();
    }
}
