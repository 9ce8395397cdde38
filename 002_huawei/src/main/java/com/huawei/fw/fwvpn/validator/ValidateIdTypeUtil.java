/*
 * Checks the IKE identity type and value of a VPN configuration. A null idType defaults to "ip",
 * which modifies the config, and the value must be ip, esn or fqdn, matched case-insensitively.
 * The esn type is allowed only outside topology type 2 and only with hub type 2. The fqdn type
 * adds checks on validateMode that depend on the topology type, and checks on idValue.
 */
package com.huawei.fw.fwvpn.validator;

import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.cfgservice.util.commontool.ConfigPackgeUtil;
import com.huawei.common.commonvpn.model.VPNConfig;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 校验VPN的ID类型及ID值是否合法
 */
public final class ValidateIdTypeUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(ValidateIdTypeUtil.class);

    private ValidateIdTypeUtil() {
    }

    /**
     * validateIdType
     *
     * @param vpnConfig 参数
     * @throws ValidatorException 异常
     */
    public static void validateIdType(VPNConfig vpnConfig) throws ValidatorException {
        if (null == vpnConfig.getIdType()) {
            vpnConfig.setIdType("ip");
        }
        if (!"ip".equalsIgnoreCase(vpnConfig.getIdType())
            && !"esn".equalsIgnoreCase(vpnConfig.getIdType())
            && !"fqdn".equalsIgnoreCase(vpnConfig.getIdType())) {
            LOGGER.error("The idType value {} is invalid.",
                CommonEncodeForLog.commonEncodeForLog(vpnConfig.getIdType()));
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[]{"idType"});
        }

        // Short-circuit evaluation means the hub type is read only when topoType is not 2. For
        // example, esn with topoType 1 and hub type 2 passes, while esn with topoType 2 fails
        // without the hub type being read.
        if ("esn".equalsIgnoreCase(vpnConfig.getIdType())
            && (2 == vpnConfig.getTopoType()
            || 2 != vpnConfig.getHubVpnConfig().getHubType().intValue())) {
            LOGGER.error("The idType value {} is invalid.",
                CommonEncodeForLog.commonEncodeForLog(vpnConfig.getIdType()));
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[]{"idType"});
        }

        valiateFqdn(vpnConfig);
    }

    /**
     * valiateFqdn
     *
     * @param vpnConfig 参数
     * @throws ValidatorException 异常
     */
    private static void valiateFqdn(VPNConfig vpnConfig) throws ValidatorException {
        // For the ip and esn types, idValue and validateMode are not checked at all.
        if (!"fqdn".equalsIgnoreCase(vpnConfig.getIdType())) {
            return;
        }
        // Topology type 2 requires "mutualcheck". Topology type 1 accepts any of the three modes
        // listed in validateFqdnMode. Other topology types skip both checks.
        validateMeshFqdn(vpnConfig);
        validateHubSpokeFqdn(vpnConfig);
        String idValue = vpnConfig.getIdValue();
        if (StringUtil.isStringEmpty(idValue)) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[]{"idValue"});
        }
        // Empty values are already rejected above, so a value of 256 characters or more is what
        // fails here.
        int len = idValue.length();
        if (1 > len || 255 < len) {
            LOGGER.error("The IKE idValue is invalid.");
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[]{"idValue"});
        }

        // Full-width characters, spaces and question marks are all refused in the FQDN value.
        if (ConfigPackgeUtil.containsFullWidthCharacter(idValue) || idValue.contains(" ") || idValue.contains(
            "?")) {
            LOGGER.error("The IKE pre shared key is invalid.");
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[]{"idValue"});
        }
    }

    private static void validateHubSpokeFqdn(VPNConfig vpnConfig) throws ValidatorException {
        if (1 == vpnConfig.getTopoType() && !validateFqdnMode(vpnConfig.getValidateMode())) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[]{"validateMode"});
        }
    }

    /**
     * validateFqdnMode
     *
     * @param valideMode 校验模式
     * @return boolean 结果
     */
    private static boolean validateFqdnMode(String valideMode) {
        return "spokecheckhub".equalsIgnoreCase(valideMode)
            || "hubcheckspoke".equalsIgnoreCase(valideMode)
            || "mutualcheck".equalsIgnoreCase(valideMode);
    }

    private static void validateMeshFqdn(VPNConfig vpnConfig) throws ValidatorException {
        if (2 == vpnConfig.getTopoType()
            && !"mutualcheck".equalsIgnoreCase(vpnConfig.getValidateMode())) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[]{"validateMode"});
        }
    }

}
