/*
 * Validates the packet forwarding settings of an SSID, and clears dependent fields when their
 * feature is off. validateMsgForwardParam checks forward mode and any Softgre profile, then the
 * Bonjour flag, then multicast-to-unicast, then Option 82. The Softgre check looks the profile up
 * for the tenant. The forward-mode and Option 82 steps can modify the passed config: an empty
 * forward mode clears the Softgre profile id, and a disabled Option 82 is set to false and its
 * settings are dropped. Failures are reported through CheckUtil with an error code.
 */
package com.huawei.ap.apssid.validator;

import com.huawei.ap.apssid.model.ApSsidConfig;
import com.huawei.ap.apssid.model.basic.option82.EApMacFormat;
import com.huawei.ap.apssid.model.basic.option82.EApMacSsidFormat;
import com.huawei.ap.apssid.model.basic.option82.EOptionContentType;
import com.huawei.ap.apssid.model.basic.option82.Option82Config;
import com.huawei.ap.apssid.model.basic.option82.OptionParamContent;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.cfgservice.spi.profile.softgre.IProfileSoftgreApi;
import com.huawei.campus.cfgservice.spi.profile.softgre.model.SoftgreInfo;
import com.huawei.campus.common.util.CheckUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.Objects;
import java.util.regex.Pattern;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.ForwardModeConfiguration.ForwardMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 描述: SSID报文转发相关参数校验
 */
public final class MsgForwardParamValidateUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(MsgForwardParamValidateUtil.class);

    // option82自定义文本允许的字符
    private static final Pattern PATTERN_USER_DEFINED = Pattern.compile(
            "^[a-z_A-Z0-9-\\.!@#\\$%\\\\\\^&\\*\\)\\(\\+=\\{\\}\\[\\]\\/\",'<>~`\\?:;|]+$");


    private MsgForwardParamValidateUtil(){
        // 不允许初始化
    }

    /**
     * 报文转发相关参数校验
     *
     * @param ssidConfig SSID详情
     * @param configObject 配置对象
     * @throws BaseException 校验异常
     */
    public static void validateMsgForwardParam(ApSsidConfig ssidConfig, ConfigObject configObject) throws BaseException {
        LOGGER.debug("validateMsgForwardParam start.");
        // The tenant id from the config object scopes the Softgre profile lookup done during
        // forward mode validation.
        validateForwardMode(ssidConfig, configObject.getTenantId());
        CheckUtil.checkNull(ssidConfig.getBonjourTransparent(), "core.validator.network.ssid.config.bonjour.error.0304010018");
        validateMuticast2Unitcast(ssidConfig);
        validateOption82(ssidConfig);
    }


    private static void validateOption82(ApSsidConfig ssid) throws ValidatorException {
        // 不上报或者不插入option82字段，不需要校验
        if (!Boolean.TRUE.equals(ssid.getInsertOption82Enable())) {
            ssid.setInsertOption82Enable(false);
            ssid.setOption82(null);
            return;
        }
        // 判断option82参数是否正确
        Option82Config option82Config = ssid.getOption82();
        CheckUtil.checkNullWithErrParam(option82Config, "publicinfocode.para.is.null.validator.0x00c8000d", new String[]{"option82"});

        OptionParamContent circuitId = option82Config.getCircuitId();
        OptionParamContent remoteId = option82Config.getRemoteId();

        validateSubOption(circuitId, "circuitId");
        validateSubOption(remoteId, "remoteId");
        // The length limit applies to the circuitId and remoteId texts joined, with a null text
        // counted as empty. For example, 200 and 60 characters give 260, which is over 255 and
        // rejected.
        validateUserDefinedTextLength(Objects.toString(circuitId.getUserDefinedText(), "")
                + Objects.toString(remoteId.getUserDefinedText(), ""));
    }

    private static void validateSubOption(OptionParamContent option, String paramName) throws ValidatorException {
        CheckUtil.checkNullWithErrParam(option, "publicinfocode.para.is.null.validator.0x00c8000d", new String[]{paramName});

        validateConnectorPattern(option.getConnectorPattern());
        EOptionContentType contentType = EOptionContentType.paserFromString(option.getContentType());
        validateFormat(contentType, option.getFormat());
        validateUserDefinedText(contentType, option.getUserDefinedText());
    }

    private static void validateConnectorPattern(String connectorPattern) throws ValidatorException {
        // Only the exact lower-case strings "colon" and "semicolon" are accepted, and a null
        // pattern fails too.
        CheckUtil.check(!"colon".equals(connectorPattern)
                        && !"semicolon".equals(connectorPattern),
                "core.validator.network.ssid.option82.connector.pattern.invalid.0304010044");

    }

    private static void validateFormat(EOptionContentType contentType, String format) throws ValidatorException {
        switch (contentType) {
            case AP_MAC:
                // The parsed value is not kept, so this call matters only for how the parser
                // handles an unknown format string.
                EApMacFormat.paserFromString(format);
                break;

            case AP_MAC_SSID:
                EApMacSsidFormat.paserFromString(format);
                break;

            default:
                // Content types other than AP_MAC and AP_MAC_SSID must leave the format empty.
                CheckUtil.check(StringUtil.isNotEmpty(format), "core.validator.network.ssid.option82.format.not.empty.0304010047");
        }
    }


    private static void validateUserDefinedText(EOptionContentType contentType, String userDefinedText) throws ValidatorException {
        // Only the user-defined content type requires text; for other types the text may be empty.
        CheckUtil.check(EOptionContentType.USER_DEFINED.equals(contentType)
                && StringUtil.isStringEmpty(userDefinedText), "core.validator.network.ssid.option82.user.defined.text.empty.0304010048");
    }

    private static void validateUserDefinedTextLength(String userDefinedText) throws ValidatorException {
        // An empty combined text is skipped. Otherwise it must be at most 255 characters and made
        // up entirely of the characters that PATTERN_USER_DEFINED allows.
        CheckUtil.check(StringUtil.isNotEmpty(userDefinedText)
                && (userDefinedText.length() > 255 || !isLegalChar(userDefinedText)), "core.validator.network.ssid.option82.user.defined.text.invalid.0304010049");
    }

    private static boolean isLegalChar(String str) {
        return (PATTERN_USER_DEFINED.matcher(str).matches());
    }

    private static void validateForwardMode(ApSsidConfig ssid, String tenantId) throws BaseException {
        // An empty forward mode turns the feature off, so any Softgre profile id is cleared and
        // the remaining checks are skipped.
        if (StringUtil.isStringEmpty(ssid.getForwardMode())) {
            ssid.setSoftgreProfileId(null);
            return;
        }
        // 转发方式校验
        CheckUtil.check(!ForwardMode.Softgre.getName().equals(ssid.getForwardMode())
                && !ForwardMode.Direct.getName().equals(ssid.getForwardMode()), "core.validator.ssid.forward.mode.inconsistent.0304030064");
        // 本地模式下不能对隧道ID赋值
        CheckUtil.check(ForwardMode.Direct.getName().equals(ssid.getForwardMode()) && !StringUtil.isStringEmpty(ssid.getSoftgreProfileId()), "core.validator.ssid.forward.mode.inconsistent.0304030064");

        // 隧道模式下需要对隧道ID赋值
        CheckUtil.check(ForwardMode.Softgre.getName().equals(ssid.getForwardMode()) && StringUtil.isStringEmpty(ssid.getSoftgreProfileId()), "core.validator.ssid.forward.mode.softgre.empty.0304030065");
        validateSoftgreInfo(ssid, tenantId);
    }

    private static void validateSoftgreInfo(ApSsidConfig ssid, String tenantId) throws BaseException {
        // An empty id here can only mean Direct mode, since Softgre mode without an id was
        // rejected above, so there is nothing to look up.
        if (StringUtil.isStringEmpty(ssid.getSoftgreProfileId())) {
            return;
        }
        // The id must resolve to a profile within the tenant; a null result is rejected as a
        // profile that does not exist.
        SoftgreInfo profileSoftgreInfo = IProfileSoftgreApi.getInstance()
                .getDetailById(tenantId, ssid.getSoftgreProfileId());
        CheckUtil.checkNull(profileSoftgreInfo, "core.validator.ssid.forward.mode.softgre.not.exist.0304030066");

        // A profile name is optional, but when given it must equal the name of the profile that
        // was looked up.
        CheckUtil.check(!StringUtil.isStringEmpty(ssid.getSoftgreProfileName()) && !StringUtil.equal(profileSoftgreInfo.getName(), ssid.getSoftgreProfileName()), "core.validator.ssid.forward.mode.softgre.name.invalid.0304030069");
    }

    private static void validateMuticast2Unitcast(ApSsidConfig ssid) throws ValidatorException {
        // When broadcast and multicast are all denied, multicast-to-unicast must be "disable". A
        // null deny flag skips the check.
        CheckUtil.check(null != ssid.getBcmcDenyAll() && ssid.getBcmcDenyAll() && !"disable".equals(ssid.getMulticast2Unicast()),
                "core.validator.network.ssid.config.muticast2uni.error.03040100156");
    }

}
