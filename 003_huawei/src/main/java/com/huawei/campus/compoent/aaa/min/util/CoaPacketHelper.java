/*
 * Builds the RADIUS attribute lists for the CoA operations port bounce, re-authentication,
 * shutdown and session query, with behaviour that depends on the device's vendor series.
 * CoaGenerator.getGenerator loads the device's profile from a cache and returns one of three
 * generator subclasses. Each build method asks getRadiusAttrList for the profile entries whose
 * type matches the operation key. Values that name a session field are filled from the
 * RadiusAuthCache. CiscoCoaGenerator and HuaweiCloudCoaGenerator fall back to fixed vendor
 * attributes when the profile yields nothing. NormalCoaGenerator returns what the profile yields,
 * which may be an empty list.
 */
package com.huawei.campus.compoent.aaa.min.util;

import com.huawei.bsp.redis.RedisAccessException;
import com.huawei.campus.cache.interfaces.ICache;
import com.huawei.campus.compoent.aaa.min.constants.AcaCommonDeviceSeries;
import com.huawei.campus.compoent.aaa.min.entity.CoaTypeAttrEntity;
import com.huawei.campus.compoent.aaa.min.entity.DevProfileCacheEntity;
import com.huawei.campus.compoent.aaa.min.entity.RadiusAttrEntity;
import com.huawei.campus.accesscommon.cbb.util.cache.CacheServerUtils;
import com.huawei.campus.radius.util.acmhelperutil.AcmVendorAttrBuilder;
import com.huawei.campuscontroller.base.cache.RadiusAuthCache;
import com.huawei.secospace.component.policycenter.domain.AcmDeviceEntity;
import com.huawei.secospace.component.policycenter.domain.RadiusAttributesEntity;
import com.huawei.secospace.radius.common.RadiusAttribute;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 构建coa命令属性
 */
public class CoaPacketHelper {
    private static final Logger log = LoggerFactory.getLogger(CoaPacketHelper.class);
    /**
     * Numeric type codes from the profile, mapped to type names by getAttributeType; any other
     * number is treated as HEX.
     */
    private static final int INT = 0;
    private static final int STRING = 1;
    private static final int IP = 2;
    /**
     * Operation keys compared with equals against each profile entry's type, so the match is
     * case-sensitive; "reauth" would not match REAUTH.
     */
    private static final String PORTBOUNCE = "PortBounce";
    private static final String SHUTDOWN = "ShutDown";
    private static final String REAUTH = "ReAuth";
    /**
     * Placeholder values: a profile attribute whose value equals one of these strings is replaced
     * with session data in getEntityValue, and any other value is sent literally.
     */
    private static final String SESSION_ID = "sessionId";
    private static final String TERMINAL_IP = "terminalIp";
    private static final String TERMINAL_MAC = "terminalMac";
    private static final String NAS_IP_ADDRESS = "nas-ip-address";
    private static final String USER_NAME = "user-name";
    private static final String NAS_PORT = "nas-port";
    private static final String EVENT_TIMESTAMP = "event-timeStamp";
    private static final Logger LOG = LoggerFactory.getLogger(CoaPacketHelper.class);

    /**
     * CoaGenerator is a factory class
     */
    public abstract static class CoaGenerator {
        /**
         * Returns null when the device or session is null, when the series resolves to null, or
         * when the series is not listed. For example, OTHER gives a NormalCoaGenerator, and
         * HUAWEI_NAC gives a HuaweiCloudCoaGenerator.
         */
        public static CoaGenerator getGenerator(AcmDeviceEntity device, RadiusAuthCache authCache) {
            if (device == null || null == authCache) {
                return null;
            }
            AcaCommonDeviceSeries deviceSeries = AcaCommonDeviceSeries.fromValue(device.getDeviceVendorSeries());
            String devProfileId = device.getDevProfileId();
            // The profile is looked up before the series is checked and may be null, if the cache
            // is unavailable or the id is missing; each generator accepts a null profile.
            DevProfileCacheEntity devProfileCacheEntity = CoaPacketHelper.getDevProfileCache(devProfileId);
            if (deviceSeries != null) {
                switch (deviceSeries) {
                    case CISCO_WLC:
                    case CISCO_CRYSTAL:
                        return new CiscoCoaGenerator(devProfileCacheEntity, authCache);
                    case H3C_S:
                    case HUAWEI_ME60_NE40E:
                    case ARUBA_OS:
                    case OTHER:
                        return new NormalCoaGenerator(devProfileCacheEntity, authCache);
                    case HUAWEI_NAC:
                    case HUAWEI_CLOUD:
                    case HUAWEI_ENGINE:
                        return new HuaweiCloudCoaGenerator(devProfileCacheEntity, authCache);
                    default:
                        return null;
                }
            }
            return null;
        }

        /**
         * Each build method returns the attributes for one CoA operation. Callers may get an empty
         * list, but no method here returns null.
         */
        public abstract List<RadiusAttribute> buildPortBounceAttrs();

        public abstract List<RadiusAttribute> buildReAuthAttrs();

        public abstract List<RadiusAttribute> buildShutDownAttrs();

        public abstract List<RadiusAttribute> buildQuerySessionAttrs();
    }

    /**
     * CiscoGenerator
     */
    public static final class CiscoCoaGenerator extends CoaGenerator {
        /**
         * The profile may be null; the session supplies the values that replace the placeholders.
         */
        DevProfileCacheEntity devProfileCacheEntity;
        RadiusAuthCache session;

        private CiscoCoaGenerator(DevProfileCacheEntity devProfileCacheEntity, RadiusAuthCache authCache) {
            this.devProfileCacheEntity = devProfileCacheEntity;
            this.session = authCache;
        }

        @Override
        public List<RadiusAttribute> buildPortBounceAttrs() {
            // 根据devProf构建属性
            List<RadiusAttribute> coaAttrList = CoaPacketHelper.getRadiusAttrList(devProfileCacheEntity, PORTBOUNCE,
                    session);
            // A non-empty profile list wins. An empty result falls through to the fixed defaults
            // below. An empty result comes from a null profile, no matching entries, or a matching
            // entry without attributes.
            if (!CollectionUtils.isEmpty(coaAttrList)) {
                return coaAttrList;
            }
            // 兼容数据库没有配置
            coaAttrList = new ArrayList<>();
            // Default: one vendor-specific attribute with vendor id 9, number 1 and a string
            // value. It is built with buildVendorSpecialRadiusAttribute, unlike profile
            // attributes, which use buildSpecificalAttribute.
            RadiusAttributesEntity radiusAttr = new RadiusAttributesEntity(9, 1,
                    RadiusAttributesEntity.AttributeValueType.STRING.name(), "subscriber:command=bounce-host-port");
            coaAttrList.add(AcmVendorAttrBuilder.buildVendorSpecialRadiusAttribute(radiusAttr));
            return coaAttrList;
        }

        @Override
        public List<RadiusAttribute> buildReAuthAttrs() {
            // 根据devProf构建属性
            List<RadiusAttribute> coaAttrList = CoaPacketHelper.getRadiusAttrList(devProfileCacheEntity, REAUTH,
                    session);
            if (!CollectionUtils.isEmpty(coaAttrList)) {
                return coaAttrList;
            }
            // 兼容数据库没有配置
            coaAttrList = new ArrayList<>();
            RadiusAttributesEntity radiusAttr = new RadiusAttributesEntity(9, 1,
                    RadiusAttributesEntity.AttributeValueType.STRING.name(), "subscriber:command=reauthenticate");
            coaAttrList.add(AcmVendorAttrBuilder.buildVendorSpecialRadiusAttribute(radiusAttr));
            // The re-authentication default sends two attributes in this order: the command, then
            // the re-authentication type.
            radiusAttr = new RadiusAttributesEntity(9, 1,
                    RadiusAttributesEntity.AttributeValueType.STRING.name(), "subscriber:reauthenticate-type=last");
            coaAttrList.add(AcmVendorAttrBuilder.buildVendorSpecialRadiusAttribute(radiusAttr));
            return coaAttrList;
        }

        @Override
        public List<RadiusAttribute> buildShutDownAttrs() {
            // 根据devProf构建属性
            List<RadiusAttribute> coaAttrList = CoaPacketHelper.getRadiusAttrList(devProfileCacheEntity, SHUTDOWN,
                    session);
            if (!CollectionUtils.isEmpty(coaAttrList)) {
                return coaAttrList;
            }
            // 兼容数据库没有配置
            coaAttrList = new ArrayList<>();
            RadiusAttributesEntity radiusAttr = new RadiusAttributesEntity(9, 1,
                    RadiusAttributesEntity.AttributeValueType.STRING.name(), "subscriber:command=disable-host-port");
            coaAttrList.add(AcmVendorAttrBuilder.buildVendorSpecialRadiusAttribute(radiusAttr));
            return coaAttrList;
        }

        @Override
        public List<RadiusAttribute> buildQuerySessionAttrs() {
            // 固定的会话查询属性
            List<RadiusAttribute> coaAttrList = new ArrayList<>();
            // Session query never reads the profile; it always returns this single fixed
            // attribute.
            RadiusAttributesEntity radiusAttr = new RadiusAttributesEntity(9, 1,
                    RadiusAttributesEntity.AttributeValueType.STRING.name(), "subscriber:command=session-query");
            coaAttrList.add(AcmVendorAttrBuilder.buildVendorSpecialRadiusAttribute(radiusAttr));
            return coaAttrList;
        }
    }

    /**
     * HuaweiCloudCoaGenerator
     */
    public static final class HuaweiCloudCoaGenerator extends CoaGenerator {
        DevProfileCacheEntity devProfileCacheEntity;
        RadiusAuthCache session;

        private HuaweiCloudCoaGenerator(DevProfileCacheEntity devProfileCacheEntity, RadiusAuthCache session) {
            this.devProfileCacheEntity = devProfileCacheEntity;
            this.session = session;
        }

        @Override
        public List<RadiusAttribute> buildPortBounceAttrs() {
            // 根据devProf构建属性
            List<RadiusAttribute> coaAttrList = CoaPacketHelper.getRadiusAttrList(devProfileCacheEntity, PORTBOUNCE,
                    session);
            if (!CollectionUtils.isEmpty(coaAttrList)) {
                return coaAttrList;
            }
            // 兼容数据库没有配置
            coaAttrList = new ArrayList<>();
            // Defaults here use vendor id 2011 and attribute 238 and differ only in the command
            // value: 2 for port bounce, 1 for re-authentication and 3 for shutdown.
            RadiusAttributesEntity radiusAttr = new RadiusAttributesEntity(2011, 238,
                    RadiusAttributesEntity.AttributeValueType.STRING.name(), "user-command=2");
            coaAttrList.add(AcmVendorAttrBuilder.buildVendorSpecialRadiusAttribute(radiusAttr));
            return coaAttrList;
        }

        @Override
        public List<RadiusAttribute> buildReAuthAttrs() {
            // 根据devProf构建属性
            List<RadiusAttribute> coaAttrList = CoaPacketHelper.getRadiusAttrList(devProfileCacheEntity, REAUTH,
                    session);
            if (!CollectionUtils.isEmpty(coaAttrList)) {
                return coaAttrList;
            }
            // 兼容数据库没有配置
            coaAttrList = new ArrayList<>();
            RadiusAttributesEntity radiusAttr = new RadiusAttributesEntity(2011, 238,
                    RadiusAttributesEntity.AttributeValueType.STRING.name(), "user-command=1");
            coaAttrList.add(AcmVendorAttrBuilder.buildVendorSpecialRadiusAttribute(radiusAttr));
            return coaAttrList;
        }

        @Override
        public List<RadiusAttribute> buildShutDownAttrs() {
            // 根据devProf构建属性
            List<RadiusAttribute> coaAttrList = CoaPacketHelper.getRadiusAttrList(devProfileCacheEntity, SHUTDOWN,
                    session);
            if (!CollectionUtils.isEmpty(coaAttrList)) {
                return coaAttrList;
            }
            // 兼容数据库没有配置
            coaAttrList = new ArrayList<>();
            RadiusAttributesEntity radiusAttr = new RadiusAttributesEntity(2011, 238,
                    RadiusAttributesEntity.AttributeValueType.STRING.name(), "user-command=3");
            coaAttrList.add(AcmVendorAttrBuilder.buildVendorSpecialRadiusAttribute(radiusAttr));
            return coaAttrList;
        }

        @Override
        public List<RadiusAttribute> buildQuerySessionAttrs() {
            // This generator returns an empty list for session query and does not read the
            // profile.
            List<RadiusAttribute> coaAttrList = new ArrayList<>();
            return coaAttrList;
        }
    }

    /**
     * NormalCoaGenerator
     */
    public static final class NormalCoaGenerator extends CoaGenerator {
        DevProfileCacheEntity devProfileCacheEntity;
        RadiusAuthCache session;

        private NormalCoaGenerator(DevProfileCacheEntity devProfileCacheEntity, RadiusAuthCache session) {
            this.devProfileCacheEntity = devProfileCacheEntity;
            this.session = session;
        }

        @Override
        public List<RadiusAttribute> buildPortBounceAttrs() {
            // No fallback: a null profile, no matching entries, or a matching entry with no
            // attributes all give an empty list.
            return CoaPacketHelper.getRadiusAttrList(devProfileCacheEntity, PORTBOUNCE, session);
        }

        @Override
        public List<RadiusAttribute> buildReAuthAttrs() {
            return CoaPacketHelper.getRadiusAttrList(devProfileCacheEntity, REAUTH, session);
        }

        @Override
        public List<RadiusAttribute> buildShutDownAttrs() {
            return CoaPacketHelper.getRadiusAttrList(devProfileCacheEntity, SHUTDOWN, session);
        }

        @Override
        public List<RadiusAttribute> buildQuerySessionAttrs() {
            // Session query gives an empty list for this generator as well.
            List<RadiusAttribute> coaAttrList = new ArrayList<>();

            return coaAttrList;
        }
    }

    private static DevProfileCacheEntity getDevProfileCache(String devProfileId) {
        // The profile is read from the named cache, keyed by profile id. The result is null if the
        // cache is not registered or Redis access fails; a failure is logged and not rethrown.
        ICache<String, DevProfileCacheEntity> tmp = CacheServerUtils.getCache("ac_campus_accesscfg_devprofile");
        if (null == tmp) {
            return null;
        }
        try {
            return tmp.get(devProfileId);
        } catch (RedisAccessException e) {
            log.error("getDevProfileCache redis is down");
            return null;
        }
    }

    /**
     * Maps profile type codes to names; for example, 1 gives "STRING", 2 gives "IP" and 7 gives
     * "HEX".
     */
    private static String getAttributeType(int type) {
        if (type == INT) {
            return "INT";
        } else if (type == STRING) {
            return "STRING";
        } else if (type == IP) {
            return "IP";
        } else {
            return "HEX";
        }
    }

    /**
     * getRadiusAttrList
     *
     * @param devProfileCacheEntity runCfg
     * @param coaType coa类型
     * @param session 认证会话
     * @return list of radiusAttrs
     */
    private static List<RadiusAttribute> getRadiusAttrList(DevProfileCacheEntity devProfileCacheEntity, String coaType,
                                                           RadiusAuthCache session) {
        // A null profile or an empty attribute list is logged and gives a new empty list, never
        // null.
        if (devProfileCacheEntity == null) {
            LOG.error("devProfileCacheEntity is null");
            return new ArrayList<>();
        }
        List<CoaTypeAttrEntity> radiusAttributes = devProfileCacheEntity.getRadiusAttributes();
        if (CollectionUtils.isEmpty(radiusAttributes)) {
            LOG.error("radiusAttributes list is null");
            return new ArrayList<>();
        }
        List<RadiusAttribute> coaAttrList = new ArrayList<>();
        // All entries of the matching type add to one list. If any matching entry has no
        // attributes, the whole result is discarded, including attributes gathered from earlier
        // entries. For example, ReAuth with two attributes followed by ReAuth with none gives an
        // empty list.
        for (CoaTypeAttrEntity coaTypeAttrEntity : radiusAttributes) {
            if (coaType.equals(coaTypeAttrEntity.getType())
                    && dealRadiusAttrEntity(session, coaAttrList, coaTypeAttrEntity)) {
                return new ArrayList<>();
            }
        }
        return coaAttrList;
    }

    /**
     * dealRadiusAttrEntity
     *
     * @param session RadiusAuthCache
     * @param coaAttrList List<RadiusAttribute>
     * @param coaTypeAttrEntity coaTypeAttrEntity
     * @return 属性列表为空时返回true
     */
    private static boolean dealRadiusAttrEntity(RadiusAuthCache session, List<RadiusAttribute> coaAttrList,
                                                CoaTypeAttrEntity coaTypeAttrEntity) {
        // Returns true only when the entry's attribute list is null or empty. An entry whose
        // attributes are all skipped still returns false, adds nothing and does not trigger the
        // discard.
        List<RadiusAttrEntity> radiusAttrs = coaTypeAttrEntity.getRadiusAttrs();
        if (CollectionUtils.isEmpty(radiusAttrs)) {
            return true;
        }
        for (RadiusAttrEntity radiusAttrEntity : radiusAttrs) {
            String attributeValue = getEntityValue(radiusAttrEntity.getValue(), session);
            // An attribute is skipped without logging when its vendor id, number or type is null,
            // or when its value resolves to null; for example, terminalIp is skipped when the
            // session IP is empty.
            if (radiusAttrEntity.getVenderId() != null
                    && radiusAttrEntity.getNumber() != null
                    && radiusAttrEntity.getType() != null
                    && attributeValue != null) {
                // Profile numbers are converted with intValue, and the type code becomes a name
                // through getAttributeType.
                RadiusAttributesEntity radiusAttr = new RadiusAttributesEntity(
                        radiusAttrEntity.getVenderId().intValue(),
                        radiusAttrEntity.getNumber().intValue(),
                        getAttributeType(radiusAttrEntity.getType().intValue()),
                        attributeValue);
                coaAttrList.add(AcmVendorAttrBuilder.buildSpecificalAttribute(radiusAttr));
            }
        }
        return false;
    }

    /**
     * getEntityValue
     *
     * @param value runCfg value
     * @param session RadiusAuthCache
     * @return String
     */
    private static String getEntityValue(String value, RadiusAuthCache session) {
        // sessionId and user-name are returned even when empty. IP, MAC, NAS IP and NAS port turn
        // an empty value into null, which makes the caller skip the attribute. nas-ip-address and
        // user-name call getDevice and getAccount without a null check, so the session must hold
        // them.
        if (SESSION_ID.equals(value)) {
            return session.getSessionId();
        } else if (TERMINAL_IP.equals(value)) {
            return StringUtils.isEmpty(session.getIp()) ? null : session.getIp();
        } else if (TERMINAL_MAC.equals(value)) {
            return StringUtils.isEmpty(session.getMac()) ? null : session.getMac();
        } else if (NAS_IP_ADDRESS.equals(value)) {
            String deviceIp = session.getDevice().getDeviceIp();
            return StringUtils.isEmpty(deviceIp) ? null : deviceIp;
        } else if (USER_NAME.equals(value)) {
            return session.getAccount().getAccountName();
        } else if (NAS_PORT.equals(value)) {
            return StringUtils.isEmpty(session.getNasPortId()) ? null : session.getNasPortId();
        } else if (EVENT_TIMESTAMP.equals(value)) {
            // The current time in epoch seconds as a decimal string, taken when the attribute
            // is built.
            return String.valueOf(System.currentTimeMillis() / 1000L);
        } else {
            // A value that matches no placeholder, including a differently cased one, is sent
            // unchanged.
            return value;
        }
    }
}
