/*
 * Validates a list of VPN ACL rules and orders it by priority. validateAcl is the single entry
 * point. After an empty-list shortcut and a 50-rule cap, it runs the per-field checks in a fixed
 * order, and each check throws ValidatorException with its own message key on the first bad rule.
 * It finally sorts the caller's list in place. The overlap check reduces each rule's source and
 * destination to a masked network plus wildcard string, so two rules that differ only in host bits
 * count as matching the same traffic.
 */
package com.huawei.ap.apvpn.validator;

import com.huawei.ap.apvpn.constants.ApVpnConstants;
import com.huawei.ap.apvpn.model.AclContent;
import com.huawei.campus.acm.cbbs.util.CommonIpUtil;
import com.huawei.campus.cfgservice.util.constants.CfgPatternConstants;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.RegularUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.IntStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AclValidator {
    private static final Logger LOGGER = LoggerFactory.getLogger(AclValidator.class);

    /**
     * Eagerly built shared instance returned by getInstance; the class holds no mutable fields, so
     * one instance serves every caller.
     */
    private static AclValidator instance = new AclValidator();

    /**
     * Upper bound, in characters, for a non-empty rule description checked by validateDescription.
     */
    private static final int DESCRIPTION_LEN_MAX = 255;

    private static final int NUM_TWO = 2;

    private static final int NUM_THREE = 3;

    public static AclValidator getInstance() {
        return instance;
    }

    /**
     * Verify the ACL rules entered by the user and sort them by priority.
     *
     * @param acl acl
     * @throws BaseException BaseException
     */
    public void validateAcl(List<AclContent> acl) throws BaseException {
        // A null or empty list is accepted as is, with no field checks and no sorting.
        if (CollectionUtil.isCollectionEmpty(acl)) {
            return;
        }
        int size = acl.size();
        // Lists of up to 50 rules pass; 51 or more fail before any field is examined.
        if (size > 50) {
            LOGGER.info("A maximum of 50 ACLs are allowed!");
            throw new ValidatorException("core.validator.network.apvpn.acl.rule.number.error.0304350013");
        }

        // Priority runs first because isAclSame calls getPriority().equals and the final sort
        // unboxes each priority, so both need every priority to be non-null.
        validatePriority(acl);
        validateProtocol(acl);
        vaildateIps(acl);
        validatePorts(acl);
        // Runs after the IP checks because generateNetWithWildCardMask splits each address on "/"
        // and "." without checking the format itself.
        validateNet(acl);
        validateDescription(acl);
        // Sorts the caller's list in place, lowest priority number first.
        Collections.sort(acl, Comparator.comparingInt(AclContent::getPriority));
    }

    /**
     * Check description.
     *
     * @param acl acl objects
     * @throws ValidatorException ValidatorException
     */
    private void validateDescription(List<AclContent> acl) throws ValidatorException {
        LOGGER.info("validateDescription!");
        for (AclContent rule : acl) {
            String description = rule.getDescription();
            // A null or empty description is optional and skipped; any other description may be at
            // most 255 characters long.
            if (StringUtil.isStringEmpty(description)) {
                continue;
            }
            int length = description.length();
            if (length < 1 || length > DESCRIPTION_LEN_MAX) {
                throw new ValidatorException("core.validator.network.apvpn.acl.description.length.error.0304350024");
            }
        }
    }

    /**
     * Check that no two rules with different priorities match the same traffic.
     *
     * @param acl acl objects(List<AclContent>)
     * @throws ValidatorException ValidatorException
     */
    private void validateNet(List<AclContent> acl) throws ValidatorException {
        // Compares every ordered pair, including each rule with itself; the self pair never
        // matches because isAclSame requires different priorities. For 50 rules this is 2,500
        // comparisons.
        for (AclContent rule1 : acl) {
            for (AclContent rule2 : acl) {
                if (isAclSame(rule1, rule2)) {
                    throw new ValidatorException("core.validator.network.apvpn.acl.overlapip.error.0304350019");
                }
            }
        }
    }

    /**
     * Check whether two rules with different priorities have the same protocol, action, ports and networks.
     *
     * @param rule1 acl object
     * @param rule2 acl object
     * @return acl same
     */
    private boolean isAclSame(AclContent rule1, AclContent rule2) {
        // First half: the priorities differ, the protocols are equal by StringUtil.equal and both
        // rules carry the same action flag.
        boolean res1 = !rule1.getPriority().equals(rule2.getPriority())
            && (StringUtil.equal(rule1.getProtocol(), rule2.getProtocol())
            && rule1.isAction() == rule2.isAction());
        // Second half: same source port, same destination port and, after masking, the same source
        // and destination networks.
        boolean res2 = StringUtil.equal(rule1.getSourceIpPort(), rule2.getSourceIpPort())
                && (StringUtil.equal(rule1.getPort(), rule2.getPort())
                && isNetSame(rule1.getSourceIp(), rule2.getSourceIp(), rule1.getDesIp(), rule2.getDesIp()));
        return res1 && res2;
    }

    /**
     * Check whether the source and destination networks of two rules are the same.
     *
     * @param sourceIp1 sourceIp1
     * @param sourceIp2 sourceIp2
     * @param desIp1 desIp1
     * @param desIp2 desIp2
     * @return is net same
     */
    private boolean isNetSame(String sourceIp1, String sourceIp2, String desIp1, String desIp2) {
        LOGGER.info("isNetSame!");

        String net1 = generateNetWithWildCardMask(sourceIp1) + "/" + generateNetWithWildCardMask(desIp1);
        String net2 = generateNetWithWildCardMask(sourceIp2) + "/" + generateNetWithWildCardMask(desIp2);

        return StringUtil.equal(net1, net2);
    }

    /**
     * Generate net with wildCardMask.
     *
     * @param ip ip
     * @return net
     */
    private String generateNetWithWildCardMask(String ip) {
        LOGGER.info("generateNetWithWildCardMask!");
        // The exact word "any" is returned as is rather than masked, so two "any" sides compare
        // equal.
        if (StringUtil.equal(ip, "any")) {
            return "any";
        }

        // Expects "a.b.c.d/len" and splits it into four octet strings and the prefix length.
        String[] ipMaskArray = ip.split("/");
        String[] ipArray = ipMaskArray[0].split("\\.");
        int mask = Integer.parseInt(ipMaskArray[1]);

        StringBuilder maskk = new StringBuilder();
        // Builds a 32-character bit string of mask ones followed by zeros; for /24 that is 24 ones
        // then 8 zeros.
        IntStream.range(0, 32).forEach(id -> {
            if (id < mask) {
                maskk.append("1");
            } else {
                maskk.append("0");
            }
        });

        Integer mask1 = Integer.valueOf(maskk.substring(0, 8), 2);
        Integer mask2 = Integer.valueOf(maskk.substring(8, 16), 2);
        String tempnetNum = (Integer.parseInt(ipArray[0]) & mask1) + "."
                + (Integer.parseInt(ipArray[1]) & mask2);

        Integer mask3 = Integer.valueOf(maskk.substring(16, 24), 2);
        Integer mask4 = Integer.valueOf(maskk.substring(24, 32), 2);
        String netNum = tempnetNum + "." + (Integer.parseInt(ipArray[2]) & mask3) + "."
                + (Integer.parseInt(ipArray[3]) & mask4);

        // Each netmask octet is subtracted from ApVpnConstants.IP_MAX_NUMBER to form the wildcard,
        // which is appended after the network with a dot, giving eight dotted numbers in all.
        String wildCardMask = (ApVpnConstants.IP_MAX_NUMBER - mask1) + "." + (ApVpnConstants.IP_MAX_NUMBER - mask2) + "."
                + (ApVpnConstants.IP_MAX_NUMBER - mask3) + "." + (ApVpnConstants.IP_MAX_NUMBER - mask4);
        return netNum + "." + wildCardMask;
    }

    /**
     * No duplicate priorities are allowed.
     *
     * @param acl acl object
     * @throws ValidatorException ValidatorException
     */
    private void validatePriority(List<AclContent> acl) throws ValidatorException {
        // Holds the priorities seen so far so that a repeated value is caught.
        Set<Integer> prioritySet = new HashSet<>(acl.size());

        Integer priority = null;
        for (AclContent rule : acl) {
            priority = rule.getPriority();
            // A priority must be non-null and pass RegularUtil.isIntegerInRange with bounds 1 and
            // the rule count, so the allowed values grow with the list length. A value already in
            // the set is rejected with the same message key as an out-of-range one.
            if (null != priority && RegularUtil.isIntegerInRange(priority, 1, acl.size())) {
                if (prioritySet.contains(priority)) {
                    LOGGER.error("Incorrect value, indicates the number of ACLs!");
                    throw new ValidatorException("core.validator.network.apvpn.acl.priority.error.0304350016");
                }

                prioritySet.add(priority);
            } else {
                LOGGER.error("Incorrect value, indicates the number of ACLs!");
                throw new ValidatorException("core.validator.network.apvpn.acl.priority.error.0304350016");
            }
        }
    }

    /**
     * Verify protocol.
     *
     * @param acl acl objects
     * @throws ValidatorException ValidatorException
     */
    private void validateProtocol(List<AclContent> acl) throws ValidatorException {
        for (AclContent rule : acl) {
            // The protocol is trimmed and compared ignoring case, so "TCP" is accepted; anything
            // other than tcp, udp, icmp or any fails.
            String protocol = StringUtil.trimString(rule.getProtocol());
            if (!"tcp".equalsIgnoreCase(protocol)
                    && !"icmp".equalsIgnoreCase(protocol)
                    && !"udp".equalsIgnoreCase(protocol)
                    && !"any".equalsIgnoreCase(protocol)) {
                LOGGER.error(" The value can be only tcp, udp, icmp or any!");
                throw new ValidatorException("core.validator.network.apvpn.acl.protocol.error.0304350020");
            }
        }
    }

    /**
     * Verify ip configred.
     *
     * @param acl acl objects
     * @throws ValidatorException ValidatorException
     */
    private void vaildateIps(List<AclContent> acl) throws ValidatorException {
        for (AclContent rule : acl) {
            validateIp(rule.getSourceIp(), "core.validator.network.apvpn.acl.source.ip.error.0304350017");
            validateIp(rule.getDesIp(), "core.validator.network.apvpn.acl.des.ip.error.0304350018");

            // Runs after both addresses passed validateIp, so neither is empty here. Identical
            // source and destination are refused ignoring case, and this includes both being
            // "any".
            if (rule.getSourceIp().equalsIgnoreCase(rule.getDesIp())) {
                LOGGER.error("SourceIp and DestIp can not be the same which will causes device offline.");
                throw new ValidatorException("core.validator.network.apvpn.acl.rule.ip.same.error.0304350025");
            }
        }
    }

    /**
     * Verify IP format.
     *
     * @param ip ip
     * @param error error
     * @throws ValidatorException ValidatorException
     */
    private void validateIp(String ip, String error) throws ValidatorException {

        // A null or empty address fails with the message key supplied by the caller.
        if (StringUtil.isStringEmpty(ip)) {
            LOGGER.error("Incorrect value, indicating any IP address!");
            throw new ValidatorException(error);

        }

        // "any" in any letter case stands for every address and needs no further check.
        if ("any".equalsIgnoreCase(ip)) {
            return;
        }

        // For a CIDR string, the first dotted field must fall in the 1 to 223 range checked by
        // RegularUtil.isIntegerInRange and must not be 127, the IPv4 loopback first octet.
        if (CommonIpUtil.isCidr(ip)) {
            int ipHightValue = Integer.parseInt(ip.split("\\.")[0]);
            if (RegularUtil.isIntegerInRange(ipHightValue, 1, 223) && 127 != ipHightValue) {
                return;
            }
        }

        // Anything else, including a non-CIDR string or a blocked first octet, falls through to
        // this error.
        LOGGER.error("Incorrect value, indicating any IP address!");
        throw new ValidatorException(error);
    }


    /**
     * Verify port ip configred.
     *
     * @param acl acl objects
     * @throws ValidatorException ValidatorException
     */
    private void validatePorts(List<AclContent> acl) throws ValidatorException {
        LOGGER.info("validatePorts!");

        for (AclContent rule : acl) {
            String sourcePort = StringUtil.trimString(rule.getSourceIpPort());
            String desPort = StringUtil.trimString(rule.getPort());

            // Both ports are checked against the rule's protocol, which validateProtocol has
            // already limited to the four known values.
            validatePort(sourcePort, StringUtil.trimString(rule.getProtocol()),
                    "core.validator.network.apvpn.acl.source.port.error.0304350014");
            validatePort(desPort, StringUtil.trimString(rule.getProtocol()),
                    "core.validator.network.apvpn.acl.des.port.error.0304350015");
        }
    }

    /**
     * Verify port.
     *
     * @param port port
     * @param protocol protocol
     * @param error error
     * @throws ValidatorException ValidatorException
     */
    private void validatePort(String port, String protocol, String error) throws ValidatorException {
        // An empty port fails; a port value is required even when it must be "any".
        if (StringUtil.isStringEmpty(port)) {
            LOGGER.info(" Incorrect value!");
            throw new ValidatorException(error);
        }

        // With protocol any or icmp the port must be "any", so only tcp and udp rules may name
        // numbers or ranges.
        if (("any".equalsIgnoreCase(protocol)
                || "icmp".equalsIgnoreCase(protocol))
                && !"any".equalsIgnoreCase(port)) {
            LOGGER.error("Incorrect port value!");
            throw new ValidatorException(error);
        }

        if ("any".equalsIgnoreCase(port)) {
            return;
        }

        // The split runs before the dash test; without a dash, the array holds the whole string as
        // its only element.
        String[] portArray = port.split("-");
        // "80-" splits to just ["80"] because Java drops trailing empty strings, so it fails the
        // length check, and "80-90-100" gives three parts and fails too.
        if (port.contains("-")) {
            // a range needs exactly a start and an end port
            if (portArray.length != 2) {
                LOGGER.error("Incorrect port value!");
                throw new ValidatorException(error);
            }
            // Each end of a range is checked as a single port.
            validateSinglePort(portArray[0], error);
            validateSinglePort(portArray[1], error);
        } else {
            validateSinglePort(portArray[0], error);
        }
    }

    /**
     * Check single port number.
     *
     * @param port port
     * @param error error
     * @throws ValidatorException ValidatorException
     */
    private void validateSinglePort(String port, String error) throws ValidatorException {
        // The pattern gates the text before Integer.parseInt, so the parse only sees text that
        // PORT_PATTERN accepts.
        if (!CfgPatternConstants.PORT_PATTERN.matcher(port).matches()) {
            LOGGER.info(" Incorrect value!");
            throw new ValidatorException(error);
        }

        int portNum = Integer.parseInt(port);
        // Only 1 through 65535 passes; 0 or a larger number reaches the throw below.
        if (portNum >= 1 && portNum <= 65535) {
            return;
        }

        throw new ValidatorException(error);
    }
}
