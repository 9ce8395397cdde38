/*
 * Validates the zone, address, time template and security group fields of a firewall traffic
 * policy and writes normalized values back into the body. Zone lists are capped at 16 and passed
 * to ProfileRelUtil for the tenant check. Source and destination address lists go through
 * validateIp, which accepts address/mask or start-end range entries and collects their normalized
 * forms into two sets; those sets then replace the body's list. The time template and security
 * group checks look values up through ITimeRangeApi and ProfileSecurityGroupClient and turn any
 * miss or lookup exception into a ValidatorException.
 */
package com.huawei.fw.fwtrafficpolicy.validator;

import com.google.common.collect.Lists;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.cfgservice.spi.timerange.ITimeRangeApi;
import com.huawei.campus.cfgservice.spi.timerange.model.TimeRangeEntity;
import com.huawei.campus.cfgservice.util.commontool.ConfigPackgeUtil;
import com.huawei.campus.cfgservice.util.constants.CfgPatternConstants;
import com.huawei.campus.profile.client.api.ProfileSecurityGroupClient;
import com.huawei.campus.profile.client.model.SecurityGroupParam;
import com.huawei.campus.security.api.InnerServiceFactory;
import com.huawei.campus.security.exception.FrameworkException;
import com.huawei.common.util.ProfileRelUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.fw.fwtrafficpolicy.mode.FwTrafficPolicyConfig;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * firewall traffic policy validator
 *
 */
public final class FwTrafficPolicyConfigValidator {
    private static final Logger LOGGER = LoggerFactory.getLogger(FwTrafficPolicyConfigValidator.class);

    private static final int MAX_IP_COUNT = 512;

    private static final int MAX_MASK_LENGTH = 32;

    private static final int MAX_NUMBER_ZONE = 16;

    /**
     * TWO is the part count a range or mask entry must split into; THREE is the highest octet
     * index, used as the exponent in ipToLong.
     */
    private static final int TWO = 2;

    private static final int THREE = 3;

    private static final int IP_OCTET_BASE = 256;

    private static final String SPRIT = "/";

    private static final String HYPHEN = "-";

    private static final String UNKNOWN_GROUP = "unknown";

    private FwTrafficPolicyConfigValidator() {
    }

    /**
     * validate source zone and destination zone
     *
     * @param zoneProfileIdList zone profile id list
     * @param tenantId          tenant id
     * @param paramName         param name
     * @throws ValidatorException ValidatorException
     */
    public static void validateZone(List<String> zoneProfileIdList, String tenantId, String paramName)
            throws ValidatorException {
        // No zones means nothing to check. Otherwise more than MAX_NUMBER_ZONE entries is rejected
        // before the tenant lookup, and paramName only picks the field named in the error.
        if (CollectionUtil.isCollectionEmpty(zoneProfileIdList)) {
            return;
        }
        if (zoneProfileIdList.size() > MAX_NUMBER_ZONE) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{paramName});
        }
        ProfileRelUtil.validateZoneList(tenantId, zoneProfileIdList);
    }

    /**
     * validate source ip
     *
     * @param body body
     * @throws ValidatorException ValidatorException
     */
    public static void validateSourceIp(FwTrafficPolicyConfig body) throws ValidatorException {
        List<String> ips = body.getSourceIps();
        // Entries are gathered into sets rather than copied. The list written back therefore holds
        // each normalized value once, with address/mask entries before ranges, and not in input
        // order.
        Set<String> ipAndMaskSet = new HashSet<String>();
        Set<String> ipSegmentSet = new HashSet<String>();
        if (!CollectionUtil.isCollectionEmpty(ips)) {
            if (ips.size() > MAX_IP_COUNT) {
                throw new ValidatorException("publicinfocode.object.exceed.max.limit.0x00c80024",
                        new String[]{"sourceIps", "512"});
            }
            for (String sourceIp : ips) {
                boolean ipIsValid = validateIp(sourceIp, ipAndMaskSet, ipSegmentSet);
                if (!ipIsValid) {
                    LOGGER.error("source ip address Invalid");
                    throw new ValidatorException("publicinfocode.para.range.error.validator.0x00c80036",
                            new String[]{"sourceIps"});
                }
            }
        }
        // Runs even when the input is empty, so on success the body gets a new list, possibly
        // empty, in place of what the getter returned.
        List<String> ipList = Lists.newArrayList();
        ipList.addAll(ipAndMaskSet);
        ipList.addAll(ipSegmentSet);
        body.setSourceIps(ipList);
    }

    /**
     * validate dest ip
     *
     * @param body body
     * @throws ValidatorException ValidatorException
     */
    public static void validateDestIp(FwTrafficPolicyConfig body) throws ValidatorException {
        // Same checks as validateSourceIp, applied to the destination list with its own 512 limit
        // and error field.
        List<String> ips = body.getDestIps();
        Set<String> ipAndMaskSet = new HashSet<String>();
        Set<String> ipSegmentSet = new HashSet<String>();
        if (!CollectionUtil.isCollectionEmpty(ips)) {
            if (ips.size() > MAX_IP_COUNT) {
                throw new ValidatorException("publicinfocode.object.exceed.max.limit.0x00c80024",
                        new String[]{"destIps", "512"});
            }
            for (String destIp : ips) {
                boolean ipIsValid = validateIp(destIp, ipAndMaskSet, ipSegmentSet);
                if (!ipIsValid) {
                    LOGGER.error("dest ip address Invalid");
                    throw new ValidatorException("publicinfocode.para.range.error.validator.0x00c80036",
                            new String[]{"destIps"});
                }
            }
        }
        List<String> ipList = Lists.newArrayList();
        ipList.addAll(ipAndMaskSet);
        ipList.addAll(ipSegmentSet);
        body.setDestIps(ipList);
    }

    /**
     * Returns false for blank input or for an entry with neither separator, and the callers turn
     * that into a range error. The slash test comes first, so any entry containing "/" is read as
     * address and mask even if it also has a hyphen.
     */
    private static boolean validateIp(String ip, Set<String> ipAndMaskSet, Set<String> ipSegmentSet) {
        if (StringUtil.isTrimStrEmpty(ip)) {
            return false;
        }
        if (ip.contains(SPRIT)) {
            return isIpAndMask(ip, ipAndMaskSet);
        } else if (ip.contains(HYPHEN)) {
            // Exactly one hyphen is allowed; "a-b-c" splits into three parts and fails.
            String[] ipStartEnd = ip.split(HYPHEN);
            if (ipStartEnd.length != TWO) {
                return false;
            }
            // The stored range is built from the strings validateUnicastIp returns, and a null for
            // either end rejects the entry.
            String ipStart = ConfigPackgeUtil.validateUnicastIp(ipStartEnd[0]);
            String ipEnd = ConfigPackgeUtil.validateUnicastIp(ipStartEnd[1]);
            if (null == ipStart || null == ipEnd) {
                return false;
            } else {
                if (ipToLong(ipStart) >= ipToLong(ipEnd)) {
                    return false;
                }
                ipSegmentSet.add(ipStart + HYPHEN + ipEnd);
                return true;
            }
        } else {
            return false;
        }
    }

    private static boolean isIpAndMask(String ip, Set<String> ipAndMaskSet) {
        String[] ipMaskArray = ip.split(SPRIT);
        if (ipMaskArray.length == 0) {
            return false;
        }
        String unicastIp = ConfigPackgeUtil.validateUnicastIp(ipMaskArray[0]);
        if (ipMaskArray.length != TWO || null == unicastIp
                || !CfgPatternConstants.SECUREAUTH_MASK_PATTERN.matcher(ipMaskArray[1]).matches()) {
            return false;
        }
        // Parsed only after the pattern match, then held to 1 through 32, so a /0 mask is
        // rejected. The stored mask is re-rendered from the int.
        int maskNum = Integer.parseInt(ipMaskArray[1]);
        if (maskNum < 1 || maskNum > MAX_MASK_LENGTH) {
            return false;
        }
        ipAndMaskSet.add(unicastIp + SPRIT + maskNum);
        return true;
    }

    private static long ipToLong(String ipAddress) {
        String[] ipAddressInArray = ipAddress.split("\\.");
        long result = 0;
        for (int i = 0; i < ipAddressInArray.length; i++) {
            int power = THREE - i;
            int ip = Integer.parseInt(ipAddressInArray[i]);
            result += ip * Math.pow(IP_OCTET_BASE, power);
        }
        return result;
    }

    /**
     * validate time template id
     *
     * @param body     body
     * @param tenantId tenantId
     * @throws ValidatorException ValidatorException
     */
    public static void validateTimeTemplateId(FwTrafficPolicyConfig body, String tenantId) throws ValidatorException {
        // An empty id means no template and is accepted. Otherwise the template must exist, have
        // day timing set and pass checkTenant, and only then is the id stored lower-cased. A miss
        // or a BusinessException falls through to the single error at the end.
        String timeTemplateId = body.getTimeTemplateId();
        if (StringUtil.isStringEmpty(timeTemplateId)) {
            return;
        }
        LOGGER.info("tenantId:{}", tenantId);
        try {
            TimeRangeEntity entity = ITimeRangeApi.getInstance().getSingleTimeTemplate(timeTemplateId);
            if (entity != null && null != entity.getDayTiming() && checkTenant(tenantId, entity.getTenantId())) {
                body.setTimeTemplateId(StringUtil.toLowerCase(timeTemplateId));
                return;
            }
        } catch (BusinessException e) {
            LOGGER.error("get single time template has an exception!", e);
        }
        throw new ValidatorException("core.validator.fwtrafficpolicy.timeTemplateId.error.0304110048");
    }

    /**
     * A template passes when its tenant id equals the fixed constant string or equals the caller's
     * tenant exactly.
     */
    private static boolean checkTenant(String tenantId, String tenantId2) {
        LOGGER.info("tenantId:{} tenantId2:{}", tenantId, tenantId2);
        return "00000000-0000-0000-0000-000000000000".equals(tenantId2) || tenantId.equals(tenantId2);
    }

    /**
     * validate security groups
     *
     * @param body     body
     * @param tenantId tenantId
     * @throws ValidatorException ValidatorException
     */
    public static void validateSecurityGroups(FwTrafficPolicyConfig body, String tenantId) throws ValidatorException {
        if (CollectionUtil.isCollectionEmpty(body.getSecurityGroups())) {
            return;
        }
        // The "unknown" test is an exact, case-sensitive match. It runs before the lookup, so that
        // name is refused even if a group with that name exists.
        for (String groupName : body.getSecurityGroups()) {
            if (UNKNOWN_GROUP.equals(groupName)) {
                LOGGER.error("Cannot select unknown");
                throw new ValidatorException(
                        "core.validator.fwtrafficpolicy.securityGroup.not.use.unknown.0304110091");
            }
            checkSecurityGroupId(groupName, tenantId);
        }

    }

    /**
     * Any non-empty lookup result for the name and tenant is enough. An empty result, a
     * FrameworkException or a ServiceException all end in the same invalid-parameter error.
     */
    private static void checkSecurityGroupId(String groupName, String tenantId) throws ValidatorException {
        try {
            ProfileSecurityGroupClient api = InnerServiceFactory.getInstance().create(ProfileSecurityGroupClient.class);
            List<SecurityGroupParam> result = api.getByNameAndTenantId(groupName, tenantId);
            if (!CollectionUtil.isCollectionEmpty(result)) {
                return;
            }
            LOGGER.error("groupName not found");
        } catch (FrameworkException | ServiceException e) {
            LOGGER.error("checkSecurityGroupId has Exceptio.", e);
        }
        throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[]{"securityGroups"});
    }
}
