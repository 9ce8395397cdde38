/*
 * Provides time-zone lookups from two sources: a bundled classpath JSON file and default-time-zone
 * records reached through Spring beans. Both getZoneInfo overloads read /daylight/timezone.json,
 * parse it with Gson into Zone objects and map each entry's id to its zone ID. The second overload
 * also appends every id to a caller-supplied list. getTimezoneId picks the default time zone whose
 * country code contains the tenant's country code and returns its id as a string.
 * getDefaultTimeZoneById finds a default time zone DTO by id, ignoring case. The file readers
 * return an empty map when the file is absent or cannot be read.
 */
package com.huawei.common.time;

import com.huawei.campus.acm.configresource.service.api.IDefaultTimeZoneDao;
import com.huawei.campus.acm.configresource.service.entity.basecfg.DefaultTimeZoneEntity;
import com.huawei.campus.acm.configresource.service.initapi.IDefaultTimeZoneServiceApi;
import com.huawei.campus.acm.configresource.service.model.defaulttimezones.DefaultTimeZonesDto;
import com.huawei.campus.common.util.constants.GeneralConstants;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.common.commonutil.TenantInfoUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * time函数开放接口
 * 时区对应表：timezone.json
 *
 */
public final class TimeConfigUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(TimeConfigUtil.class);
    /**
     * The leading slash makes this an absolute classpath path, resolved from the root rather than
     * from the package of TimeHandler.
     */
    private static final String ZONEFILE = "/daylight/timezone.json";

    private TimeConfigUtil() {

    }

    /**
     * 获取系统所支持的全部时区
     *
     * @return 时区信息
     */
    public static Map<String, String> getZoneInfo() {
        Map<String, String> map = new HashMap<String, String>();
        InputStream inputStream = null;
        try {
            inputStream = TimeHandler.class.getResourceAsStream(ZONEFILE);
            if (inputStream != null) {
                String result = IOUtils.toString(inputStream, StandardCharsets.UTF_8);
                Zone[] zones = GeneralConstants.GSON.fromJson(result, Zone[].class);
                for (Zone origin : zones) {
                    // If two entries share an id, the later one's zone ID replaces the earlier.
                    map.put(origin.getId(), origin.getZoneId());
                }
            }
        } catch (IOException e) {
            LOGGER.error("[TimeValidator] getZoneInfo caught an Exception.");
        } finally {
            // The stream is closed in finally so it is released even when reading fails.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    LOGGER.error("[TimeValidator] Failed to close the resource.");
                }
            }
        }
        return map;
    }

    /**
     * allTimezoneIds must be mutable; ids are appended, not replaced, so calling twice with the
     * same list adds every id twice.
     */
    public static Map<String, String> getZoneInfo(List<String> allTimezoneIds) {
        Map<String, String> map = new HashMap<String, String>();
        InputStream inputStream = null;
        try {
            inputStream = TimeHandler.class.getResourceAsStream(ZONEFILE);
            LOGGER.info("getZoneInfo:{}", inputStream);
            if (inputStream != null) {
                String result = IOUtils.toString(inputStream, StandardCharsets.UTF_8);
                Zone[] zones = GeneralConstants.GSON.fromJson(result, Zone[].class);
                for (Zone origin : zones) {
                    allTimezoneIds.add(origin.getId());
                    map.put(origin.getId(), origin.getZoneId());
                }
            }
        } catch (IOException e) {
            LOGGER.error("[TimeValidator] getZoneInfo caught an Exception.");
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    LOGGER.error("[TimeValidator] Failed to close the resource.");
                }
            }
        }
        return map;
    }

    /**
     * 获取时区id
     *
     * @param tenantId 租户id
     * @return 时区id
     */
    public static String getTimezoneId(String tenantId) {
        try {
            IDefaultTimeZoneDao iDefaultTimeZoneDao = SpringBeanFactory.getBean(IDefaultTimeZoneDao.class);
            // null is returned when the bean is absent, the table is empty, no entry matches or
            // the query throws DataAccessException.
            if (null == iDefaultTimeZoneDao) {
                return null;
            }
            List<DefaultTimeZoneEntity> defaultTimeZoneEntitys = iDefaultTimeZoneDao.getDefaultTimeZones();
            if (CollectionUtil.isCollectionEmpty(defaultTimeZoneEntitys)) {
                return null;
            }
            LOGGER.info("[TimeValidator] defaultTimeZoneEntitys size :{}",
                    defaultTimeZoneEntitys.size());
            String countryCode = TenantInfoUtil.getCountryCode(tenantId);
            for (DefaultTimeZoneEntity defaultTimeZoneEntity : defaultTimeZoneEntitys) {
                // The match is a substring test: a tenant code "CN" matches an entity code "CN"
                // and any longer code string containing it. The first match in list order wins.
                if (null != defaultTimeZoneEntity.getCountryCode()
                        && defaultTimeZoneEntity.getCountryCode().contains(countryCode)) {
                    return UUIDUtil.uuid2String(defaultTimeZoneEntity.getId());
                }
            }
        } catch (DataAccessException e) {
            LOGGER.error("[TimeValidator] getTimezoneId has a exception.");
        }
        return null;
    }

    public static DefaultTimeZonesDto getDefaultTimeZoneById(String timezoneId) {
        IDefaultTimeZoneServiceApi defaultTimeZoneServiceApi = SpringBeanFactory.getBean(IDefaultTimeZoneServiceApi.class);
        List<DefaultTimeZonesDto> timezones = defaultTimeZoneServiceApi.getDefaultTimeZones();
        if (CollectionUtil.isCollectionEmpty(timezones)) {
            return null;
        }
        for (DefaultTimeZonesDto defaultTimeZone : timezones) {
            // Comparison ignores case, so IDs that differ only in letter case still match; the
            // first match is returned.
            if (timezoneId.equalsIgnoreCase(defaultTimeZone.getId())) {
                return defaultTimeZone;
            }
        }
        return null;
    }
}
