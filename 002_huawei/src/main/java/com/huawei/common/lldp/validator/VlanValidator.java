/*
 * Static checks on the VLAN ids of an enabled LldpConfig. The untagged id must be a non-negative
 * integer that VlanCommonUtil accepts as a VLAN. The tagged id is parsed into segments and written
 * back onto the body in the form VlanCommonUtil formats. When both ids are present, the method
 * rejects an untagged id that appears among the expanded tagged ids.
 */
package com.huawei.common.lldp.validator;

import com.huawei.campus.cfgservice.util.commontool.VlanCommonUtil;
import com.huawei.common.lldp.model.LldpConfig;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class VlanValidator {
    private static final Logger LOGGER = LoggerFactory.getLogger(VlanValidator.class);

    private static final String UNTAGGED_VLAN_ID = "untaggedVlanId";

    private VlanValidator() {
    }

    /**
     * Vlan validate
     *
     * @param body lldpCfg
     * @throws ValidatorException ValidatorException
     */
    public static void validateVlanId(LldpConfig body) throws ValidatorException {
        LOGGER.info("validateVlanId start.");
        String untaggedVlanId = body.getUntaggedVlanId();
        LOGGER.info("taggedVlan={}, untaggedVlan={}", body.getTaggedVlanId(), untaggedVlanId);

        // An empty or null untagged id is skipped, so only a present value is range-checked.
        if (StringUtil.isNotEmpty(untaggedVlanId)) {
            validateUntaggedVlanId(untaggedVlanId);
        }

        String taggedVlanId = body.getTaggedVlanId();
        if (StringUtil.isNotEmpty(taggedVlanId)) {
            // This step rewrites body's tagged id before the overlap check, so that check reads
            // the normalized string from body, not the local variable.
            validateTaggedVlanId(taggedVlanId, body);
        }

        // The overlap check runs only when both ids were non-empty on entry.
        if (StringUtil.isNotEmpty(untaggedVlanId) && StringUtil.isNotEmpty(taggedVlanId)) {
            validateVlanIsContain(body);
        }
    }

    /**
     * The tagged string is expanded into one string per VLAN. Each is compared as text with the
     * untagged id, and the first equal value throws.
     */
    private static void validateVlanIsContain(LldpConfig body) throws ValidatorException {
        List<String> taggedVlanIdList = VlanCommonUtil.convertToVlanStrList(body.getTaggedVlanId());
        for (String taggedVlanId : taggedVlanIdList) {
            if (StringUtil.equal(taggedVlanId, body.getUntaggedVlanId())) {
                LOGGER.error("tagged can'tf contain untagged.");
                throw new ValidatorException("core.validator.tagged.untagged.overlap.error.0x00f300b2");
            }
        }
    }

    /**
     * The method has no check of its own. It converts the text to int[] segments, expands and
     * reformats them, and stores the result on body. Any rejection comes only from the
     * VlanCommonUtil calls.
     */
    private static void validateTaggedVlanId(String taggedVlanId, LldpConfig body) throws ValidatorException {
        List<int[]> ints = VlanCommonUtil.convertToSegmentVlan(taggedVlanId);
        String newVlanId = convertSegmentVlanToStr(ints);
        LOGGER.info("newTaggedVlanId={}", newVlanId);
        body.setTaggedVlanId(newVlanId);
    }

    private static void validateUntaggedVlanId(String vlanId) throws ValidatorException {
        // Because of short-circuit evaluation, parseInt is reached only after isNonNegativeInteger
        // has accepted the string.
        if (!StringUtil.isNonNegativeInteger(vlanId) || !VlanCommonUtil.isVaildVlan(Integer.parseInt(vlanId))) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {UNTAGGED_VLAN_ID});
        }
    }

    /**
     * The segments are expanded to individual VLAN ids, then turned back into a string by
     * getVlanString, whose result's toString is returned.
     */
    private static String convertSegmentVlanToStr(List<int[]> intList) {
        List<Integer> vlanList = VlanCommonUtil.getVlanList(intList);
        return VlanCommonUtil.getVlanString(vlanList)
                .toString();
    }
}
