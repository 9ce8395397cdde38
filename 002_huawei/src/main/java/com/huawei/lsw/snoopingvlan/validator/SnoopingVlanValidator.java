/*
 * Validates a SnoopingVlanConfig in place and throws a ValidatorException on the first rule it
 * breaks. The top-level DHCP and ND VLAN strings are replaced with what
 * SnoopingVlanUtil.validateVlan returns. ND configs that share the same RS/NS/NA check values are
 * merged into one before each is checked for a VLAN value and all three check values. The
 * normalized ND config VLANs must not overlap across configs. Finally the number of distinct
 * top-level DHCP and ND VLAN IDs is capped. The singleton holds no state between calls.
 */
package com.huawei.lsw.snoopingvlan.validator;

import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.lsw.snoopingvlan.model.NdSnoopingVlanConfig;
import com.huawei.lsw.snoopingvlan.model.SnoopingVlanConfig;
import com.huawei.lsw.snoopingvlan.util.SnoopingVlanUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *
 * 描述 : DHCP / ND snooping VLAN 配置校验
 */
public final class SnoopingVlanValidator {

    private static final Logger LOGGER = LoggerFactory.getLogger(SnoopingVlanValidator.class);
    
    private static final SnoopingVlanValidator INSTANCE = new SnoopingVlanValidator();
    
    private SnoopingVlanValidator() {
    }
    
    public static SnoopingVlanValidator getInstance() {
        return INSTANCE;
    }
    
    /**
     * 
     * 描述 : 校验并规整 snooping VLAN 配置，合并报文检查项相同的 ND 配置
     * @param body snooping VLAN 配置
     * @throws BaseException
     */
    public void validateSnoopingVlan(SnoopingVlanConfig body) throws BaseException {

        LOGGER.info("validateSnoopingVlan start :");
        if (null == body) {
            LOGGER.error("SnoopingVlanConfig is null.");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d", new String[] {"Input"});
        }

        // Empty strings are left untouched, so an absent DHCP or ND VLAN list is allowed.
        if (!StringUtil.isStringEmpty(body.getDhcpSnoopingVlan())) {
            body.setDhcpSnoopingVlan(SnoopingVlanUtil.validateVlan(body.getDhcpSnoopingVlan()));
        }

        if (!StringUtil.isStringEmpty(body.getNdSnoopingVlan())) {
            body.setNdSnoopingVlan(SnoopingVlanUtil.validateVlan(body.getNdSnoopingVlan()));
        }

        if (!CollectionUtil.isCollectionEmpty(body.getNdSnoopingVlanConfigs())) {
            // Merging runs before the per-config checks, so those checks and the duplicate test
            // see the merged configs. The list that is set back follows HashMap iteration order,
            // not input order.
            List<NdSnoopingVlanConfig> mergeNdSnoopingVlans =
                mergeNdSnoopingVlanConfigs(body.getNdSnoopingVlanConfigs());
            body.setNdSnoopingVlanConfigs(mergeNdSnoopingVlans);
            for (NdSnoopingVlanConfig ndSnoopVlan : body.getNdSnoopingVlanConfigs()) {
                if (StringUtil.isStringEmpty(ndSnoopVlan.getNdSnoopingVlan())) {
                    throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                        new String[] {"NdSnoopingVlan"});
                }
                // The three check values are tested before the VLAN string is normalized, so a
                // config missing a check value fails before validateVlan sees its VLANs.
                validateNdMsgCheck(ndSnoopVlan);
                ndSnoopVlan.setNdSnoopingVlan(SnoopingVlanUtil.validateVlan(ndSnoopVlan.getNdSnoopingVlan()));
            }
            // This runs after every ND config VLAN string has been replaced by its normalized
            // form, so overlap is judged on normalized values.
            validateNdVlanDuplicate(body.getNdSnoopingVlanConfigs());
        }

        validateMaxDeviceVlan(body);
    }

    /**
     * Keeps a running total of the IDs returned for each config beside a set of the distinct IDs.
     * For configs "10,20" and "20,30", the totals go 2 and 2, then 4 and 3, so the second config
     * throws.
     */
    private void validateNdVlanDuplicate(List<NdSnoopingVlanConfig> ndSnoopingVlans) throws ValidatorException {
        Set<String> ndVlanSet = new HashSet<String>();
        int allVlanSum = 0;
        List<String> curNdVlans = null;
        for (NdSnoopingVlanConfig config : ndSnoopingVlans) {
            curNdVlans = SnoopingVlanUtil.getVlanIds(config.getNdSnoopingVlan());
            ndVlanSet.addAll(curNdVlans);
            allVlanSum += curNdVlans.size();
            // a VLAN appearing in more than one ND config makes the sum exceed the distinct count
            if (allVlanSum > ndVlanSet.size()) {
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"NdSnoopingVlan"});
            }
        }
    }

    /**
     * Counts the distinct IDs across the top-level DHCP and ND strings together, so a VLAN present
     * in both counts once.
     */
    private void validateMaxDeviceVlan(SnoopingVlanConfig body) throws ValidatorException {
        Set<String> allVlan = new HashSet<String>();
        allVlan.addAll(SnoopingVlanUtil.getVlanIds(body.getDhcpSnoopingVlan()));
        allVlan.addAll(SnoopingVlanUtil.getVlanIds(body.getNdSnoopingVlan()));
        
        // With VLAN 1 in the set, up to 512 IDs pass. Without it, up to 511 pass, so 512 IDs that
        // exclude VLAN 1 throw. Both messages report 512 as the limit.
        if (allVlan.contains("1") && allVlan.size() > 512) {
            throw new ValidatorException("publicinfocode.object.exceed.max.limit.0x00c80024",
                new String[] {"allVlan", String.valueOf(512)});
        } else if (!allVlan.contains("1") && allVlan.size() > 511) {
            throw new ValidatorException("publicinfocode.object.exceed.max.limit.0x00c80024",
                new String[] {"allVlan", String.valueOf(512)});
        }
    }

    private void validateNdMsgCheck(NdSnoopingVlanConfig ndSnoopVlan) throws ValidatorException {
        if (null == ndSnoopVlan.getRsMsgCheck()) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d", new String[] {"RsMsgCheck"});
        }
        if (null == ndSnoopVlan.getNsMsgCheck()) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d", new String[] {"NsMsgCheck"});
        }
        if (null == ndSnoopVlan.getNaMsgCheck()) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d", new String[] {"NaMsgCheck"});
        }
    }

    /**
     * Groups configs by genNdMsgKey. The first config seen for a key is kept and mutated: each
     * later config with the same key has its VLAN string appended after a comma, and the later
     * config is then dropped.
     */
    private List<NdSnoopingVlanConfig> mergeNdSnoopingVlanConfigs(List<NdSnoopingVlanConfig> ndSnoopingVlanConfigs) {
        List<NdSnoopingVlanConfig> mergeConfigs = new ArrayList();
        Map<String, NdSnoopingVlanConfig> ndVlanConfigMap = new HashMap<String, NdSnoopingVlanConfig>();
        NdSnoopingVlanConfig curTest = null;
        String ndCheckMsgStr = "";
        for (NdSnoopingVlanConfig vlanConfig : ndSnoopingVlanConfigs) {
            ndCheckMsgStr = genNdMsgKey(vlanConfig);
                if (!ndVlanConfigMap.containsKey(ndCheckMsgStr)) {
                    ndVlanConfigMap.put(ndCheckMsgStr, vlanConfig);
                } else {
                    curTest = ndVlanConfigMap.get(ndCheckMsgStr);
                    // Two configs with "10" and "20" and equal check values become one config with
                    // "10,20".
                    curTest.setNdSnoopingVlan(curTest.getNdSnoopingVlan() 
                        + "," + vlanConfig.getNdSnoopingVlan());
                }
        }
        
        Iterator<Map.Entry<String, NdSnoopingVlanConfig>> it = ndVlanConfigMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, NdSnoopingVlanConfig> entry = it.next();
            mergeConfigs.add(entry.getValue());
        }
       
        return mergeConfigs;
    }

    /**
     * Concatenates the three check values with no separator. A null value becomes the text "null",
     * so configs missing the same check value still merge before the null check rejects them.
     */
    private String genNdMsgKey(NdSnoopingVlanConfig vlanConfig) {
        StringBuilder mergeStr = new StringBuilder();
        mergeStr.append(String.valueOf(vlanConfig.getRsMsgCheck()))
            .append(String.valueOf(vlanConfig.getNsMsgCheck()))
            .append(vlanConfig.getNaMsgCheck());
        return mergeStr.toString();
    }
}
