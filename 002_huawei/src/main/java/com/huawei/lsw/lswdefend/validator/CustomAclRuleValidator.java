/*
 * Validates a list of custom advanced ACL rules and normalizes them in place, throwing
 * ValidatorException that names the failing field at the first problem found.
 * validateRule4AdvanceAcl takes each rule through id, policy, protocol, description, address and
 * port checks. One list of seen ids is shared across that loop to catch repeated ids. The address
 * step rewrites numeric-mask addresses through IpAddrUtil.maskRevise, and the port step strips
 * leading zeros, so the caller's rule objects come back changed even when a later rule fails. Once
 * every rule has passed, the normalized rules are checked for whole-rule duplicates.
 */
package com.huawei.lsw.lswdefend.validator;

import com.huawei.campus.acm.cbbs.util.CommonIpUtil;
import com.huawei.campus.cfgservice.util.constants.CfgPatternConstants;
import com.huawei.campus.cfgservice.util.constants.CommonConstants;
import com.huawei.common.commonutil.IpAddrUtil;
import com.huawei.lsw.lswdefend.model.CustomAclRule;
import com.huawei.lsw.lswdefend.model.EPolicyType;
import com.huawei.lsw.lswdefend.model.EProtocalType;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Advance Acl Rule 校验类
 * 
 */
public final class CustomAclRuleValidator
{
    /**
     * Only static methods are offered, so the constructor is private to stop instantiation.
     */
    private CustomAclRuleValidator()
    {

    }

    /**
     * 数字常量2
     */
    private static final int NUM_2 = 2;

    private static final int NUM_3 = 3;

    /**
     * 一字节的位长
     */
    private static final int ONE_BYTE_BIT = 8;

    /**
     * 两字节的位长
     */
    private static final int TWO_BYTE_BIT = 16;

    /**
     * 三字节的位长
     */
    private static final int THD_BYTE_BIT = 24;

    private static final Logger LOGGER = LoggerFactory.getLogger(CustomAclRuleValidator.class);

    /**
     * Inclusive upper bound for ruleId, equal to 2^32 − 2; it is compared against the unboxed
     * Long, so it does not need to fit in an int.
     */
    private static final long MAX_PRIORITY = 4294967294L;

    private static final int MIN_PRIORITY = 0;

    /**
     * 描述最大长度
     */
    private static final int RULE_DES_LENGTH_MAX = 127;

    /**
     * Field name passed as the message argument of every ruleId error.
     */
    private static final String RULE_ID = "ruleId";

    /**
     * Matched case-sensitively and only against addresses; ports use the lowercase form below.
     */
    private static final String ANY = "Any";

    private static final String ANY_LOWERCASE = "any";

    /**
     * Separates the two ends of a port range; it is also passed to String.split, where a lone
     * hyphen is a literal.
     */
    private static final String SYMBOLS = "-";

    /**
     * Turns each wildcard octet into the matching mask octet by computing 255 minus the octet.
     */
    private static final int MAX_WILDCARD = 255;

    private static final int PORT_MAX = 65535;

    private static final int PORT_MIN = 0;

    /**
     * Advanced Acl Rule校验
     * 
     * @param ruleList List<CustomAclRule>
     * @throws ValidatorException 校验异常
     */
    public static void validateRule4AdvanceAcl(List<CustomAclRule> ruleList) throws ValidatorException
    {
        LOGGER.info("validate custom acl rule");
        // Shared by every validateRuleId call in the loop, so an id seen in an earlier rule is
        // rejected as a duplicate.
        List<Long> ruleIdList = new ArrayList<Long>();
        // Checks stop at the first failing rule; rules processed before it have already been
        // rewritten in place by the address and port steps.
        for (CustomAclRule ruleContent : ruleList)
        {

            validateRuleId(ruleContent.getRuleId(), ruleIdList);
            if (!EPolicyType.isMemOfEnum(ruleContent.getPolicy()))
            {
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                        new String[] {"policy"});
            }
            if (!EProtocalType.isMemOfEnum(ruleContent.getProtocol()))
            {
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                        new String[] {"protocol"});
            }
            validateRuleDes(ruleContent.getDescription());
            // Must run before the duplicate check below, because it rewrites srcIp and dstIp into
            // the form that the later comparison sees.
            checkIfIpValid(ruleContent);
            checkIfPortValid(ruleContent);
        }
        // Runs after the loop so that it compares rules whose addresses and ports have already
        // been normalized.
        checkRuleCidrList(ruleList);
    }

    /**
     * 校验acl规则，不能有相同的规则
     * 
     * @param ruleListPara List<CustomAclRule>
     * @throws ValidatorException 校验异常
     */
    private static void checkRuleCidrList(List<CustomAclRule> ruleListPara) throws ValidatorException
    {
        LOGGER.debug("[ValidatorAdavanceAclRule] checkRuleCidrList");
        // Relies on CustomAclRule equals and hashCode; the first rule equal to an earlier one
        // raises the duplicate error.
        Set<CustomAclRule> ruleList = new HashSet<CustomAclRule>();
        for (CustomAclRule rule : ruleListPara)
        {
            if (ruleList.contains(rule))
            {
                throw new ValidatorException(
                        "publicinfocode.config.duplicate.validator.0x00c80055", new String[] {"customAclRuleList"});
            }
            ruleList.add(rule);
        }
    }

    /**
     * 校验acl的ip地址
     * 
     * @param entity CustomAclRule
     * @throws ValidatorException 异常
     */
    private static void checkIfIpValid(CustomAclRule entity) throws ValidatorException
    {
        /**
         * 校验高级Acl过程，当掩码为数字时，将Ip地址重置
         */
        if (!checkAdvancedIpValid(entity.getSrcIp()))
        {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"srcIp"});
        }
        // Validation comes before rewriting, so getResetCidr can assume either "Any" or a two-part
        // "address/mask" string.
        entity.setSrcIp(getResetCidr(entity.getSrcIp()));
        if (!checkAdvancedIpValid(entity.getDstIp()))
        {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"dstIp"});
        }
        entity.setDstIp(getResetCidr(entity.getDstIp()));
        LOGGER.debug("reset ip address success");
    }

    /**
     * 校验高级Acl的ip地址
     * 
     * @param cidr Ip地址
     * @return boolean 是否合法
     * @throws ValidatorException 校验异常
     */
    private static boolean checkAdvancedIpValid(String cidr) throws ValidatorException
    {
        /**
         * cidr可以为Any，表示所有Ip
         */
        if (ANY.equals(cidr))
        {
            // Only the exact spelling "Any" is accepted; "any" or "ANY" fall through and fail the
            // format checks.
            return true;
        }
        if (StringUtil.isStringEmpty(cidr))
        {
            return false;
        }
        /**
         * 校验cidr是否为"地址/掩码"格式
         */
        String[] cidrArr = cidr.split("/");
        if (cidrArr.length != NUM_2)
        {
            return false;
        }
        String mask = cidrArr[1];
        LOGGER.info("mask ={}", mask);
        // A numeric prefix length is checked by rebuilding the string through maskRevise and
        // handing it to isCidr; any other mask is treated as a dotted wildcard.
        if (CommonIpUtil.isNumMask(mask))
        {
            int intMask = Integer.parseInt(mask);
            String resetCidr = IpAddrUtil.maskRevise(cidrArr[0], intMask) + "/" + mask;
            return CommonIpUtil.isCidr(resetCidr);

        }
        return checkWildcard(cidr, cidrArr[0], mask);
    }

    /**
     * 重置cidr地址
     * 
     * @param cidr cidr地址
     * @return 重置后的地址
     * @throws ValidatorException 异常信息
     */
    private static String getResetCidr(String cidr) throws ValidatorException
    {
        LOGGER.debug("in rest cidr");
        if (ANY.equals(cidr))
        {
            return cidr;
        }

        String[] cidrArr = cidr.split("/");
        // Index 1 exists only because checkAdvancedIpValid has already confirmed exactly two parts
        // for any value other than "Any".
        String mask = cidrArr[1];
        if (CommonIpUtil.isNumMask(mask))
        {
            int intMask = Integer.parseInt(mask);
            return IpAddrUtil.maskRevise(cidrArr[0], intMask) + "/" + mask;
        }
        // Wildcard-form addresses are returned unchanged.
        return cidr;
    }

    /**
     * 检测通配符是否合法
     * 
     * @param cidr String cidr地址
     * @param ip String
     * @param mask String
     * @return boolean 是否合法
     * @throws ValidatorException 校验异常
     */
    private static boolean checkWildcard(String cidr, String ip, String mask) throws ValidatorException
    {
        LOGGER.info("in checkWildcard cidr={},ip={},mask={}", cidr, ip, mask);
        if (cidr.length() > 128)
        {
            return false;
        }
        // The regular expression must accept the whole string before any octet is parsed.
        Matcher matcher = CommonConstants.PATTERN_CIDR_IPV4_ADVANCED.matcher(cidr);
        if (!matcher.matches())
        {
            return false;
        }

        int cidrIpAddr = IpAddrUtil.ipStringToInt(ip);
        try
        {
            String[] wildcards = mask.split("\\.");
            int intMask = (MAX_WILDCARD - Integer.parseInt(wildcards[0])) << THD_BYTE_BIT
                    | (MAX_WILDCARD - Integer.parseInt(wildcards[1])) << TWO_BYTE_BIT
                    | (MAX_WILDCARD - Integer.parseInt(wildcards[2])) << ONE_BYTE_BIT
                    | (MAX_WILDCARD - Integer.parseInt(wildcards[3]));
            return cidrIpAddr == (cidrIpAddr & intMask);
        }
        catch (NumberFormatException e)
        {
            return false;
        }
    }

    /**
     * 校验cidr地址描述<br>
     * <p>
     * 对于自定义ACL规则，如果用户添加了描述，则需要对该描述进行校验；未填写描述时不校验。
     * 
     * @param ruleDes 描述
     * @throws ValidatorException 参数非法，抛出异常
     */
    private static void validateRuleDes(String ruleDes) throws ValidatorException
    {
        LOGGER.debug("in check rule description");
        // A blank description is optional and skips every check.
        if (StringUtil.isStringEmpty(ruleDes))
        {
            return;
        }

        // Length is measured after trimming, but the pattern below is matched against the
        // untrimmed text.
        if (StringUtil.trim(ruleDes).length() > RULE_DES_LENGTH_MAX)
        {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"description"});
        }

        /*
         * 描述中不允许包含特殊字符
         */
        Matcher matcher = CfgPatternConstants.WITHOUT_SPECIAL_PATTERN.matcher(ruleDes);
        if (!matcher.matches())
        {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"description"});
        }

    }

    /**
     * 校验规则的ruleId是否合法
     * 
     * @param ruleId 规则的id
     * @param ruleIdList ruleId的集合
     * @throws ValidatorException 参数非法，抛出异常
     */
    private static void validateRuleId(Long ruleId, List<Long> ruleIdList) throws ValidatorException
    {
        LOGGER.debug("validateRuleId");
        /*
         * ruleId为非负整数，范围：0~4294967294，非空，每条规则配置的ruleId不能重复。
         */
        if (ruleId == null)
        {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[] {RULE_ID});
        }
        // The Long is unboxed for this comparison, so the null check above must come first; the
        // accepted range is 0 to 4294967294 inclusive.
        if (ruleId < MIN_PRIORITY || ruleId > MAX_PRIORITY)
        {
            throw new ValidatorException("publicinfocode.para.range.error.validator.0x00c80036",
                    new String[] {RULE_ID});
        }
        // Long.equals compares by value, so two boxed ids holding the same number count as
        // duplicates.
        if (ruleIdList.contains(ruleId))
        {
            throw new ValidatorException("publicinfocode.config.duplicate.validator.0x00c80055",
                    new String[] {RULE_ID});
        }
        ruleIdList.add(ruleId);
    }

    /**
     * Validates the raw srcPort and dstPort, then rewrites both through convertIfPort, and finally
     * applies the protocol rule to the rewritten values.
     */
    private static void checkIfPortValid(CustomAclRule entity) throws ValidatorException
    {
        LOGGER.debug("checkIfPortValid");
        if (!checkIfPortValid(entity.getSrcPort()))
        {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"srcPort"});
        }
        if (!checkIfPortValid(entity.getDstPort()))
        {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"dstPort"});
        }
        // Conversion must follow validation because removeZero parses numbers without catching
        // NumberFormatException.
        convertIfPort(entity);

        // 协议为Any或ICMP时不允许配置端口
        if (EProtocalType.ANY.getValue().equalsIgnoreCase(entity.getProtocol())
                || EProtocalType.ICMP.getValue().equalsIgnoreCase(entity.getProtocol()))
        {
            // After conversion a blank port has become null, while a port given as "any" stays
            // "any"; so "any" still counts as a configured port and is rejected for these
            // protocols.
            if (!(StringUtil.isTrimStrEmpty(entity.getSrcPort())
                    && StringUtil.isTrimStrEmpty(entity.getDstPort())))
            {
                throw new ValidatorException("publicinfocode.para.is.not.null.validator.0x00c80046",
                        new String[] {"port"});
            }
        }
    }

    /**
     * 校验端口是否合法
     * 
     * @param port 端口号
     * @return true-合法，false-非法
     */
    private static boolean checkIfPortValid(String port)
    {
        LOGGER.debug("[ValidatorAdavanceAclRule] checkIfPortValid");
        try
        {
            String[] tempStr;
            // A blank port means no port restriction and is accepted.
            if (StringUtil.isTrimStrEmpty(port))
            {
                return true;
            }

            if (port.contains(SYMBOLS))
            {
                tempStr = port.split(SYMBOLS);
                // A value such as "80-" splits into a single part and fails here.
                if (NUM_2 > tempStr.length)
                {
                    return false;
                }

                int beginPort = Integer.parseInt(tempStr[0]);
                int endPort = Integer.parseInt(tempStr[1]);
                // The start must be strictly below the end, so "80-80" and "443-80" fail while
                // "1024-2048" passes. A leading hyphen, as in "-5", leaves an empty first part,
                // which parseInt rejects.
                return beginPort < endPort && PORT_MIN <= beginPort && PORT_MAX >= endPort;
            }

            // This is checked after the range test and only matches lowercase "any"; "Any" reaches
            // parseInt and fails.
            if (port.equals(ANY_LOWERCASE))
            {
                return true;
            }

            int portInt = Integer.parseInt(port);
            // A single port must lie in 0..65535; surrounding spaces make parseInt throw, so the
            // port counts as invalid.
            return PORT_MIN <= portInt && PORT_MAX >= portInt;

        }
        catch (NumberFormatException e)
        {
            // Any non-numeric piece, including an empty range end, ends up here as invalid.
            return false;
        }
    }

    /**
     * 转换端口号格式
     * 
     * @param entity 自定义ACL规则
     */
    private static void convertIfPort(CustomAclRule entity)
    {
        LOGGER.debug("convertIfPort");
        entity.setSrcPort(convertPort(entity.getSrcPort()));
        entity.setDstPort(convertPort(entity.getDstPort()));
    }

    /**
     * 转换端口号格式
     * 
     * @param port 端口号
     * @return 转换后的端口号
     */
    private static String convertPort(String port)
    {
        LOGGER.debug("[ValidatorAdavanceAclRule] convertPort");
        if (StringUtil.isTrimStrEmpty(port))
        {
            // A blank port is stored as null.
            return null;
        }
        String[] tempStr;

        if (port.contains(SYMBOLS))
        {
            tempStr = port.split(SYMBOLS);
            // Mirrors the part-count check in checkIfPortValid but returns null instead of
            // failing.
            if (NUM_2 > tempStr.length)
            {
                return null;
            }
            String beginPort = removeZero(tempStr[0]);
            String endPort = removeZero(tempStr[1]);
            StringBuilder ports = new StringBuilder();
            // For example, "0080-00443" becomes "80-443".
            ports.append(beginPort).append(SYMBOLS).append(endPort);
            return ports.toString();
        }
        else
        {
            return removeZero(port);
        }
    }

    /**
     * 去掉端口号前面的0
     * 
     * @param port 端口号
     * @return String 去除最前面的0后的端口号
     */
    private static String removeZero(String port)
    {
        LOGGER.debug("removeZero");
        if (StringUtil.isTrimStrEmpty(port))
        {
            // A blank value is normalized to the lowercase wildcard.
            return ANY_LOWERCASE;
        }
        else if (!port.equals(ANY_LOWERCASE))
        {
            // Parsing and reprinting strips leading zeros, so "0022" becomes "22"; the value has
            // already passed checkIfPortValid, so this parse does not fail.
            return Integer.toString(Integer.parseInt(port));
        }
        return port;

    }


}
