/*
 * Decides whether portal, MAC, PSK-with-MAC and 802.1X authentication settings use RADIUS, checks
 * that required RADIUS references are present, and converts a stored RADIUS advanced-settings
 * entity into the RadiusAdvance DTO. The judge methods are independent boolean checks, while the
 * two validators throw ValidatorException instead of returning a result. The entity conversion
 * copies scalar fields and rebuilds the attribute lists. It then passes MAC format, server status
 * detection and retransmit settings to helpers, and each helper writes into the same RadiusAdvance
 * instance. Every member is static, and the class keeps no state apart from its logger.
 */
package com.huawei.ap.apssid;

import com.huawei.ap.apsecureauth.constants.SecureauthConstants;
import com.huawei.ap.apsecureauth.model.AuthContent;
import com.huawei.ap.apsecureauth.model.PortalContent;
import com.huawei.ap.apsecureauth.model.RadiusAdvance;
import com.huawei.ap.apsecureauth.model.RadiusAttrConfig;
import com.huawei.ap.apsecureauth.model.RadiusAuthRequestRetransmitConfig;
import com.huawei.ap.apsecureauth.model.RadiusContent;
import com.huawei.ap.apsecureauth.model.RadiusDisableAttr;
import com.huawei.ap.apsecureauth.model.RadiusServerContent;
import com.huawei.ap.apsecureauth.model.RadiusServerDetectFunctionConfig;
import com.huawei.campus.cfgservice.spi.radiusserver.model.RadiusAdvanceEntity;
import com.huawei.campus.cfgservice.spi.radiusserver.model.RadiusAttrConfigEntity;
import com.huawei.campus.cfgservice.spi.radiusserver.model.RadiusDisableAttrEntity;
import com.huawei.campus.cfgservice.spi.radiusserver.model.RadiusRetransmitConfigEntity;
import com.huawei.campus.cfgservice.spi.radiusserver.model.RadiusServerProfileEntity;
import com.huawei.campus.cfgservice.spi.radiusserver.model.RadiusServerStatusDetectionEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Radius相关的判断与转换工具
 *
 */
public final class RadiusUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(RadiusUtil.class);

    /**
     * Private constructor so that this static-only utility cannot be instantiated.
     */
    private RadiusUtil() {
    }

    /**
     * 判断portal模板 - 是否开启了radius 认证
     *
     * @param portalContent portal模板内容
     * @param radiusId portal模板关联的radius
     * @return true: 表示portal模板开启了radius认证
     */
    public static boolean judgePortalRadius(PortalContent portalContent, String radiusId) {
        // RadiusEnable is a Boolean, so it is null-checked before unboxing. The template counts as
        // RADIUS-enabled only when the flag is TRUE and StringUtil.isTrimStrEmpty reports radiusId
        // as non-empty. A null portalContent gives false.
        return null != portalContent && null != portalContent.getRadiusEnable() && portalContent.getRadiusEnable()
                && !StringUtil.isTrimStrEmpty(radiusId);
    }

    /**
     * 判断Mac结果是否开启了radius
     *
     * @param ssidAuthContent ssid认证模式
     * @param radiusContent radius认证配置
     * @return true:表示开启
     */
    public static boolean judgeMacRadius(AuthContent ssidAuthContent, RadiusContent radiusContent) {
        // Only a non-null RadiusContent together with a mode equal to "mac" gives true.
        // ssidAuthContent and its mode must be non-null, because getMode().equals is called on
        // them directly. The comparison is case-sensitive.
        return null != radiusContent && ssidAuthContent.getMode().equals("mac");
    }

    /**
     * Returns true when RADIUS content exists and the SSID combines PSK with MAC authentication.
     * That means either mode "psk" with the enableMacAuth flag set to TRUE, or the single mode
     * "pskmacauth".
     */
    public static boolean judgePskAndMacRadius(AuthContent ssidAuthContent, RadiusContent radiusContent) {
        // && binds tighter than ||, so this evaluates as (psk && flag non-null && flag) ||
        // pskmacauth. For example, mode "pskmacauth" with a null flag gives true, and mode "psk"
        // with a null flag gives false without unboxing.
        boolean isPakAndMac = ssidAuthContent.getMode().equals("psk") && null != ssidAuthContent.getEnableMacAuth()
                && ssidAuthContent.getEnableMacAuth() || ssidAuthContent.getMode().equals("pskmacauth");
        return null != radiusContent && isPakAndMac;
    }

    /**
     * 判断dot1x认证是否开启了radius
     *
     * @param ssidAuthContent ssid认证模式
     * @param radiusContent radius认证配置
     * @return true:表示开启
     */
    public static boolean judgeDotRadius(AuthContent ssidAuthContent, RadiusContent radiusContent) {
        // Follows the same pattern as judgeMacRadius but checks for mode "dot1x". A null
        // radiusContent gives false before the mode is read.
        return null != radiusContent && ssidAuthContent.getMode().equals("dot1x");
    }

    /**
     * 判断portal模板 - radiusId是否为空
     *
     * @param portalContent portal模板内容
     * @param radiusId portal模板关联的radius
     * @throws ValidatorException 如果portal模板开启了radius,但是radiusId为空,则抛出异常
     */
    public static void judgeRadiusTemplateId(PortalContent portalContent, String radiusId) throws ValidatorException {
        // Uses the same enable test as judgePortalRadius but checks radiusId with
        // StringUtil.isStringEmpty rather than isTrimStrEmpty. A null portalContent, or a null or
        // FALSE flag, passes without an error.
        if (null != portalContent && null != portalContent.getRadiusEnable() && portalContent.getRadiusEnable()
                && StringUtil.isStringEmpty(radiusId)) {
            throw new ValidatorException("com.huawei.campus.acm.portal.profile.validator.radius.server.error.03090090015");
        }
    }

    /**
     * assemb serverContent through ip port weight
     *
     * @param address server ip
     * @param port server port
     * @param weight weight
     * @return server content
     */
    public static RadiusServerContent assembServerContent(String address, int port, int weight) {
        // Builds a new server entry on each call and only copies the three arguments. Address,
        // port range and weight are not validated here.
        RadiusServerContent masterAuth = new RadiusServerContent();
        masterAuth.setAddress(address);
        masterAuth.setPort(port);
        masterAuth.setWeight(weight);
        return masterAuth;
    }

    /**
     * 转换实体类
     *
     * @param advanceEntity 实体类
     * @return RadiusAdvance
     */
    public static RadiusAdvance convertRadiusAdvanceEntityToDto(RadiusAdvanceEntity advanceEntity) {
        // Stays null when advanceEntity is null, so the caller receives null rather than an empty
        // RadiusAdvance.
        RadiusAdvance advance = null;

        if (advanceEntity != null) {
            advance = new RadiusAdvance();
            advance.setDisableRadiusAttr(advanceEntity.isDisableRadiusAttr());
            List<RadiusDisableAttrEntity> attrList = advanceEntity.getAttributeList();

            // When the attribute list is null or empty, attributeList is left unset on the DTO
            // instead of being given an empty list.
            if (!CollectionUtil.isCollectionEmpty(attrList)) {
                List<RadiusDisableAttr> disableAttributeList = new ArrayList<>();

                // Each disabled attribute is copied field by field into a new RadiusDisableAttr,
                // keeping the original order.
                for (RadiusDisableAttrEntity attr : attrList) {
                    RadiusDisableAttr at = new RadiusDisableAttr();
                    at.setAttributeName(attr.getAttributeName());
                    at.setDisableReceive(attr.isDisableReceive());
                    at.setDisableSend(attr.isDisableSend());

                    disableAttributeList.add(at);
                }
                advance.setAttributeList(disableAttributeList);
            }

            advance.setEnableRadiusAttrConfig(advanceEntity.getEnableRadiusAttrConfig());
            List<RadiusAttrConfigEntity> radiusList = advanceEntity.getRadiusAdvanceEntityList();

            if (!CollectionUtil.isCollectionEmpty(radiusList)) {
                // Only the first RadiusAttrConfigEntity is converted and any later entries are
                // dropped. The DTO's radiusAttrConfigList therefore holds at most one element, or
                // stays unset when radiusList is empty.
                RadiusAttrConfigEntity radiusAttrConfigEntity = radiusList.get(0);
                RadiusAttrConfig radiusAttrConfig = new RadiusAttrConfig();
                radiusAttrConfig.setAttributeName(radiusAttrConfigEntity.getAttributeName());
                radiusAttrConfig.setAttributeType((radiusAttrConfigEntity.getAttributeType()));
                radiusAttrConfig.setAttributeValue(radiusAttrConfigEntity.getAttributeValue());
                radiusAttrConfig.setOptionValue(radiusAttrConfigEntity.getOptionValue());
                radiusAttrConfig.setMacValue(radiusAttrConfigEntity.getMacValue());
                radiusAttrConfig.setDot1xValue(radiusAttrConfigEntity.getDot1xValue());
                radiusAttrConfig.setPortalValue(radiusAttrConfigEntity.getPortalValue());

                List<RadiusAttrConfig> radiusAttrConfigs = new ArrayList<>();
                radiusAttrConfigs.add(radiusAttrConfig);
                advance.setRadiusAttrConfigList(radiusAttrConfigs);
            }

            advance.setCalledStationIdEnable(advanceEntity.isCalledStationIdEnable());
            advance.setCalledStationIdContent(advanceEntity.getCalledStationIdContent());
            advance.setIncludeSsidEnable(advanceEntity.isIncludeSsidEnable());
            advance.setDelimiter(advanceEntity.getDelimiter());
            // The raw MAC format, letter, connector and mode values are normalised by
            // configAdvanceMacFormat, which writes them into advance.
            configAdvanceMacFormat(advanceEntity.getMacFormat(), advanceEntity.getLetter(),
                    advanceEntity.getConnector(), advanceEntity.getMode(), advance);

            // Server detection and request retransmit settings are set only when their enable flag
            // is TRUE and the nested entity exists. Otherwise those DTO fields are left unset.
            processServerStatusDetection(advance, advanceEntity.getAutomaticServerStatusDetectionEnable(),
                advanceEntity.getRadiusServerStatusDetectionEntity());

            processAuthRequestRetransmit(advance, advanceEntity.getAuthRequestRetransmitConfigEnable(),
                advanceEntity.getRadiusRetransmitConfigEntity());
        }
        return advance;
    }

    /**
     * Copies retransmit settings into a new RadiusAuthRequestRetransmitConfig with its enable flag
     * forced to TRUE. The field names differ between the two sides: timeoutRetransmissionTimes
     * becomes retransmitTime, timeoutInterval becomes timeoutTimer, and serverDownDuration becomes
     * deadTime.
     */
    private static void processAuthRequestRetransmit(
        RadiusAdvance advance,
        Boolean authRequestRetransmitConfigEnable,
        RadiusRetransmitConfigEntity entity) {
        // Boolean.TRUE.equals treats a null flag as disabled without unboxing. A TRUE flag with no
        // entity also sets nothing.
        if (Boolean.TRUE.equals(authRequestRetransmitConfigEnable) && entity != null) {
            RadiusAuthRequestRetransmitConfig config = new RadiusAuthRequestRetransmitConfig();
            config.setAuthRequestRetransmitEnable(Boolean.TRUE);
            config.setRetransmitTime(entity.getTimeoutRetransmissionTimes());
            config.setTimeoutTimer(entity.getTimeoutInterval());
            config.setDeadTime(entity.getServerDownDuration());
            advance.setAuthRequestRetransmit(config);
        }
    }

    /**
     * Builds the server detection config with enable forced to TRUE. The user name is taken from
     * the entity's name, and the plain password string is wrapped in the Password type.
     */
    private static void processServerStatusDetection(
        RadiusAdvance advance,
        Boolean automaticServerStatusDetectionEnable,
        RadiusServerStatusDetectionEntity radiusServerStatusDetectionEntity) {
        if (Boolean.TRUE.equals(automaticServerStatusDetectionEnable)
            && radiusServerStatusDetectionEntity != null) {
            RadiusServerDetectFunctionConfig config = new RadiusServerDetectFunctionConfig();
            config.setServerDetectEnable(Boolean.TRUE);
            config.setUserName(radiusServerStatusDetectionEntity.getName());
            config.setPassword(Password.getDefaultInstance(radiusServerStatusDetectionEntity.getPassword()));
            advance.setServerDetectFunctionConfig(config);
        }
    }

    /**
     * 配置advanceMacFormat
     *
     * @param isMacFormat mac format
     * @param letter  letter
     * @param connector connector
     * @param mode  mode
     * @param advance advance
     */
    public static void configAdvanceMacFormat(Boolean isMacFormat, String letter,
            String connector, String mode, RadiusAdvance advance) {
        LOGGER.info("input isMacFormat {}, letter {}, connector {}, mode {}",
                isMacFormat, letter, connector, mode);
        // isMacFormat is stored exactly as passed, including null.
        advance.setMacFormat(isMacFormat);
        // Letter and connector both pass through SecureauthConstants.convertFormat before they are
        // stored.
        advance.setLetter(SecureauthConstants.convertFormat(letter));
        advance.setConnector(SecureauthConstants.convertFormat(connector));
        // The mode is converted and set only when the raw connector is not "unformatted". This
        // test uses the incoming connector, not the converted value. When the connector is
        // "unformatted", any mode already on advance is left as it was.
        if (!"unformatted".equals(connector)) {
            advance.setMode(SecureauthConstants.convertFormat(mode));
        }
    }

    /**
     * validator radius config
     *
     * @param radius 传入的Radius对象
     * @throws ValidatorException 校验异常
     */
    public static void isRadiusServerEmpty(RadiusServerProfileEntity radius) throws ValidatorException {
        // Throws when the profile is null or its id is empty. The one-element array supplies
        // "radius" as the message argument.
        if (null == radius || StringUtil.isStringEmpty(radius.getId())) {
            throw new ValidatorException("com.huawei.campus.acm.portal.profile.validator.template.not.exists.03090090003",
                    new String[]{"radius"});
        }
    }
}
