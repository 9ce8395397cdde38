/*
 * Static checks that validate and normalize security policy input: URL filters, ACL destination
 * IPs, ports, priority/action/protocol, and ACL template references. Most methods write the
 * normalized value back into the object they check, such as trimmed or lowercased text, the 'Any'
 * form or URLs without a scheme. They throw ValidatorException with a message key on the first
 * violation, and callers keep the changed objects. validateUrlFilter checks the type and then
 * calls processUrls, which calls validateUrls to rewrite the entries before it tests for
 * duplicates. getProtocol depends on a priority set that the caller keeps across all ACLs of one
 * list, and the template checks copy the ACL number and name from the looked-up template.
 */
package com.huawei.common.securitypolicy.validator;

import com.huawei.campus.cfgservice.spi.profile.acl.IProfileAclApi;
import com.huawei.campus.cfgservice.spi.profile.acl.model.AclTemplateSpiEntity;
import com.huawei.campus.cfgservice.spi.profile.acl.util.EAclType;
import com.huawei.campus.cfgservice.util.commontool.ConfigPackgeUtil;
import com.huawei.campus.cfgservice.util.constants.CfgPatternConstants;
import com.huawei.common.aclprofile.AclProfileHandlerUtil;
import com.huawei.common.securitypolicy.constants.SecurityPolicyConstants;
import com.huawei.common.securitypolicy.model.SecurityAcl;
import com.huawei.common.securitypolicy.model.SecurityPolicyConfig;
import com.huawei.common.securitypolicy.model.SecurityUrlFilter;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 防火墙编辑和下发的校验器
 */
public final class SecurityPolicyCommonValidator {
    private static final Logger LOGGER = LoggerFactory.getLogger(SecurityPolicyCommonValidator.class);

    private SecurityPolicyCommonValidator() {

    }

    /**
     * 校验URL过滤
     *
     * @param urlFilter URL过滤
     * @throws ValidatorException 校验异常
     */
    public static void validateUrlFilter(SecurityUrlFilter urlFilter) throws ValidatorException {
        // A null filter is reported with the same message key as a bad type, not with a separate
        // one.
        if (null == urlFilter) {
            // The value must be set to whitelist or blacklist.
            LOGGER.info(" The value must be set to whitelist or blacklist");
            throw new ValidatorException("core.validator.securitypolicy.urlfilter.type.error.0304200011");
        }

        // 未设置enable时按使能处理，仅显式关闭时跳过校验
        if (null != urlFilter.getEnable() && !urlFilter.getEnable()) {
            return;
        }

        String type = urlFilter.getType();
        // The type is trimmed and compared case-insensitively, so ' BlackList ' passes and is
        // stored as 'blacklist' below; a blank or any other value is rejected.
        if (StringUtil.isTrimStrEmpty(type)
                || (!"whitelist".equalsIgnoreCase(type.trim()) && !"blacklist".equalsIgnoreCase(type.trim()))) {
            // The value must be set to whitelist or blacklist.
            LOGGER.info(" The value must be set to whitelist or blacklist");
            throw new ValidatorException("core.validator.securitypolicy.urlfilter.type.error.0304200011");
        }

        urlFilter.setType(StringUtil.toLowerCase(type.trim()));
        List<String> urls = urlFilter.getUrls();
        // Passes the filter's own list, which validateUrls edits in place before the duplicate
        // check runs.
        processUrls(urlFilter, urls);
    }

    /**
     * 校验ACL端口
     *
     * @param securityAcl SecurityAcl
     * @throws ValidatorException 校验异常
     */
    public static void validateAclPort(SecurityAcl securityAcl) throws ValidatorException {
        /*
         * 当指定为any时，不进行判断 处理说明：规定写为Any
         * 端口号可以其实也可以写为1-65535，这一截段的端口号 Incorrect port.
         * 不在此范围的，需要抛出异常
         */
        String port = StringUtil.trimString(securityAcl.getPort());
        // The port arrives trimmed, and a null or empty value is rejected before any parsing.
        if (StringUtil.isStringEmpty(port)) {
            LOGGER.info("validateAclPort Incorrect port value!");
            throw new ValidatorException("core.validator.securitypolicy.acl.port.error.0304200008");
        }
        String newPort = null;
        // A dash selects the range form (for example '10-20'); anything else is treated as a
        // single port or 'Any'.
        if (port.indexOf("-") != -1) {
            newPort = validateFirstPort(port);
        } else {
            newPort = validateSecondPort(port);
        }
        // Replaces the input with its normalized form, so ' 0 ' becomes 'Any' and '80' stays '80'.
        securityAcl.setPort(newPort);
    }

    /**
     * <判断端口是否在范围内>
     *
     * @param port port
     * @return boolean 1~65535
     */
    public static boolean isValidateRangePort(int port) {
        // The range is inclusive 1..65535, so 0 and negative values fail; validateSecondPort
        // handles 0 before calling this because 0 means Any there.
        if ((port > 0) && (port <= 65535)) {
            return true;
        }
        return false;
    }

    /**
     * validateFirstPort
     *
     * @param port port
     * @return validateFirstPort
     * @throws ValidatorException 校验异常
     */
    private static String validateFirstPort(String port) throws ValidatorException {
        // The pattern check runs first so that the split and parseInt below get the shape they
        // expect; the numeric range is checked afterwards.
        if (!CfgPatternConstants.SEGMENT_PORT_PATTERN.matcher(port).matches()) {
            LOGGER.info("validateFirstPort Incorrect port value!");
            throw new ValidatorException("core.validator.securitypolicy.acl.port.error.0304200008");
        }
        String[] portArray = port.split("-");

        int portFirst = Integer.parseInt(portArray[0]);
        if (!isValidateRangePort(portFirst)) {
            LOGGER.info("validateFirstPort Incorrect portFirst value!");
            throw new ValidatorException("core.validator.securitypolicy.acl.port.error.0304200008");
        }
        int portSecond = Integer.parseInt(portArray[1]);
        // The start must be strictly below the end, so '20-20' and '30-10' are rejected while
        // '10-20' returns '10-20', rebuilt from the parsed ints.
        if (isValidateRangePort(portSecond) && (portFirst < portSecond)) {
            /*
             * 设备端口段，最小不能为0
             */
            return portFirst + "-" + portSecond;
        } else {
            LOGGER.info("validateFirstPort Incorrect portSecond value!");
            throw new ValidatorException("core.validator.securitypolicy.acl.port.error.0304200008");
        }
    }

    /**
     * validateSecondPort
     *
     * @param port port
     * @return validateSecondPort
     * @throws ValidatorException 校验异常
     */
    private static String validateSecondPort(String port) throws ValidatorException {
        // Returned unchanged, so 'any' keeps its original case here, unlike the 0 case below,
        // which returns 'Any'.
        if ("Any".equalsIgnoreCase(port)) {
            return port;
        }

        if (!CfgPatternConstants.PORT_PATTERN.matcher(port).matches()) {
            LOGGER.info(" Incorrect port!");
            throw new ValidatorException("core.validator.securitypolicy.acl.port.error.0304200008");
        }
        // Parsed only after the pattern matched, and the result is rebuilt with String.valueOf
        // rather than reusing the input string.
        int newPort = Integer.parseInt(port);
        /*
         * 端口为0，需要转换为any
         */
        if (newPort == 0) {
            return "Any";
        }
        if (!isValidateRangePort(newPort)) {
            LOGGER.info(" Incorrect port!");
            throw new ValidatorException("core.validator.securitypolicy.acl.port.error.0304200008");
        }

        /*
         * 设备端口范围，最小不能为0
         */
        return String.valueOf(newPort);
    }

    /**
     * processUrls
     *
     * @param urlFilter UrlFilter
     * @param urls urls
     * @throws ValidatorException 校验异常
     */

    private static void processUrls(SecurityUrlFilter urlFilter, List<String> urls) throws ValidatorException {
        // A null or empty list is accepted without any checks.
        if (!CollectionUtil.isCollectionEmpty(urls)) {
            validateUrls(urlFilter);
            // The map is used as a set: put returns the previous value, and a non-null result
            // means the same string was already seen.
            Map<String, Byte> urlMap = new HashMap<String, Byte>(16);
            Byte result = null;
            for (String url : urls) {
                result = urlMap.put(url, (byte) 0);
                if (null != result) {
                    LOGGER.info("validateUrlFilter Incorrect URL format！");
                    throw new ValidatorException("core.validator.securitypolicy.urlfilter.url.error.0304200013");
                }
            }
        }
    }

    /**
     * 校验ACL目的IP
     *
     * @param securityAcl SecurityAcl
     * @throws ValidatorException 校验异常
     */
    public static void validateAclIp(SecurityAcl securityAcl) throws ValidatorException {
        String ip = StringUtil.trimString(securityAcl.getDesIp());
        // An empty destination IP is rejected, and 'Any' in any letter case is stored as 'Any'.
        if (StringUtil.isStringEmpty(ip)) {
            LOGGER.info("validateAclIp Incorrect value.");
            LOGGER.info("Enter an IP address with the mask, for example, "
                    + "192.168.3.2/24. You can enter any, indicating any IP address!");
            throw new ValidatorException("core.validator.securitypolicy.acl.ip.error.0304200007");
        }
        if ("Any".equalsIgnoreCase(ip)) {
            securityAcl.setDesIp("Any");
            return;
        }

        // Besides Any, only the ip/mask form is accepted; an address without '/' falls to the else
        // branch and fails.
        if (ip.indexOf("/", 0) != -1) {
            String[] ipMaskArray = ip.split("/");
            String unicastIp = ConfigPackgeUtil.validateUnicastIp(ipMaskArray[0]);
            // Three conditions must hold: the split gives exactly two parts, validateUnicastIp
            // returns non-null for the address part, and the mask matches the pattern before it is
            // parsed.
            if ((ipMaskArray.length != 2) || (null == unicastIp)
                    || !CfgPatternConstants.SECUREAUTH_MASK_PATTERN.matcher(ipMaskArray[1]).matches()) {
                LOGGER.info(" Incorrect ip length value.");
                LOGGER.info("Enter an IP address with the mask, for example, "
                        + "192.168.3.2/24. You can enter any, indicating any IP address!");
                throw new ValidatorException("core.validator.securitypolicy.acl.ip.error.0304200007");
            }
            int maskNum = Integer.parseInt(ipMaskArray[1]);
            // The mask length must lie in 1..32, so a mask of 0 is rejected.
            if ((maskNum < 1) || (maskNum > 32)) {
                LOGGER.info(" Incorrect maskNum value.");
                LOGGER.info("Enter an IP address with the mask, for example, "
                        + "192.168.3.2/24. You can enter any, indicating any IP address!");
                throw new ValidatorException("core.validator.securitypolicy.acl.ip.error.0304200007");
            }
            ip = unicastIp + "/" + maskNum;
            securityAcl.setDesIp(ip);
        } else {
            LOGGER.info(" Incorrect ip value.");
            LOGGER.info("Enter an IP address with the mask, for example, "
                    + "192.168.3.2/24. You can enter any, indicating any IP address!");
            throw new ValidatorException("core.validator.securitypolicy.acl.ip.error.0304200007");
        }
    }

    /**
     * 校验droplet的Acl id
     *
     * @param securityPolicy 下发时的SecurityPolicyConfig
     * @param enableWildcardMask 是否使能wildcard mask
     * @throws BaseException 校验基本异常
     */
    public static void validateAclTemplateId(SecurityPolicyConfig securityPolicy, boolean enableWildcardMask)
            throws BaseException {
        // Without a template id there is nothing to check, and the policy is left unchanged.
        if (StringUtil.isTrimStrEmpty(securityPolicy.getSecurityAclTplId())) {
            return;
        }

        AclTemplateSpiEntity securityAclEntity = IProfileAclApi.getInstance()
                .getAclTemplateDetailById(securityPolicy.getSecurityAclTplId());
        // The template must exist and be of the advanced ACL type; both failures use the same
        // not-exist key.
        if ((null == securityAclEntity) || !EAclType.ADVANCE.getValue().equals(securityAclEntity.getAclType())) {
            throw new ValidatorException("core.validator.securitypolicy.acl.not.exist.error.0304200023");
        }

        // Copies the template's ACL number and name into the policy being validated.
        securityPolicy.setSecurityAclNumber(securityAclEntity.getAclNumber());
        securityPolicy.setSecurityAclTplName(securityAclEntity.getName());
        // When wildcard masks are not enabled, the template rules are passed to
        // AclProfileHandlerUtil.checkWildcardMask, which can throw.
        if (!enableWildcardMask) {
            AclProfileHandlerUtil.checkWildcardMask(securityAclEntity.getRules());
        }
    }

    /**
     * 校验Acl id，并校验ACL模板属于当前租户（无租户的ACL模板不受限制）
     *
     * @param securityPolicy 下发时的SecurityPolicyConfig
     * @param tenantId 当前租户
     * @param enableWildcardMask 是否使能wildcard mask
     * @throws BaseException 基本异常
     */
    public static void validateAclTemplateId(SecurityPolicyConfig securityPolicy, String tenantId,
            boolean enableWildcardMask) throws BaseException {
        if (StringUtil.isTrimStrEmpty(securityPolicy.getSecurityAclTplId())) {
            return;
        }

        AclTemplateSpiEntity securityAclEntity = IProfileAclApi.getInstance()
                .getAclTemplateDetailById(securityPolicy.getSecurityAclTplId());

        // The tenant check comes before the type check, so another tenant's template gets the
        // no-rights key even if it is not advanced. A template whose tenant is null is usable by
        // any tenant.
        if ((null != securityAclEntity)
                && (securityAclEntity.getTenantId() != null) && !securityAclEntity.getTenantId().equals(tenantId)) {
            throw new ValidatorException("publicinfocode.no.rights.0x00c8005a");
        }
        if ((null == securityAclEntity) || !EAclType.ADVANCE.getValue().equals(securityAclEntity.getAclType())) {
            throw new ValidatorException("core.validator.securitypolicy.acl.not.exist.error.0304200023");
        }

        securityPolicy.setSecurityAclNumber(securityAclEntity.getAclNumber());
        securityPolicy.setSecurityAclTplName(securityAclEntity.getName());
        if (!enableWildcardMask) {
            AclProfileHandlerUtil.checkWildcardMask(securityAclEntity.getRules());
        }
    }

    /**
     * 校验URL
     *
     * @param urlFilter SecurityUrlFilter
     * @throws ValidatorException 校验异常
     */
    private static void validateUrls(SecurityUrlFilter urlFilter) throws ValidatorException {
        List<String> urls = urlFilter.getUrls();
        if (CollectionUtil.isCollectionEmpty(urls)) {
            return;
        }

        int size = urls.size();
        // At most 16 entries are allowed, and a list of 17 fails before any entry is examined.
        if (size > 16) {
            LOGGER.info("A maximum of 16 URLs are allowed！");
            throw new ValidatorException("core.validator.securitypolicy.urlfilter.url.length.error.0304200012");
        }
        for (int i = 0; i < size; i++) {
            String url = urls.get(i);
            if (StringUtil.isStringEmpty(url)) {
                LOGGER.info("validateUrls Incorrect URL empty！");
                throw new ValidatorException("core.validator.securitypolicy.urlfilter.url.error.0304200013");
            }

            // The lowercased copy is used only for the scheme test, and the stored URL keeps its
            // original case.
            String newUrl = StringUtil.toLowerCase(url);

            if (newUrl.indexOf("https://", 0) == 0) {
                url = url.substring(8);
            }

            if (newUrl.indexOf("http://", 0) == 0) {
                url = url.substring(7);
            }

            if (!SecurityPolicyConstants.SECURITYPOLICY_URL_FILTER_PATTERN_ONE.matcher(url).matches()) {
                LOGGER.info("validateUrls Incorrect URL format！");
                throw new ValidatorException("core.validator.securitypolicy.urlfilter.url.error.0304200013");
            }

            // Length is counted without '*' wildcards and must be 3..80; '*.ab', for example,
            // counts as '.ab' and meets the minimum of 3.
            String urlnew = url.replace("*", "");
            if ((urlnew.length() < 3)
                    || (urlnew.length() > 80)) {
                LOGGER.info("validateUrls Incorrect URL length！");
                throw new ValidatorException("core.validator.securitypolicy.urlfilter.url.error.0304200013");
            }
            // 保存去掉协议头后的URL
            urls.set(i, url);
        }
    }

    /**
     * <获取防火墙中acl规则的协议>
     *
     * @param securityAcls securityAcls
     * @param prioritySet prioritySet
     * @param securityAcl securityAcl
     * @return String description
     * @throws ValidatorException 校验异常
     */
    public static String getProtocol(List<SecurityAcl> securityAcls, Set<Long> prioritySet, SecurityAcl securityAcl)
            throws ValidatorException {
        // The priority string is parsed as a long and must lie in 1..number of ACLs, so with 3
        // ACLs only 1, 2 and 3 are allowed.
        Long priority = Long.parseLong(securityAcl.getPriority());
        if ((null == priority) || (priority < 1) || (priority > securityAcls.size())) {
            LOGGER.info("Incorrect value. The value is in the range of 1 to ni and must be unique. "
                    + "ni indicates the number of ACLs!");
            throw new ValidatorException("core.validator.securitypolicy.acl.priority.error.0304200004");
        }

        // prioritySet belongs to the caller and is shared across calls for one ACL list, which
        // makes priorities unique. The value is added before the action and protocol checks run.
        if (prioritySet.contains(priority)) {
            LOGGER.info("Incorrect value. The value is in the range of 1 to ni and must be unique. "
                    + "ni indicates the number of ACLs!");
            throw new ValidatorException("core.validator.securitypolicy.acl.priority.error.0304200004");
        }

        prioritySet.add(priority);
        String action = StringUtil.trimString(securityAcl.getAction());

        // The action must be allow or forbidden in any letter case, and it is stored lowercased.
        if (!"allow".equalsIgnoreCase(action) && !"forbidden".equalsIgnoreCase(action)) {
            LOGGER.info("The value must be forbidden or allow!");
            throw new ValidatorException("core.validator.securitypolicy.acl.action.error.0304200005");
        }

        securityAcl.setAction(StringUtil.toLowerCase(action));

        String protocol = StringUtil.trimString(securityAcl.getProtocol());
        // The protocol is checked case-insensitively against tcp, icmp, udp and any. It is
        // returned trimmed with its original case and is not written back to the ACL.
        if (!"TCP".equalsIgnoreCase(protocol) && !"ICMP".equalsIgnoreCase(protocol)
                && !"UDP".equalsIgnoreCase(protocol) && !"Any".equalsIgnoreCase(protocol)) {
            LOGGER.info(" The value can be only tcp, udp, icmp or any!");
            throw new ValidatorException("core.validator.securitypolicy.acl.protocol.error.0304200006");
        }
        return protocol;
    }
}
