/*
 * Builds the time configuration template for a device group and picks the time zone by the
 * tenant's country code. getDefaultTimeConfigTemplates fills the template's identity fields and
 * takes its content from updateDefaultCountryCode2TimeZone. That method reads the default time
 * zones from the IDefaultTimeZoneDao Spring bean and returns the first one whose country code
 * string contains the tenant's code. When the lookup gives no match, whether from no bean, no
 * rows, no matching row or a DataAccessException, toBuildTime supplies a built-in UTC+08:00 entry.
 * Both paths resolve zoneId through getZoneId against TimeConfigUtil's zone map.
 */
package com.huawei.common.initconfigtemplates;

import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configresource.service.api.IDefaultTimeZoneDao;
import com.huawei.campus.acm.configresource.service.entity.basecfg.DefaultTimeZoneEntity;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.common.commonutil.TenantInfoUtil;
import com.huawei.common.time.TimeConfigUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.util.List;
import java.util.Map;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.time.rev160709.TimeBusinessBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class InitTimeZone {
    private static final Logger LOGGER = LoggerFactory.getLogger(InitTimeZone.class);

    /**
     * Identifier of the built-in fallback time zone; it is also the key used to look up its
     * zoneId.
     */
    private static final String ID = "b52390af-6c75-474d-8513-92488f6b8513";

    private static final String NAME_EN = "(UTC+08:00)Beijing,Chongqing,Hong Kong,Urumqi";

    private static final String NAME_CN = "(UTC+08:00)"
        + "\u5317\u4eac\uff0c\u91cd\u5e86\uff0c\u9999\u6e2f\u7279\u522b\u884c\u653f\u533a\uff0c\u4e4c\u9c81\u6728\u9f50";

    /**
     * Offset of the fallback zone, kept as a string; 480 is the +08:00 of NAME_EN counted in
     * minutes (8 × 60).
     */
    private static final String TIMEZONE_UTC_OFFSET = "480";

    private InitTimeZone() {
        // private construction method
    }

    /**
     * build timezone business builder to save to configTemplate
     * @param objectId ObjectId
     * @param tenantId TenantId
     * @return configTemplate
     */
    public static ConfigTemplate buildTimeZoneConfigTemplates(String objectId, String tenantId) {
        LOGGER.info("Start to add timezone default to configtemplate");
        return getDefaultTimeConfigTemplates(objectId, tenantId, EConfigObjectType.DEVICE_GROUP);
    }

    /**
     * getDefaultTime ConfigTemplates
     * @param objectId ObjectId
     * @param tenantId TenantId
     * @param objectType ObjectType
     * @return configTemplate
     */
    public static ConfigTemplate getDefaultTimeConfigTemplates(String objectId, String tenantId,
        EConfigObjectType objectType) {
        LOGGER.info("[getDefaultloginuserConfigTemplates] Start to add timezone default to configtemplate");
        TimeBusinessBuilder builder = updateDefaultCountryCode2TimeZone(tenantId);

        ConfigTemplate configTemplate = new ConfigTemplate();
        configTemplate.setObjectId(objectId);
        configTemplate.setObjectType(objectType.getValue());
        // Unlike the other templates here, the policy identifier comes from EPolicyIdentify by the
        // key "time" rather than from a literal class name.
        configTemplate.setPolicyIdentify(EPolicyIdentify.getPolicyIdentifyValue("time"));
        configTemplate.setTenantId(tenantId);
        configTemplate.setConfigContent(builder.build());
        return configTemplate;
    }

    private static TimeBusinessBuilder toBuildTime() {
        TimeBusinessBuilder builder = new TimeBusinessBuilder();
        builder.setId(ID);
        builder.setNameCn(NAME_CN);
        builder.setNameEn(NAME_EN);
        builder.setTimezoneUtcOffset(TIMEZONE_UTC_OFFSET);
        // zoneId is null when the zone map is empty or has no entry for ID; the builder is
        // returned either way.
        builder.setZoneId(getZoneId(ID));
        builder.setOperation(OperationBase.Replace);
        return builder;
    }

    /**
     * Looks up a zone identifier keyed by the time zone id string; returns null both when the map
     * is empty and when the key is absent.
     */
    private static String getZoneId(String timeZoneIdString) {
        Map<String, String> zoneMap = TimeConfigUtil.getZoneInfo();
        if (!CollectionUtil.isMapEmpty(zoneMap)) {
            return zoneMap.get(timeZoneIdString);
        } else {
            return null;
        }
    }

    private static TimeBusinessBuilder updateDefaultCountryCode2TimeZone(String tenantId) {
        try {
            // A missing bean is treated like an empty table, so the fixed default is used instead
            // of failing.
            IDefaultTimeZoneDao iDefaultTimeZoneDao = SpringBeanFactory.getBean(IDefaultTimeZoneDao.class);
            if (null == iDefaultTimeZoneDao) {
                return toBuildTime();
            }
            List<DefaultTimeZoneEntity> defaultTimeZoneEntitys = iDefaultTimeZoneDao.getDefaultTimeZones();
            if (CollectionUtil.isCollectionEmpty(defaultTimeZoneEntitys)) {
                return toBuildTime();
            }
            String countryCode = TenantInfoUtil.getCountryCode(tenantId);
            LOGGER.info("[InitTimeZone] defaultTimeZoneEntitys size:{}", defaultTimeZoneEntitys.size());
            for (DefaultTimeZoneEntity defaultTimeZoneEntity : defaultTimeZoneEntitys) {
                // Matching is a substring test on the entity's country code, so an entity with
                // "AB,CD" matches tenant code "CD". The first match in DAO order wins, and
                // entities with a null code are skipped.
                if (null != defaultTimeZoneEntity.getCountryCode()
                    && defaultTimeZoneEntity.getCountryCode().contains(countryCode)) {
                    LOGGER.info("[InitTimeZone] defaultTimeZone'sl countryCode:{}",
                        defaultTimeZoneEntity.getCountryCode());
                    TimeBusinessBuilder builder = new TimeBusinessBuilder();
                    // The entity UUID is turned into a string twice, once for the id and once as
                    // the zone-map key, so both use the same text form.
                    builder.setId(UUIDUtil.uuid2String(defaultTimeZoneEntity.getId()));
                    builder.setZoneId(getZoneId(UUIDUtil.uuid2String(defaultTimeZoneEntity.getId())));
                    builder.setNameCn(defaultTimeZoneEntity.getNameCN());
                    builder.setNameEn(defaultTimeZoneEntity.getNameEN());
                    builder.setTimezoneUtcOffset(defaultTimeZoneEntity.getTimezoneUtcOffset());
                    builder.setOperation(OperationBase.Replace);
                    return builder;
                }
            }
        } catch (DataAccessException e) {
            LOGGER.error("[InitTimeZone] updateDefaultCountryCode has a exception:", e);
        }
        return toBuildTime();
    }
}
