/*
 * Enum singleton with two separate helpers: mirror-group deduplication of device nodes, which the
 * VPN validator uses for its size limits, and the parsing of a REST query map into a
 * DeviceQueryParamDto. Parsing reads each optional parameter, fills defaults (page 1, size 20,
 * type "FW,AR"), checks page size, roles and device type against fixed lists, and converts roles
 * and types to canonical spellings. Any value outside its list throws a ValidatorException that
 * names the offending parameter.
 */
package com.huawei.fw.fwvpn.validator;

import com.huawei.common.commonvpn.model.DeviceQueryParamDto;
import com.huawei.common.commonvpn.model.VpnDeviceNodeDto;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.fw.fwvpn.util.FwVpnUtil;
import com.huawei.fw.fwvpn.util.IpsecVpnDevUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.MultivaluedMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Utility Class
 */
public enum FwVpnValidateUtil {
    /**
     * The single enum constant makes this a singleton.
     */
    INSTANCE;

    private static final Logger LOGGER = LoggerFactory.getLogger(FwVpnValidateUtil.class);

    /**
     * remove one mirr device of a group
     *
     * @param deviceNodes device nodes
     * @return node list
     */
    public List<VpnDeviceNodeDto> removeOneMirrDev(List<VpnDeviceNodeDto> deviceNodes) {
        // A null or empty input is returned as the same reference, not a new list, so callers must
        // still handle null; FwVpnConfigValidator checks with isCollectionEmpty.
        if (CollectionUtil.isCollectionEmpty(deviceNodes)) {
            LOGGER.warn("deviceNodes are empty.");
            return deviceNodes;
        }
        // mirrMap lives across the whole loop, so what isDevicePeerInNodes records for earlier
        // nodes affects whether later nodes are skipped; the input order therefore matters.
        Map<String, String> mirrMap = new HashMap<>();
        // Builds a new list, so the caller's list is not modified.
        List<VpnDeviceNodeDto> deviceNodeList = new ArrayList<>(deviceNodes.size());
        for (VpnDeviceNodeDto deviceNode : deviceNodes) {
            if (IpsecVpnDevUtil.INSTANCE
                .isDevicePeerInNodes(deviceNode.getDeviceId(), mirrMap)) {
                continue;
            }
            deviceNodeList.add(deviceNode);
        }
        return deviceNodeList;
    }

    /**
     * validate the query param
     *
     * @param queryMap query map
     * @return query param
     * @throws ValidatorException exception
     */
    public DeviceQueryParamDto validateQuertParam(MultivaluedMap<String, String> queryMap)
        throws ValidatorException {
        Integer pageIndex = null;
        Integer pageSize = null;
        // keyWord and deviceRoles default to the empty string, while siteId and deviceType default
        // to null; deviceType null later becomes "FW,AR".
        String keyWord = "";
        String deviceRoles = "";
        String siteId = null;
        String deviceType = null;

        // A null map yields every default: pageIndex 1, pageSize 20, an empty keyword, no roles
        // set, a null siteId and type "FW,AR".
        if (null != queryMap) {
            if (queryMap.containsKey("pageIndex")) {
                // Only the first value of a repeated parameter is used.
                pageIndex = FwVpnUtil.string2Integer(queryMap.getFirst("pageIndex"));
                LOGGER.info("validateQuertParam pageindex {}", pageIndex);
            }

            if (queryMap.containsKey("pageSize")) {
                pageSize = FwVpnUtil.string2Integer(queryMap.getFirst("pageSize"));
                LOGGER.info("validateQuertParam pageSize {}", pageSize);
            }

            if (queryMap.containsKey("keyWord")) {
                keyWord = queryMap.getFirst("keyWord");
                LOGGER.info("validateQuertParam keyWord {}", keyWord);
            }

            if (queryMap.containsKey("deviceRoles")) {
                deviceRoles = queryMap.getFirst("deviceRoles");
                LOGGER.info("validateQuertParam deviceRoles {}", deviceRoles);
            }

            if (queryMap.containsKey("siteId")) {
                siteId = queryMap.getFirst("siteId");
                LOGGER.info("validateQuertParam siteId {}", siteId);
            }

            if (queryMap.containsKey("deviceType")) {
                deviceType = queryMap.getFirst("deviceType");
                LOGGER.info("validateQuertParam deviceType {}", deviceType);
            }
        }

        // The page values are validated here, after all parameters are read, so a missing value
        // receives its default before the range checks run.
        pageIndex = validatePageIndex(pageIndex);
        pageSize = validatePageSize(pageSize);

        // build DeviceQueryParamDto
        DeviceQueryParamDto queryParam = new DeviceQueryParamDto();
        queryParam.setPageIndex(pageIndex);
        queryParam.setPageSize(pageSize);
        queryParam.setKeyWord(keyWord);
        queryParam.setSiteId(siteId);

        // Roles are set only when the parameter is non-blank; otherwise the DTO's roles are left
        // untouched.
        if (!StringUtil.isTrimStrEmpty(deviceRoles)) {
            queryParam.setDeviceRoles(generateDeviceRoles(deviceRoles));
        }

        queryParam.setDeviceType(validateDeviceType(deviceType));
        return queryParam;
    }

    /**
     * Multiple roles are split on single spaces: "core agg" gives [CORE, AGG]. The two-word roles
     * are accepted only when sent alone, so "core wireless access" splits into "wireless" and
     * "access" and fails. Two spaces in a row produce an empty token, which also fails.
     */
    private List<String> generateDeviceRoles(String inDeviceRoles) throws ValidatorException {
        String deviceRoles = inDeviceRoles.trim();
        List<String> roleList = new ArrayList<>();
        // roles are separated by spaces, except the single roles that contain a space themselves
        if (deviceRoles.contains(" ") && !deviceRoles.equalsIgnoreCase("Wireless Access")
            && !deviceRoles.equalsIgnoreCase("Interworking Gateway")) {
            String[] roles = deviceRoles.split(" ");
            int size = roles.length;
            for (int i = 0; i < size; i++) {
                roleList.add(validateDeviceRole(roles[i]));
            }
        } else {
            roleList.add(validateDeviceRole(deviceRoles));
        }
        return roleList;
    }

    /**
     * Null defaults to 1; zero and negative values are rejected; there is no upper bound.
     */
    private Integer validatePageIndex(Integer pageIndex) throws ValidatorException {
        if (null == pageIndex) {
            return 1;
        }

        if (pageIndex <= 0) {
            LOGGER.error("validateQuertParam pageindex {} is invalid", pageIndex);
            throw new ValidatorException("publicinfocode.para.range.error.validator.0x00c80036",
                new String[]{"PageIndex"});
        }
        return pageIndex;
    }

    /**
     * Null defaults to 20; any value not on the fixed list of 10, 20, 40, 60, 80 or 100 is
     * rejected.
     */
    private Integer validatePageSize(Integer pageSize) throws ValidatorException {
        if (null == pageSize) {
            return 20;
        }

        if (!isPageSizeRight(pageSize)) {
            LOGGER.error("validateQuertParam pagesize {} is invalid", pageSize);
            throw new ValidatorException("publicinfocode.para.range.error.validator.0x00c80036",
                new String[]{"PageSize"});
        }

        return pageSize;
    }

    private boolean isPageSizeRight(Integer pageSize) {
        // Unboxing needs a non-null value, which validatePageSize guarantees before calling.
        int localSize = pageSize;
        boolean right = true;
        switch (localSize) {
            case 10:
            case 20:
            case 40:
            case 60:
            case 80:
            case 100:
                break;
            default:
                right = false;
                break;
        }

        return right;
    }

    private String validateDeviceRole(String role) throws ValidatorException {
        // Matching is case-insensitive and ignores surrounding spaces, so " Core " returns "CORE".
        // The method returns the canonical spelling, not the input.
        String localRole = StringUtil.trim(StringUtil.toLowerCase(role));
        String rightRole;
        switch (localRole) {
            case "gateway":
                rightRole = "Gateway";
                break;
            case "core":
                rightRole = "CORE";
                break;
            case "vrr":
                rightRole = "vRR";
                break;
            case "firewall":
                rightRole = "Firewall";
                break;
            case "wac":
                rightRole = "WAC";
                break;
            case "agg":
                rightRole = "AGG";
                break;
            case "acc":
                rightRole = "ACC";
                break;
            case "wireless access":
                rightRole = "Wireless Access";
                break;
            case "ap":
                rightRole = "AP";
                break;
            case "interworking gateway":
                rightRole = "Interworking Gateway";
                break;
            default:
                rightRole = null;
                break;
        }

        if (null == rightRole) {
            LOGGER.error("validateQuertParam deviceRole {} is invalid", role);
            throw new ValidatorException("publicinfocode.para.range.error.validator.0x00c80036",
                new String[]{"deviceRoles"});
        }

        return rightRole;
    }

    private String validateDeviceType(String type) throws ValidatorException {
        // A missing type means both device types.
        if (null == type) {
            return "FW,AR";
        }

        // After lowercasing and StringUtil.replaceBlank, both orders of the pair map to one value:
        // "ar,fw" and "fw,ar" each return "FW,AR".
        String localType = StringUtil.replaceBlank(StringUtil.toLowerCase(type));
        String rightType;
        switch (localType) {
            case "ar":
                rightType = "AR";
                break;
            case "fw":
                rightType = "FW";
                break;
            case "ar,fw":
            case "fw,ar":
                rightType = "FW,AR";
                break;
            default:
                rightType = null;
                break;
        }

        if (null == rightType) {
            LOGGER.error("validateQuertParam deviceType {} is invalid", type);
            throw new ValidatorException("publicinfocode.para.range.error.validator.0x00c80036",
                new String[]{"deviceType"});
        }

        return rightType;
    }
}
