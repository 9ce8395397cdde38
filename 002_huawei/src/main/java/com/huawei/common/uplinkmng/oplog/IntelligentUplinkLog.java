/*
 * Turns an intelligent uplink selection into localized, bracketed text for operation logs.
 * toLocaleName parses the input's toString() as JSON into IntelligentUplinkSelection. It then
 * appends each field after a label that prefix fetches from the message bundle. SLA, link members,
 * bandwidth and health check parts are handled by helpers that all write into one shared
 * StringBuilder. Subclasses fix the locale.
 */
package com.huawei.common.uplinkmng.oplog;

import com.huawei.campus.common.util.constants.GeneralConstants;
import com.huawei.common.uplinkmng.model.BandwidthConfig;
import com.huawei.common.uplinkmng.model.HealthCheckConfig;
import com.huawei.common.uplinkmng.model.IntelligentUplinkSelection;
import com.huawei.common.uplinkmng.model.LinkInterfaceMember;
import com.huawei.common.uplinkmng.model.Sla;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;

import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 智能上联操作日志统一转换
 *
 */
public class IntelligentUplinkLog implements UplinkOpLogConstants {
    private static final Logger LOGGER = LoggerFactory.getLogger(IntelligentUplinkLog.class);

    /**
     * The label key is LOG_INFOCODE_PREFIX plus the flag. For example, flag "delay" looks up
     * log.operation.infocode.prefix.intelligent.uplink.delay in the given locale.
     */
    private String prefix(String flag, Locale locale) {
        return MessageUtil.getMessage(LOG_INFOCODE_PREFIX + flag, locale);
    }

    /**
     * The input's toString() must be JSON of an IntelligentUplinkSelection. A null input, or JSON
     * that parses to null, yields an empty string. Otherwise the whole result is wrapped in square
     * brackets.
     */
    protected String toLocaleName(Object object, Locale locale) {
        LOGGER.info("toLocaleName, {}", object);
        if (object == null) {
            return "";
        }
        IntelligentUplinkSelection uplinkSelection = GeneralConstants.GSON.fromJson(object.toString(), IntelligentUplinkSelection.class);
        if (uplinkSelection == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append('[')
                .append(prefix("sessionPersistence", locale))
                .append(uplinkSelection.isSessionPersistence())
                .append(prefix("healthCheckDetectDomain", locale))
                .append(checkObj(uplinkSelection.getHealthCheckDetectDomain()));
        appendSla(locale, uplinkSelection.getSla(), sb);
        // With no member list only the label is written. Otherwise the members are bracketed and
        // separated by a comma and a space.
        if (uplinkSelection.getLinkInterfaceMembers() == null) {
            sb.append(prefix("linkInterfaceMembers", locale));
        } else {
            sb.append(prefix("linkInterfaceMembers", locale))
                    .append('[');
            // flag marks the first member so that the separator goes only between members. Two
            // members give [[...], [...]].
            boolean flag = true;
            for (LinkInterfaceMember linkInterfaceMember : uplinkSelection.getLinkInterfaceMembers()) {
                if (flag) {
                    flag = false;
                } else {
                    sb.append(", ");
                }
                appendLinkInterfaceMember(locale, linkInterfaceMember, sb);
            }
            sb.append(']');
        }
        sb.append(']');
        String result = sb.toString();
        LOGGER.info("toLocaleName, {}", result);
        return result;
    }

    /**
     * A null SLA writes only its label. Otherwise delay, jitter and loss follow in brackets, and
     * null values print as empty text.
     */
    private void appendSla(Locale locale, Sla sla, StringBuilder sb) {
        if (sla == null) {
            sb.append(prefix("sla", locale));
        } else {
            sb.append(prefix("sla", locale))
                    .append('[')
                    .append(prefix("delay", locale))
                    .append(checkObj(sla.getDelay()))
                    .append(prefix("jitter", locale))
                    .append(checkObj(sla.getJitter()))
                    .append(prefix("loss", locale))
                    .append(checkObj(sla.getLoss()))
                    .append(']');
        }
    }

    /**
     * Name and priority are appended as they are. The bandwidth and health check parts are skipped
     * entirely when null.
     */
    private void appendLinkInterfaceMember(Locale locale, LinkInterfaceMember linkInterfaceMember, StringBuilder sb) {
        sb.append('[')
                .append(prefix("link-name", locale))
                .append(linkInterfaceMember.getName())
                .append(prefix("priority", locale))
                .append(linkInterfaceMember.getPriority());
        appendBandwidthConfig(locale, linkInterfaceMember.getBandwidthConfig(), sb);
        appendHealthCheckConfig(locale, linkInterfaceMember.getHealthCheckConfig(), sb);
        sb.append(']');
    }

    private void appendBandwidthConfig(Locale locale, BandwidthConfig bandwidthConfig, StringBuilder sb) {
        if (bandwidthConfig != null) {
            sb.append(prefix("egressBandwidth", locale))
                    .append(checkObj(bandwidthConfig.getEgressBandwidth()))
                    .append(prefix("ingressBandwidth", locale))
                    .append(checkObj(bandwidthConfig.getIngressBandwidth()))
                    .append(prefix("egressThreshold", locale))
                    .append(checkObj(bandwidthConfig.getEgressThreshold()))
                    .append(prefix("ingressThreshold", locale))
                    .append(checkObj(bandwidthConfig.getIngressThreshold()));
        }
    }

    /**
     * The destination IP is appended without checkObj, so a null IP prints as the text null.
     */
    private void appendHealthCheckConfig(Locale locale, HealthCheckConfig healthCheckConfig, StringBuilder sb) {
        if (healthCheckConfig != null) {
            sb.append(prefix("destinationIp", locale))
                    .append(healthCheckConfig.getDestinationIp())
                    .append(prefix("destinationPort", locale))
                    // 端口为0时不打印
                    .append(healthCheckConfig.getDestinationPort() == 0 ? "" : healthCheckConfig.getDestinationPort())
                    .append(prefix("protocol", locale))
                    .append(checkObj(healthCheckConfig.getProtocol()));
        }
    }

    /**
     * Replaces null with an empty string so that StringBuilder writes nothing instead of the word
     * null.
     */
    private Object checkObj(Object obj) {
        return obj == null ? "" : obj;
    }
}
