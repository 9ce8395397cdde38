/*
 * Builds the operation-log entry for an AP DHCP update. converToApDhcpLog fills the log object's
 * keys and an ordered list of detail strings. The list is positional: first the object label and
 * the site or site-template type, then the config fields from setLogDetails, then the English and
 * Chinese error details. Each helper appends a fixed number of entries even when its input is
 * missing, so later positions never shift. A northbound object of another type is replaced by an
 * empty config, so the field slots still appear.
 */
package com.huawei.ap.apdhcp;

import com.huawei.ap.apdhcp.model.ApDhcpConfig;
import com.huawei.ap.apdhcp.model.DnsConfig;
import com.huawei.ap.apdhcp.model.IpBindingMacConfig;
import com.huawei.ap.apdhcp.model.TenancyConfig;
import com.huawei.campus.acm.configframework.model.ConfigFrameworkLogObject;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.common.util.logutil.OprationLogUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

/**
 * The AP DHCP log utility class.
 */
public final class ApDhcpLogUtil {
    private ApDhcpLogUtil() {
    }

    /**
     * Converted to the log of the AP DHCP.
     *
     * @param logObject log object
     * @param northboundObject Northbound Object
     * @param configObject Configuration Object
     * @param exception Exception
     */
    public static void converToApDhcpLog(
            ConfigFrameworkLogObject logObject, Object northboundObject,
            ConfigObject configObject, BaseException exception) {
        // The common info must be built first because it fills the first two positions of the
        // detail list.
        List<String> detailList = setApDhcpCommonLogInfo(logObject, configObject, exception);
        ApDhcpConfig data = getApDhcpDto(northboundObject);

        logObject.setLogId("01:73:10:bd");
        logObject.setOperationKey("log.operation.configframework.apdhcp.update");

        // Field entries sit between the two common entries and the two error entries, which always
        // close the list.
        setLogDetails(data, detailList);
        detailList.add(OprationLogUtil.getErrorDetail(exception));
        detailList.add(OprationLogUtil.getErrorCNDetail(exception));
        logObject.setOperationDetails(detailList);
    }

    /**
     * Set AP DHCP common log information.
     *
     * @param logObject log object
     * @param configObject configuration Object
     * @param exception Exception
     *
     * @return List
     */
    private static List<String> setApDhcpCommonLogInfo(
            ConfigFrameworkLogObject logObject, ConfigObject configObject,
            BaseException exception) {
        logObject.setServiceNameKey("log.operation.configframework.config.service");
        logObject.setOperationObjectKey("log.operation.configframework.apdhcp.object");
        List<String> detailList = new ArrayList<>();
        // For the missing-site-permission error code, the label slot is kept as an empty string
        // rather than dropped, so every later position stays the same.
        if (isNoRightException(exception)) {
            detailList.add("");
        } else {
            detailList.add("AP DHCP");
        }

        // Any object type other than DEVICE_GROUP, including a null type, is logged as a site
        // template.
        detailList.add(configObject.getObjectType() == EConfigObjectType.DEVICE_GROUP
                ? "site" : "sitetemplate");
        return detailList;
    }

    /**
     * True only when an exception is present and its error code equals this exact text; a null
     * exception gives false.
     */
    private static boolean isNoRightException(BaseException exception) {
        return exception != null
                && "publicinfocode.no.all.site.permission.0x00c8005b".equals(exception.getErrorCode());
    }

    /**
     * Appends sixteen entries in a fixed order: enable, IP, mask, four DNS entries, logging, URL
     * filtering, three lease entries, primary and secondary WINS, static bindings, and VLAN.
     * String fields fall back to an empty string, but String.valueOf turns a null object into the
     * text "null".
     */
    private static void setLogDetails(ApDhcpConfig changeConfig, List<String> detailList) {
        detailList.add(String.valueOf(changeConfig.getEnable()));
        detailList.add(Optional.ofNullable(changeConfig.getIp()).orElse(""));
        detailList.add(Optional.ofNullable(changeConfig.getMask()).orElse(""));
        // generate dns info
        generateDnsInfo(detailList, changeConfig);
        detailList.add(String.valueOf(changeConfig.getLoggingOn()));
        detailList.add(String.valueOf(changeConfig.getUrlFiltering()));

        // generate lease info
        generateLeaseInfo(detailList, changeConfig);
        detailList.add(Optional.ofNullable(changeConfig.getMasterWins()).orElse(""));
        detailList.add(Optional.ofNullable(changeConfig.getSlaveWins()).orElse(""));
        detailList.add(generateStaticBindIp(changeConfig.getIpBindingMacConfigList()));
        detailList.add(String.valueOf(changeConfig.getLanVlanId()));
    }

    // generate static bind ip
    private static String generateStaticBindIp(List<IpBindingMacConfig> ipBindingMacConfigList) {
        if (CollectionUtil.isCollectionEmpty(ipBindingMacConfigList)) {
            return "";
        }
        StringBuilder sb = new StringBuilder("[");
        for (IpBindingMacConfig tmp : ipBindingMacConfigList) {
            sb.append("(IP=").append(tmp.getStaticIpAddress()).append(", ")
                    .append("MAC=").append(tmp.getStaticMacAddress()).append("),");
        }
        // Turns the comma after the last pair into the closing bracket; the empty check above
        // guarantees that this comma exists.
        sb.setCharAt(sb.length() - 1, ']');
        return sb.toString();
    }

    // generate dns info
    private static void generateDnsInfo(List<String> detailList, ApDhcpConfig dhcp) {
        DnsConfig dns = dhcp.getDnsConfig();
        if (dns == null || StringUtil.isStringEmpty(dns.getDnsServerMode())) {
            detailList.add("");
            detailList.add("");
            detailList.add("");
            detailList.add("");
            return;
        }
        String serverModeKey = getServerModeI18Code(dns.getDnsServerMode());
        detailList.add(MessageUtil.getMessage(serverModeKey, Locale.US));
        detailList.add(MessageUtil.getMessage(serverModeKey, Locale.CHINA));
        detailList.add(Optional.ofNullable(dns.getPriorDnsServer()).orElse(""));
        detailList.add(Optional.ofNullable(dns.getStandbyDnsServer()).orElse(""));
    }

    // get server mode i18n code
    private static String getServerModeI18Code(String serverMode) {
        // Only the exact value "systemsetting" maps to the system key; any other mode, including a
        // different letter case, is logged as custom.
        return "systemsetting".equals(serverMode)
                ? "log.operation.configframework.apdhcp.dnsmode.system"
                : "log.operation.configframework.apdhcp.dnsmode.custom";
    }

    // generate lease info
    private static void generateLeaseInfo(List<String> detailList, ApDhcpConfig dhcp) {
        TenancyConfig timeConfig = dhcp.getTenancyConfig();
        if (timeConfig == null) {
            detailList.add("");
            detailList.add("");
            detailList.add("");
            return;
        }
        detailList.add(Optional.ofNullable(String.valueOf(timeConfig.getDay())).orElse(""));
        detailList.add(Optional.ofNullable(String.valueOf(timeConfig.getHour())).orElse(""));
        detailList.add(Optional.ofNullable(String.valueOf(timeConfig.getMinute())).orElse(""));
    }

    /**
     * A null or any non-ApDhcpConfig object yields a fresh config, so setLogDetails always has an
     * object to read.
     */
    private static ApDhcpConfig getApDhcpDto(Object object) {
        // The object should be ApDhcpConfig.
        boolean instanceOf = object instanceof ApDhcpConfig;
        if (instanceOf) {
            return (ApDhcpConfig) object;
        }
        return new ApDhcpConfig();
    }

}
