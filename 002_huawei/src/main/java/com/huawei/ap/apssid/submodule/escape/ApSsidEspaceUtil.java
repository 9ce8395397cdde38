/*
 * Loads an escape profile by id through IProfileEscapeApi and turns it into the YANG EscapeProfile
 * model. getEscapeProfileById does the lookup and the tenant check. It hands the result to
 * convertEscapeInfo2EscapeProfile, which copies id, name and VLAN and maps each IPv4 rule with
 * convertIpRuleInfo2Ipv4Rule.
 */
package com.huawei.ap.apssid.submodule.escape;

import com.huawei.campus.cfgservice.spi.profile.escape.IProfileEscapeApi;
import com.huawei.campus.cfgservice.spi.profile.escape.model.EscapeInfo;
import com.huawei.campus.cfgservice.spi.profile.escape.model.IpRuleInfo;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.escape.profile.content.EscapeProfile;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.escape.profile.content.EscapeProfileBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.escape.profile.content.escape.profile.Ipv4Rule;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.escape.profile.content.escape.profile.Ipv4RuleBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 逃生模板获取单独拿出来的工具类
 */
public final class ApSsidEspaceUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(ApSsidEspaceUtil.class);

    private ApSsidEspaceUtil() {}

    /**
     * 根据逃生模板的id获取到逃生模板实体
     *
     * @param escapeProfileId escapeProfileId
     * @param tenantId tenantId
     * @return escapeProfile
     * @throws BaseException cfg-exception
     */
    public static EscapeProfile getEscapeProfileById(String escapeProfileId, String tenantId) throws BaseException {
        // A null id and an id that finds no profile both give an empty built profile rather than
        // null, so callers always receive an object.
        if (escapeProfileId == null) {
            return new EscapeProfileBuilder().build();
        }
        EscapeInfo escapeInfo = IProfileEscapeApi.getInstance().getDetailById(escapeProfileId);
        LOGGER.info("query escapeProfile {} by id {}.", escapeInfo, escapeProfileId);
        if (escapeInfo == null) {
            return new EscapeProfileBuilder().build();
        }

        // A profile without a tenant id is accepted for any caller; one whose tenant differs from
        // the given tenantId, a null tenantId included, is rejected with ValidatorException.
        if (escapeInfo.getTenantId() != null && !escapeInfo.getTenantId().equals(tenantId)) {
            throw new ValidatorException("publicinfocode.no.rights.0x00c8005a");
        }
        return convertEscapeInfo2EscapeProfile(escapeInfo);
    }

    /**
     * 转义实体类
     *
     * @param escapeInfo escapeInfo
     * @return escapeProfile
     */
    private static EscapeProfile convertEscapeInfo2EscapeProfile(EscapeInfo escapeInfo) {
        EscapeProfileBuilder builder = new EscapeProfileBuilder();
        builder.setId(escapeInfo.getId());
        builder.setName(escapeInfo.getName());
        builder.setVlanId(escapeInfo.getVlanId());
        // A null rule list is treated as empty, so the built profile has an empty rule list;
        // otherwise rules keep their order and are converted one by one.
        builder.setIpv4Rule(Optional.ofNullable(escapeInfo.getIpv4Rules()).orElseGet(ArrayList::new).stream()
                .map(ipRuleInfo -> convertIpRuleInfo2Ipv4Rule(ipRuleInfo)).collect(Collectors.toList()));
        return builder.build();
    }

    /**
     * Only the destination IP, destination port and protocol are copied into the YANG rule.
     */
    private static Ipv4Rule convertIpRuleInfo2Ipv4Rule(IpRuleInfo ipRuleInfo) {
        Ipv4RuleBuilder builder = new Ipv4RuleBuilder();
        builder.setDstIp(ipRuleInfo.getDstIp());
        builder.setDstPort(ipRuleInfo.getDstPort());
        builder.setProtocol(ipRuleInfo.getProtocol());
        return builder.build();
    }
}
