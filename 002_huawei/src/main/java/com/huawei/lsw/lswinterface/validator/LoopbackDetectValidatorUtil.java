/*
 * Validates an interface's loopback-detection settings. The VLAN list is checked and normalised
 * first, whatever the enabled flag says. The action and recovery time are checked only when
 * detection is explicitly enabled. Each failure throws a ValidatorException carrying the offending
 * parameter's name.
 */
package com.huawei.lsw.lswinterface.validator;

import com.huawei.campus.cfgservice.util.commontool.VlanCommonUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.lsw.lswinterface.model.LswInterfaceConfig;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <功能描述> LoopbackDetectValidatorUtil
 */
public final class LoopbackDetectValidatorUtil {
    /**
     * Recovery time bounds, both inclusive: 1 and 1000 pass, while 0 and 1001 are rejected.
     */
    private static final int LBDT_MIN_RECOVERYTIME = 1;

    private static final int LBDT_MAX_RECOVERYTIME = 1000;

    private static final int LBDT_MAX_VLAN_NUM = 30;

    /**
     * These three strings are the parameter names reported in logs and exception arguments, not
     * config values.
     */
    private static final String LBDT_ACTION = "loopbackDetectAction";

    private static final String LBDT_RECOVERYTIME = "loopbackDetectRecoveryTime";

    private static final String LBDT_VLANS = "loopbackDetectVlans";

    private static final Logger LOGGER = LoggerFactory.getLogger(LoopbackDetectValidatorUtil.class);

    private LoopbackDetectValidatorUtil() {
    }

    /**
     * 回环检测参数校验
     *
     * @param newConfig 接口配置数据
     * @throws ValidatorException the validator exception.
     */
    public static void validateLoopbackDetect(LswInterfaceConfig newConfig) throws ValidatorException {
        validateLoopbackDetectVlans(newConfig);
        // A null or FALSE flag skips every remaining check, so action and recovery time are not
        // validated while detection is off.
        if (Boolean.TRUE.equals(newConfig.getLoopbackDetectEnabled())) {
            if (StringUtil.isStringEmpty(newConfig.getLoopbackDetectAction())) {
                LOGGER.error("validateLoopbackDetect {} is null.", LBDT_ACTION);
                throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[]{LBDT_ACTION});
            }

            // Allowed actions; the match is exact and case-sensitive, so "Shutdown" is rejected.
            List<String> ldActionList = new ArrayList<>();
            ldActionList.add("shutdown");
            ldActionList.add("alarm");
            ldActionList.add("block");
            ldActionList.add("nolearn");
            ldActionList.add("quitvlan");
            if (!ldActionList.contains(newConfig.getLoopbackDetectAction())) {
                LOGGER.error("validateLoopbackDetect {} is invalid.", LBDT_ACTION);
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{LBDT_ACTION});
            }

            // Recovery time is optional, and only a supplied value is range-checked.
            if (newConfig.getLoopbackDetectRecoveryTime() != null) {
                if (newConfig.getLoopbackDetectRecoveryTime() < LBDT_MIN_RECOVERYTIME
                    || newConfig.getLoopbackDetectRecoveryTime() > LBDT_MAX_RECOVERYTIME) {
                    LOGGER.error("validateLoopbackDetect {} is invalid.", LBDT_RECOVERYTIME);
                    throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                        new String[]{LBDT_RECOVERYTIME});
                }
            }
        }
    }

    private static void validateLoopbackDetectVlans(LswInterfaceConfig newConfig) throws ValidatorException {
        if (!StringUtil.isStringEmpty(newConfig.getLoopbackDetectVlans())) {
            // The VLAN string is parsed into segments by VlanCommonUtil and then expanded into
            // single IDs, so the limit counts IDs, not segments: one range spanning 31 IDs fails.
            List<int[]> intList = VlanCommonUtil.convertToSegmentVlan(newConfig.getLoopbackDetectVlans());
            // 获取vlan id列表
            List<Integer> vlanIds = VlanCommonUtil.getVlanList(intList);
            if (vlanIds.size() > LBDT_MAX_VLAN_NUM) {
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{LBDT_VLANS});
            }
            // The size check has already passed here, and an empty expansion leaves the original
            // string untouched.
            if (CollectionUtil.isCollectionEmpty(vlanIds)) {
                return;
            }
            // Otherwise the field is replaced by the string VlanCommonUtil rebuilds from the ID
            // list, so the stored config holds that form rather than the user's input.
            newConfig.setLoopbackDetectVlans(VlanCommonUtil.getVlanString(vlanIds).toString());
        }
    }
}
