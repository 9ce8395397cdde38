/*
 * Validates a port's port-security settings and fills defaults into the same config object as it
 * goes. A missing enable flag becomes false and ends the check. A missing maximum becomes 1, and
 * when the maximum is in range a missing sticky flag becomes false. The maximum must lie within
 * 1..1024, then every sticky MAC entry needs a VLAN within 1..4094 and a standard MAC address.
 */
package com.huawei.lsw.lswinterface.validator;

import com.huawei.campus.common.util.ip.MacValidate;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.lsw.lswinterface.model.LswInterfaceConfig;
import com.huawei.lsw.lswinterface.model.StickyInfo;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * PortSecurityValidatorUtil
 */
public final class PortSecurityValidatorUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(PortSecurityValidatorUtil.class);

    private PortSecurityValidatorUtil() {
    }

    /**
     *  配置端口安全Maxinum最大值的时候，
     *  除了特定入参校验外还要判断是否为空,
     *  声明的enable默认值，
     *  为空则认为接口不需要声明。
     *
     * @param lswInterface  lswInterface
     * @throws ValidatorException  ValidatorException
     */
    public static void validatePortSecurityRange(final LswInterfaceConfig lswInterface) throws ValidatorException {
        // A null flag is stored as false, and none of the other port-security fields are checked.
        if (null == lswInterface.getPortSecurityEnable()) {
            lswInterface.setPortSecurityEnable(false);
            return;
        }
        if (!lswInterface.getPortSecurityEnable()) {
            return;
        }
        // The default maximum of 1 is written back to the config.
        if (null == lswInterface.getPortSecurityMaxinum()) {
            lswInterface.setPortSecurityMaxinum(1);
        }
        Integer portSecurityMaxinum = lswInterface.getPortSecurityMaxinum();
        LOGGER.info("[PortSecurityValidatorUtil-validatePortSecurityRange] portSecurityMaxinum= {}",
            portSecurityMaxinum);
        // The range is inclusive: 1 and 1024 pass, while 0 or 1025 throw.
        if (portSecurityMaxinum >= 1 && portSecurityMaxinum <= 1024) {
            if (null == lswInterface.getStickyEnable()) {
                lswInterface.setStickyEnable(false);
            }
            // Sticky entries are validated even when stickyEnable is false.
            validateStickyMac(lswInterface);
        } else {
            LOGGER.error("[PortSecurityValidatorUtil-validatePortSecurityRange] portSecurityMaxinum range error!");
            throw new ValidatorException("publicinfocode.para.range.error.validator.0x00c80036",
                new String[] {"Port Security Maxinum"});
        }
    }

    private static void validateStickyMac(final LswInterfaceConfig lswInterface) throws ValidatorException {
        // A null or empty list passes.
        if (CollectionUtil.isCollectionEmpty(lswInterface.getStickyMacList())) {
            return;
        }
        for (StickyInfo stickyMac : lswInterface.getStickyMacList()) {
            // The VLAN is checked before the MAC, so an entry with both wrong reports the VLAN.
            // The first bad entry stops the loop.
            checkStickyVlan(stickyMac);
            if (null == stickyMac.getMacAddress()) {
                throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[] {"Sticky Mac"});
            }
            if (!MacValidate.validateStandardMacAddress(stickyMac.getMacAddress())) {
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {stickyMac.getMacAddress()});
            }
        }
    }

    private static void checkStickyVlan(final StickyInfo stickyMac) throws ValidatorException {
        // A null VLAN is rejected along with any VLAN outside 1..4094.
        if (stickyMac.getStickyVlanId() == null
            || stickyMac.getStickyVlanId() < 1 || stickyMac.getStickyVlanId() > 4094
            ) {
            throw new ValidatorException("publicinfocode.para.range.error.validator.0x00c80036",
                new String[] {"Sticky Vlan Id"});
        }
    }
}
