/*
 * Validates and normalizes single AP interface fields, returning the cleaned value or throwing
 * ValidatorException with a fixed message key. The failure of each range check is caught and
 * replaced by a field-specific key, so callers see one key per field. validateVlanConfig chains
 * the others: it checks priorities, delegates tag checks and rewrites each entry's VLAN section
 * through validateTrunkVlan.
 */
package com.huawei.ap.commoninterface.validator;

import com.huawei.ap.commoninterface.cloudinterface.model.VlanConfig;
import com.huawei.campus.acm.configresource.service.model.interfacepanel.InterfaceInfo;
import com.huawei.campus.cfgservice.util.constants.CfgPatternConstants;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.RegularUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * AP接口公共校验
 */
public final class ApInterfaceCommonValidator {
    private static final Logger LOGGER = LoggerFactory
            .getLogger(ApInterfaceCommonValidator.class);


    private static final String SEPARATOR_COMMA = ",";

    /**
     * Maximum number of comma-separated segments allowed in a trunk VLAN string.
     */
    private static final int INT_10_VALUE = 10;

    private ApInterfaceCommonValidator() {

    }


    /**
     * 接口名称校验
     * @param interfaceName 物理接口名称
     * @param panelIfMap 分组模板的物理接口列表
     */
    public static String validateInterfaceName(String interfaceName, Map<String, InterfaceInfo> panelIfMap)
            throws ValidatorException {
        // The trimmed name is both the lookup key and the returned value, so " GE0/0/1 " matches
        // and returns "GE0/0/1"; empty input and unknown names share one error key.
        String interfaceNameTrim = StringUtil.trimString(interfaceName);
        if (!StringUtil.isStringEmpty(interfaceNameTrim)) {
            if (panelIfMap.containsKey(interfaceNameTrim)) {
                return interfaceNameTrim;
            }
        }

        throw new ValidatorException("core.validator.network.cloudapinterface.name.not.exist.0304071003");
    }

    /**
     * 校验接口描述字段
     * @param description 接口描述字段
     */
    public static String validateDescription(String description) throws ValidatorException {
        // A null or blank description is accepted and returned as null; otherwise the trimmed text
        // is returned if its length passes the 0 to 242 range check.
        String descriptionTrim = null;
        if (!StringUtil.isTrimStrEmpty(description)) {
            descriptionTrim = description.trim();
            if (!RegularUtil.isStrLengthInRange(descriptionTrim, 0,
                    242)) {
                throw new ValidatorException("core.validator.network.cloudapinterface.description.formaterror.0304071004");
            }
        }
        return descriptionTrim;
    }

    public static Integer validateMacMaxNumber(Integer macMaxNumber) throws ValidatorException {
        // Null is rejected like an out-of-range value, since both reach the throw below; the range
        // exception is only logged at debug level.
        if (null != macMaxNumber) {
            try {
                RegularUtil.validateIntegerRange(macMaxNumber,
                        0, 255);
                return macMaxNumber;
            } catch (ValidatorException e) {
                LOGGER.debug("Validator MAC Max Number Fail");
            }
        }

        throw new ValidatorException("core.validator.network.cloudapinterface.mac.formaterror.0304071039");
    }


    /**
     * Vlan ID地址校验
     * @param bridgeVlanId 工作方式为桥接时的Vlan ID
     */
    public static void validateVlanId(Integer bridgeVlanId) throws ValidatorException {
        // Null or a value outside 1 to 4094 throws the VLAN ID key; a valid value returns
        // normally.
        if (null != bridgeVlanId) {
            try {
                RegularUtil.validateIntegerRange(bridgeVlanId,
                        1, 4094);
                return;
            } catch (ValidatorException e) {
                LOGGER.debug("Validator Vlan ID Fail");
            }
        }

        throw new ValidatorException("core.validator.network.cloudapinterface.vlanid.formaterror.0304071005");
    }


    public static String validateTrunkVlan(String trunkVlan, Integer vlanId) throws ValidatorException {
        if (StringUtil.isStringEmpty(trunkVlan)) {
            throw new ValidatorException("core.validator.network.cloudapinterface.trunkvlan.formaterror.0304071006");
        }

        // Only outer whitespace is trimmed before splitting, e.g. "1,2,3" gives three segments;
        // eleven or more segments are rejected.
        String[] trunkVlanArr = trunkVlan.trim().split(SEPARATOR_COMMA);
        if (trunkVlanArr.length > INT_10_VALUE) {
            throw new ValidatorException("core.validator.network.cloudapinterface.trunkvlan.formaterror.0304071006");
        }
        List<int[]> intList = new ArrayList<int[]>();

        // intList starts empty and is passed to both checkVlanSegments and getTrunkVlan; the
        // string that getTrunkVlan builds with vlanId is returned in place of the caller's input.
        boolean validateFlg = ApInterfaceVlanValidator.checkVlanSegments(trunkVlanArr, intList);
        if (!validateFlg) {
            throw new ValidatorException("core.validator.network.cloudapinterface.trunkvlan.formaterror.0304071006");
        }
        StringBuilder trunkSb = ApInterfaceVlanValidator.getTrunkVlan(intList, vlanId);
        return trunkSb.toString();
    }


    public static void validateVlanConfig(List<VlanConfig> permitVlanList, String deviceGroupId, Integer defaultVlanId)
            throws ValidatorException {
        if (CollectionUtil.isCollectionEmpty(permitVlanList)) {
            return;
        }
        if (permitVlanList.size() > 99) {
            throw new ValidatorException("core.validator.network.cloudapinterface.vlanconfig.sizeerror.0304071012");
        }

        Set<Integer> prioritySet = new HashSet<Integer>();
        Integer priority = null;
        // Priorities must be non-null, within 1 to the list size and unique, so n entries carry
        // exactly 1..n in any order: three entries with 1,3,2 pass, 1,1,2 fails on the duplicate
        // and 1,2,4 fails on range.
        for (VlanConfig vlanConfig : permitVlanList) {
            priority = vlanConfig.getPriority();
            if (null == priority || !RegularUtil.isIntegerInRange(priority, 1, permitVlanList.size())) {
                throw new ValidatorException("core.validator.network.cloudapinterface.vlanconfig.priority.error.0304071026");
            }
            if (prioritySet.contains(priority)) {
                throw new ValidatorException("core.validator.network.cloudapinterface.vlanconfig.priority.error.0304071026");
            }
            prioritySet.add(priority);

            ApInterfaceTagValidator.validateApTagList(vlanConfig.getVlanApTags(), deviceGroupId);

            // Each entry's VLAN section is rewritten in place as it is validated, so if a later
            // entry throws, earlier entries have already been changed.
            vlanConfig.setVlanSection(validateTrunkVlan(vlanConfig.getVlanSection(), defaultVlanId));
        }
    }

    /**
     * 上行速率校验
     * @param newUpLimit 上行速率
     */
    public static void validateUpLimitEnable(String newUpLimit) throws ValidatorException {
        // Blank input, text not matching TRAFFIC_RATE_PATTERN and a number outside 0.1 to 10000.0
        // each get their own key, e.g. "0.05" fails the range and "10000" passes; the pattern
        // check runs before Double.valueOf parses the text.
        if (StringUtil.isTrimStrEmpty(newUpLimit)) {
            throw new ValidatorException("core.validator.network.cloudapinterface.config.terminal.up.rate.limit.value.null.0304071041");
        }
        String tempUpLimit = newUpLimit.trim();
        Matcher matcher = CfgPatternConstants.TRAFFIC_RATE_PATTERN.matcher(tempUpLimit);
        if (!matcher.matches()) {
            throw new ValidatorException("core.validator.network.cloudapinterface.config.terminal.up.rate.limit.format.error.0304071043");
        }

        Double tempNum = Double.valueOf(tempUpLimit);
        if ((0.1 > tempNum)
                || (10000.0 < tempNum)) {
            LOGGER.error("The terminal up limit is wrong");
            throw new ValidatorException("core.validator.network.cloudapinterface.config.terminal.up.rate.limit.value.error.0304071042");
        }
    }






}
