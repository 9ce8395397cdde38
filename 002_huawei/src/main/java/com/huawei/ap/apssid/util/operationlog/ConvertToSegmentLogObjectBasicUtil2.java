package com.huawei.ap.apssid.util.operationlog;

import com.huawei.ap.apssid.model.ApSsidConfig;
import com.huawei.ap.apssid.model.basic.blackwhitelist.ApBlackAndWhiteContent;
import com.huawei.ap.apssid.model.basic.option82.Option82Config;
import com.huawei.ap.apssid.model.basic.option82.OptionParamContent;
import com.huawei.campus.acm.configframework.model.ConfigFrameworkLogObject;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 基本配置片段LOG
 *
 */
public final class ConvertToSegmentLogObjectBasicUtil2 {
    private static final Logger LOGGER = LoggerFactory.getLogger(ConvertToSegmentLogObjectBasicUtil2.class);
    /**
     * Recorded when no SIP port is set; 5060 is the standard SIP port.
     */
    private static final Integer SIP_PORT = 5060;

    private ConvertToSegmentLogObjectBasicUtil2() {
    }

    /**
     * 生成基本配置片段操作详情第二部分
     *
     * @param configFrameworkLogObject ConfigFrameworkLogObject
     * @param apSsidConfig             包含最新的配置
     * @param exception                BaseException
     */
    public static void generateOperationDetailForBasicSecondConfig(ConfigFrameworkLogObject configFrameworkLogObject,
                                                                   ApSsidConfig apSsidConfig, BaseException exception) {
        LOGGER.info("start to generateOperationDetailForBasicSecondConfig");
        List<String> operationDetail = configFrameworkLogObject.getOperationDetails();
        dealBlackAndWhiteList(apSsidConfig, operationDetail);
        // 静默身份识别
        operationDetail.add(valueOf(Optional.ofNullable(apSsidConfig.getSeaSwitch()).orElse(false)));
        // SIP端口
        operationDetail.add(valueOf(Optional.ofNullable(apSsidConfig.getSipPort()).orElse(SIP_PORT)));
        // 快速漫游 dot11R
        final Boolean dot11r = Optional.ofNullable(apSsidConfig.getDot11r()).orElse(false);
        operationDetail.add(valueOf(dot11r));
        // The over-DS value is recorded only when 802.11r is on. Otherwise an empty entry keeps
        // the position.
        operationDetail.add(dot11r
                ? valueOf(Optional.ofNullable(apSsidConfig.getOverDs()).orElse(false)) : "");
        // Defaults for unset values: 1 for the reassociation timeout and 5 for the association
        // timeout below.
        final Integer reassociateTimeout = 1;
        // 重关联超时时间
        operationDetail.add(valueOf(Optional.ofNullable(apSsidConfig.getReassociateTimeout()).orElse(reassociateTimeout)));
        operationDetail.add(valueOf(Optional.ofNullable(apSsidConfig.getOverDsPrivate()).orElse("Disable")));
        operationDetail.add(Optional.ofNullable(apSsidConfig.getServiceGuarantee()).orElse(""));
        final Boolean activeDullTerminal = false;
        operationDetail.add(valueOf(Optional.ofNullable(apSsidConfig.getActiveDullClient()).orElse(activeDullTerminal)));
        final Boolean mumimoIo = false;
        operationDetail.add(valueOf(Optional.ofNullable(apSsidConfig.getMuMiMoOptimize()).orElse(mumimoIo)));
        final Integer associateTimeout = 5;
        operationDetail.add(valueOf(Optional.ofNullable(apSsidConfig.getAssociationTimeout()).orElse(associateTimeout)));
        operationDetail.add(valueOf(apSsidConfig.getGameSpeedUpEnable() == null
            ? Boolean.FALSE : apSsidConfig.getGameSpeedUpEnable()));
        dealOption82(apSsidConfig, operationDetail);

        operationDetail.add(Optional.ofNullable(apSsidConfig.getForwardMode()).orElse(""));
        operationDetail.add(Optional.ofNullable(apSsidConfig.getSoftgreProfileName()).orElse(""));
    }

    private static void dealOption82(ApSsidConfig apSsidConfig, List<String> operationDetail) {
        // Option 82 counts as enabled only when the switch is TRUE and the settings object exists,
        // so a null switch counts as off. Both branches add two entries, English then Chinese.
        if (Boolean.TRUE.equals(apSsidConfig.getInsertOption82Enable()) && apSsidConfig.getOption82() != null) {
            Option82Config option82 = apSsidConfig.getOption82();
            // The English text uses Locale.US and the Chinese text uses Locale.CHINA, both built
            // from the same message keys.
            String circuitIdMessageEn = getOption82Param("log.operation.device.config.apssid.option82.circuit.detail",
                    option82.getCircuitId(), Locale.US);
            String remoteIdMessageEn = getOption82Param("log.operation.device.config.apssid.option82.remote.detail",
                    option82.getRemoteId(), Locale.US);

            String circuitIdMessageCn = getOption82Param("log.operation.device.config.apssid.option82.circuit.detail",
                    option82.getCircuitId(), Locale.CHINA);
            String remoteIdMessageCn = getOption82Param("log.operation.device.config.apssid.option82.remote.detail",
                    option82.getRemoteId(), Locale.CHINA);
            StringBuilder sbEn = new StringBuilder();
            StringBuilder sbCn = new StringBuilder();
            sbEn.append("true, Option parameters={{").append(circuitIdMessageEn).append("},{")
                    .append(remoteIdMessageEn).append("}}");
            sbCn.append("true, 选项参数={{").append(circuitIdMessageCn).append("},{")
                    .append(remoteIdMessageCn).append("}}");
            operationDetail.add(sbEn.toString());
            operationDetail.add(sbCn.toString());
        } else {
            operationDetail.add("false");
            operationDetail.add("false");
        }
    }

    /**
     * Used for both circuit ID and remote ID content. Null content still passes four empty
     * arguments, the same count as filled content, so the message shows blanks in place of the
     * fields.
     */
    private static String getOption82Param(String key, OptionParamContent circuitId, Locale locale) {
        if (circuitId == null) {
            return MessageUtil.getMessage(key, new String[] {"", "", "", ""}, locale);
        }
        String pattern = convertConnectorPattern(circuitId.getConnectorPattern(), locale);
        String type = valueOf(circuitId.getContentType());
        String format = convertOption82Format(circuitId.getFormat());
        String userDefined = circuitId.getUserDefinedText();
        String[] detail = {pattern, type, format, userDefined};
        return MessageUtil.getMessage(key, detail, locale);
    }

    /**
     * Known formats get a display spelling. Null gives "", and any other value is passed through
     * unchanged.
     */
    private static String convertOption82Format(String format) {
        if (format == null) {
            return "";
        }
        switch (format) {
            case "normal":
                return "Normal";
            case "compact":
                return "Compact";
            case "hex":
                return "Hex";
            case "colon":
                return "Colon";
            case "ascii":
                return "ASCII";
            default:
                return format;
        }
    }

    /**
     * Only "colon" and "semicolon" are translated for the locale. Other patterns appear as given,
     * and null appears as "".
     */
    private static String convertConnectorPattern(String pattern, Locale locale) {
        if ("colon".equals(pattern)) {
            return MessageUtil.getMessage("log.operation.device.config.apssid.option82.colon.detail", locale);
        } else if ("semicolon".equals(pattern)) {
            return MessageUtil.getMessage("log.operation.device.config.apssid.option82.semicolon.detail", locale);
        }
        return valueOf(pattern);
    }

    /**
     * Always adds three entries: the list type, the blacklist MACs and the whitelist MACs, with ""
     * in the MAC slot that does not apply. A null or 0 binding type is logged as "false", 1 as
     * blacklist, and any other value as whitelist.
     */
    private static void dealBlackAndWhiteList(ApSsidConfig apSsidConfig, List<String> operationDetail) {
        ApBlackAndWhiteContent blackAndWhite = apSsidConfig.getBlackAndWhite();
        if (blackAndWhite == null || blackAndWhite.getBindingType() == null
            || blackAndWhite.getBindingType() == 0) {
            operationDetail.add(valueOf(false));
            operationDetail.add("");
            operationDetail.add("");
        } else {
            if (blackAndWhite.getBindingType() == 1) {
                operationDetail.add("blacklist");
                operationDetail.add(CollectionUtil.isCollectionEmpty(blackAndWhite.getTerminalMacList()) ? ""
                    : blackAndWhite.getTerminalMacList().stream().map(mac -> mac.getTerminalMacAddress())
                        .collect(Collectors.toList()).toString());
                operationDetail.add("");
            } else {
                operationDetail.add("whitelist");
                operationDetail.add("");
                operationDetail.add(CollectionUtil.isCollectionEmpty(blackAndWhite.getTerminalMacList()) ? ""
                    : blackAndWhite.getTerminalMacList().stream().map(mac -> mac.getTerminalMacAddress())
                        .collect(Collectors.toList()).toString());
            }
        }
    }

    /**
     * Null becomes an empty string instead of the text "null".
     */
    private static <E> String valueOf(final E object) {
        return object == null ? "" : String.valueOf(object);
    }
}
