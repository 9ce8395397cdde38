/*
 * Validates the access-authentication part of a firewall SSID request and normalizes it in place.
 * validateFwAuthContent is the single entry point: it canonicalizes the mode and writes it back.
 * It then passes psk requests, with the previously stored auth, to
 * FwSecureAuthValidatorUtil.validatePsk, and dot1x requests to validateDot1x, which checks the
 * encryption settings and then the RADIUS template through validateRadius. The class is a
 * stateless singleton reached through getInstance, and failed checks surface as BaseException
 * raised through CheckUtil.
 */
package com.huawei.fw.fwssid.validator;

import com.huawei.campus.cfgservice.spi.radiusserver.IRadiusServerApi;
import com.huawei.campus.cfgservice.spi.radiusserver.model.RadiusServerProfileEntity;
import com.huawei.campus.common.util.CheckUtil;
import com.huawei.fw.fwsecureath.model.FwRadiusContent;
import com.huawei.fw.fwssid.constants.FwSsidConstants;
import com.huawei.fw.fwssid.model.FwAuthContent;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwsecureauth.rev171121.fw.auth.content.FwAuth;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 防火墙SSID接入认证校验类
 *
 */
public final class FwSecureAuthValidator {

    private static final Logger LOGGER = LoggerFactory.getLogger(FwSecureAuthValidator.class);

    /**
     * Eagerly created shared instance; the class keeps no mutable fields, so one instance serves
     * every caller.
     */
    private static final FwSecureAuthValidator INSTANCE = new FwSecureAuthValidator();

    private FwSecureAuthValidator() {
    }

    public static FwSecureAuthValidator getInstance() {
        return INSTANCE;
    }

    /**
     * 校验模板下发防火墙下发的接入认证参数
     *
     * @param fwSsidAuthContent 模板下发防火墙下发的接入认证参数
     * @param oldAuth       旧SSID下的接入认证
     * @param tenantId      租户id
     * @throws BaseException 输入无效
     */
    public void validateFwAuthContent(FwAuthContent fwSsidAuthContent, FwAuth oldAuth, String tenantId)
        throws BaseException {
        LOGGER.info("validateFwAuthContent: fwSsidAuthContent is {}.", fwSsidAuthContent);
        // fwSsidAuth为空
        CheckUtil.checkNullWithErrParam(fwSsidAuthContent, "publicinfocode.para.is.null.validator.0x00c8000d",
            new String[] {"fwSsidAuth"});
        // The null check above has to run first because getMode is called on the content here.
        // Input such as " PSK " becomes "psk"; an unrecognized or blank mode becomes null and is
        // rejected by the next check.
        String tempMode = formatAuthMode(fwSsidAuthContent.getMode());
        CheckUtil.checkNullWithErrParam(tempMode,
            "publicinfocode.input.para.invalid.validator.0x00c80035", new String[] {"mode"});
        // The canonical lowercase mode replaces the raw input, so later stages and the caller see
        // the normalized spelling.
        fwSsidAuthContent.setMode(tempMode);
        // Only psk and dot1x carry further rules; a normalized "open" mode falls through both
        // branches and is accepted with no more checks. The old auth matters only for psk, where
        // it decides whether a blank key may reuse the stored one.
        if (tempMode.equals("psk")) {
            FwSecureAuthValidatorUtil.validatePsk(fwSsidAuthContent, oldAuth);
        } else if (tempMode.equals("dot1x")) {
            validateDot1x(fwSsidAuthContent, tenantId);
        }
    }

    /**
     * 校验dot1x下的各参数
     *
     * @param fwSsidAuthContent 模板下发防火墙下发的接入认证参数
     * @param tenantId       租户id
     * @throws BaseException 输入无效
     */
    private void validateDot1x(FwAuthContent fwSsidAuthContent, String tenantId)
        throws BaseException {
        // Checks run in this order and the first failure stops validation: auth type present,
        // encryption type in the allowed set, then a key type from the key-mode set that is
        // required only when the encryption type is exactly "wpa2", and finally a non-null RADIUS
        // block that validateRadius can dereference safely.
        CheckUtil.checkNullWithErrParam(fwSsidAuthContent.getDot1xAuthType(),
            "publicinfocode.input.para.invalid.validator.0x00c80035",
            new String[] {"dot1xAuthType"});

        // 校验dot1x下的加密方式
        CheckUtil.checkWithErrParam(
            null == fwSsidAuthContent.getDot1xEncryptType()
                || !FwSsidConstants.getFwssidAuthModeSet().contains(fwSsidAuthContent.getDot1xEncryptType()),
            "publicinfocode.input.para.invalid.validator.0x00c80035",
            new String[] {"dot1xEncryptType"});

        // 校验dot1x下WPA2加密方式的密钥类型
        CheckUtil.checkWithErrParam(
            "wpa2".equals(fwSsidAuthContent.getDot1xEncryptType())
                && (null == fwSsidAuthContent.getSecurityKeyType()
                || !FwSsidConstants.getFwssidKeyModeSet().contains(fwSsidAuthContent.getSecurityKeyType())),
            "publicinfocode.input.para.invalid.validator.0x00c80035",
            new String[] {"securityKeyType"});

        // 校验radius的入参是否为空
        CheckUtil.checkNullWithErrParam(fwSsidAuthContent.getRadius(),
            "publicinfocode.input.para.invalid.validator.0x00c80035", new String[] {"radius"});
        // 校验radius的内容
        validateRadius(fwSsidAuthContent.getRadius(), tenantId);
    }

    /**
     * 校验radius页面参数
     *
     * @param fwRadiusContent radius内容
     * @param tenantId      租户id
     * @throws BaseException 输入无效
     */
    private void validateRadius(FwRadiusContent fwRadiusContent, String tenantId)
        throws BaseException {
        // fwRadiusContent is non-null here because validateDot1x checks it before calling this
        // method.
        LOGGER.debug("start to check radius");
        // 认证RADIUS服务器模板 id是否为空
        String radiusTemplateId = fwRadiusContent.getRadiusTemplateId();
        // An empty template id is rejected before any lookup, so getById is reached only with a
        // non-empty id.
        CheckUtil.checkStrEmpty(radiusTemplateId,
            "com.huawei.campus.acm.portal.profile.validator.radius.server.error.03090090015");
        // 判断服务器模板是否存在
        RadiusServerProfileEntity radius = IRadiusServerApi.getInstance().getById(tenantId, radiusTemplateId);
        // The template counts as existing only when the tenant-scoped lookup returns an entity
        // whose id is non-empty; a null entity or an entity with a blank id both fail.
        CheckUtil.checkWithErrParam(null == radius || StringUtil.isStringEmpty(radius.getId()),
            "com.huawei.campus.acm.portal.profile.validator.template.not.exists.03090090003",
            new String[] {"radius"});
    }

    /**
     * 规范化接入认证方式（忽略大小写）
     *
     * @param inAuthMode inAuthMode
     * @return String 规范化后的认证方式，无法识别时为null
     */
    private String formatAuthMode(String inAuthMode) {
        // Null, empty and whitespace-only input map to null, which the caller reports as an
        // invalid mode.
        if (StringUtil.isTrimStrEmpty(inAuthMode)) {
            return null;
        }

        String auAuthMode = StringUtil.trimString(inAuthMode);

        // Matching is case-insensitive on the trimmed value and returns a fixed lowercase
        // constant, so "Dot1X" becomes "dot1x".
        if ("open".equalsIgnoreCase(auAuthMode)) {
            return "open";
        } else if ("psk".equalsIgnoreCase(auAuthMode)) {
            return "psk";
        } else if ("dot1x".equalsIgnoreCase(auAuthMode)) {
            return "dot1x";
        } else {
            return null;
        }

    }
}
