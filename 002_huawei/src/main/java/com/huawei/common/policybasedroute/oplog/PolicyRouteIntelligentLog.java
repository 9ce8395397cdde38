/*
 * Renders an intelligent uplink selection config as a one-line operation-log string whose labels
 * are message texts in the locale a subclass returns from getLocale. toName treats the target's
 * toString as JSON and parses it with the shared Gson into IntelligentUplinkSelectionConfig. It
 * then appends the session persistence flag, the SLA block and the link member block into one
 * StringBuilder between braces.
 */
package com.huawei.common.policybasedroute.oplog;

import com.huawei.campus.common.util.constants.GeneralConstants;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.fw.fwpolicybasedroute.model.IntelligentUplinkSelectionConfig;
import com.huawei.fw.fwpolicybasedroute.model.LinkInterfaceMemberConfig;
import com.huawei.fw.fwpolicybasedroute.model.SlaConfig;
import com.huawei.ncecommon.operationlog.interfaces.TranferClass;

import java.util.List;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 策略路由日常管理操作日志的附加信息转换
 */
public abstract class PolicyRouteIntelligentLog implements TranferClass<Object> {
    private static final Logger log = LoggerFactory.getLogger(PolicyRouteIntelligentLog.class);

    private static final String LOG_INFOCODE_PREFIX = "fw.policybasedroute.log.operation.config.addition-info.intelligent.";

    /**
     * 将智能选路配置转换为字符串。
     *
     * @param target 智能选路配置 {@code IntelligentUplinkSelectionConfig}
     * @return 智能选路配置转换的字符串 {@code String}
     */
    @Override
    public String toName(Object target) {
        log.info("IntelligentUplinkSelectionConfig: {}", target);
        // A null target, or text that Gson parses to null, yields an empty string rather than
        // empty braces.
        if (target == null) {
            return "";
        }
        IntelligentUplinkSelectionConfig uplinkSelection = GeneralConstants.GSON.fromJson(target.toString(),
                IntelligentUplinkSelectionConfig.class);
        if (uplinkSelection == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder().append('{')
                .append(toI18N("sessionPersistence"))
                .append(uplinkSelection.isSessionPersistence());
        appendSla(uplinkSelection.getSlaConfig(), sb);
        appendSlaLinkInterfaceMembers(uplinkSelection.getLinkInterfaceMemberConfigs(), sb);
        return sb.append('}').toString();
    }

    /**
     * Null delay, jitter or loss values print as nothing. Delay 10, jitter null and loss 1 give
     * the delay label, 10, the jitter label, the loss label and 1, inside brackets.
     */
    private void appendSla(SlaConfig sla, StringBuilder sb) {
        sb.append(toI18N("sla"))
                .append('[')
                .append(toI18N("delay"))
                .append(handleNullable(sla.getDelay()))
                .append(toI18N("jitter"))
                .append(handleNullable(sla.getJitter()))
                .append(toI18N("loss"))
                .append(handleNullable(sla.getLoss()))
                .append(']');
    }

    private void appendSlaLinkInterfaceMembers(List<LinkInterfaceMemberConfig> memberConfigs, StringBuilder sb) {
        sb.append(toI18N("linkInterfaceMembers"))
                .append('[');
        // Each member becomes a parenthesised name and priority followed by a comma, so two
        // members give "(..a..1),(..b..2)," before trimming.
        for (LinkInterfaceMemberConfig linkInterfaceMember : memberConfigs) {
            sb.append('(')
                    .append(toI18N("link-name"))
                    .append(linkInterfaceMember.getName())
                    .append(toI18N("priority"))
                    .append(linkInterfaceMember.getPriority())
                    .append("),");
        }
        // 去掉最后一个成员后的逗号
        if (sb.charAt(sb.length() - 1) == ',') {
            // With no members the last character is the opening bracket, so nothing is deleted and
            // the block ends as an empty pair of brackets.
            sb.deleteCharAt(sb.length() - 1);
        }
        sb.append(']');
    }

    private Object handleNullable(Object obj) {
        return obj == null ? "" : obj;
    }

    /**
     * The message key is the fixed prefix plus flag, so each label needs an entry under that
     * prefix for the subclass's locale.
     */
    private String toI18N(String flag) {
        return MessageUtil.getMessage(LOG_INFOCODE_PREFIX + flag, getLocale());
    }

    abstract Locale getLocale();
}
