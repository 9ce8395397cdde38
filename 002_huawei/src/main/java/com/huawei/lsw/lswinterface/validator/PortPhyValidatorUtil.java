/*
 * Validates the physical-layer settings of a switch port before they are applied: speed and duplex
 * when auto-negotiation is off, and PoE delay, legacy level and time template. validateNego checks
 * rates against a general list, then against a narrower list chosen by the interface name's first
 * letter. It also writes back to the config, clearing speed and duplex when auto-negotiation is
 * on. validatePoeAndTimeRange runs only for PoE-enabled ports and looks the time template up
 * through ITimeRangeApi, accepting templates of the caller's tenant or ADMINID.
 */
package com.huawei.lsw.lswinterface.validator;

import com.google.common.collect.ImmutableList;
import com.huawei.campus.cfgservice.spi.timerange.ITimeRangeApi;
import com.huawei.campus.cfgservice.spi.timerange.model.TimeRangeEntity;
import com.huawei.lsw.lswinterface.model.LswInterfaceConfig;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * PortPhyValidatorUtil
 */
public final class PortPhyValidatorUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(PortPhyValidatorUtil.class);

    /**
     * Speeds accepted for any port when negotiation is off; the lists below narrow this by name
     * prefix.
     */
    private static final List<String> INTERFACERATELIST = ImmutableList.of("10Mbps", "100Mbps", "1Gbps", "2.5Gbps",
        "5Gbps", "10Gbps");

    /**
     * Applies to interface names starting with "G".
     */
    private static final List<String> GINTERFACERATELIST = ImmutableList.of("10Mbps", "100Mbps", "1Gbps");

    /**
     * Applies to interface names starting with "M"; this list excludes "10Mbps".
     */
    private static final List<String> MINTERFACERATELIST = ImmutableList.of("100Mbps", "1Gbps", "2.5Gbps", "5Gbps",
        "10Gbps");

    /**
     * A time template whose tenant id equals this value is accepted for every tenant.
     */
    private static final String ADMINID = "00000000-0000-0000-0000-000000000000";

    /**
     * Inclusive upper bound of the PoE power-on delay; the lower bound is 1.
     */
    private static final int POWER_ON_DELAY_TIME_MAX = 10;

    private PortPhyValidatorUtil() {
    }

    public static void validateNego(final LswInterfaceConfig newConfig, final String ifName)
        throws ValidatorException {
        // An unset negotiation flag leaves the rate and duplex fields unvalidated.
        if (newConfig.getAutoNegotiationEnable() == null) {
            return;
        }
        // With auto-negotiation on, any manual speed or duplex is cleared in the caller's object
        // rather than rejected.
        if (newConfig.getAutoNegotiationEnable()) {
            newConfig.setInterfaceRate(null);
            newConfig.setDuplexMode(null);
        } else {
            // Without a rate, the method returns before the duplex check, so a duplex value alone
            // is never validated.
            if (null == newConfig.getInterfaceRate()) {
                return;
            }
            if (!INTERFACERATELIST.contains(newConfig.getInterfaceRate())) {
                throw new ValidatorException("core.validator.network.lswinterface.interfacerate.error.0304200019");
            }
            // Duplex may be null, "full" or "half".
            if (!StringUtil.equal(newConfig.getDuplexMode(), "full")
                && !StringUtil.equal(newConfig.getDuplexMode(), "half") && null != newConfig.getDuplexMode()) {
                throw new ValidatorException("core.validator.network.lswinterface.duplexmode.error.0304200020");
            }
            // Without a name, only the general rate list applies.
            if (null == ifName) {
                return;
            }
            validatorRateByIfType(newConfig, ifName);
        }
    }

    private static void validatorRateByIfType(final LswInterfaceConfig newConfig, final String ifName)
        throws ValidatorException {
        // For example, "GE0/0/1" with "10Gbps" passes the general list but fails here. Prefix
        // matching is case-sensitive, and names with other prefixes are not narrowed.
        if (ifName.startsWith("G")
            && !GINTERFACERATELIST.contains(newConfig.getInterfaceRate())
            && null != newConfig.getInterfaceRate()) {
            throw new ValidatorException("core.validator.network.lswinterface.interfacerate.error.0304200019");
        }
        if (ifName.startsWith("M")
            && null != newConfig.getInterfaceRate()
            && !MINTERFACERATELIST.contains(newConfig.getInterfaceRate())) {
            throw new ValidatorException("core.validator.network.lswinterface.interfacerate.error.0304200019");
        }
    }

    /**
     * 以太网口poe校验
     *
     * @param lswInterfaceConfig lswInterfaceInfo
     * @param tenantId           tenantId
     * @throws ValidatorException validatorException
     */
    public static void validatePoeAndTimeRange(final LswInterfaceConfig lswInterfaceConfig, final String tenantId)
        throws ValidatorException {
        // When PoE is off or unset, neither the PoE fields nor the time template are checked.
        if (null == lswInterfaceConfig.getPoe() || !lswInterfaceConfig.getPoe()) {
            return;
        }
        validatePoePoweronLegacyLevel(lswInterfaceConfig);
        // A blank template id means no template, so no lookup happens.
        if (!StringUtil.isTrimStrEmpty(lswInterfaceConfig.getTimeTemplateId())) {
            try {
                // The id must parse as a UUID, the template must exist, and it must belong to the
                // caller's tenant or to ADMINID. tenantId must be non-null when the template's
                // tenant differs from ADMINID.
                if (UUIDUtil.string2UUID(lswInterfaceConfig.getTimeTemplateId()) == null) {
                    throw new ValidatorException("core.validator.network.lswinterface.vlanid.error.0304200014");
                }
                TimeRangeEntity singleTimeTemplate = ITimeRangeApi.getInstance()
                    .getSingleTimeTemplate(lswInterfaceConfig.getTimeTemplateId());
                if (null == singleTimeTemplate) {
                    throw new ValidatorException("core.validator.network.lswinterface.vlanid.error.0304200014");
                }
                if (!ADMINID.equals(singleTimeTemplate.getTenantId())
                    && !tenantId.equals(singleTimeTemplate.getTenantId())) {
                    throw new ValidatorException("core.validator.network.lswinterface.vlanid.error.0304200014");
                }
            } catch (BusinessException e) {
                LOGGER.error("[lswinterface]get configTimeManagerService failed.");
                throw new ValidatorException("core.validator.network.lswinterface.vlanid.error.0304200014");
            }
        }
    }

    private static void validatePoePoweronLegacyLevel(final LswInterfaceConfig lswInterfaceConfig)
        throws ValidatorException {
        // Rejects any legacy level other than normal, legacy or force.
        if (null != lswInterfaceConfig.getPoe()
            && lswInterfaceConfig.getPoe()
            && judgePoeWorkMode(lswInterfaceConfig)) {
            throw new
            ValidatorException("core.validator.network.lswinterface.poe.poweronLegacyLevel.error.0304200014");
        }
        // The delay is checked only when it is set. For example, 0 or 11 is rejected, while 1
        // through 10 pass.
        boolean isPoeEnable = null != lswInterfaceConfig.getPoe() && lswInterfaceConfig.getPoe()
            && lswInterfaceConfig.getPoweronDelayTime() != null;
        if (isPoeEnable && (lswInterfaceConfig.getPoweronDelayTime() < 1
            || lswInterfaceConfig.getPoweronDelayTime() > POWER_ON_DELAY_TIME_MAX)) {
            throw new
            ValidatorException("publicinfocode.para.range.error.validator.0x00c80036",
                new String[] {"poweronDelayTime"});
        }
    }

    private static boolean judgePoeWorkMode(final LswInterfaceConfig lswInterfaceConfig) {
        // Returns true for an invalid level; a null level counts as valid.
        return null != lswInterfaceConfig.getPoweronLegacyLevel()
            && !StringUtil.equal(lswInterfaceConfig.getPoweronLegacyLevel(), "normal")
            && !StringUtil.equal(lswInterfaceConfig.getPoweronLegacyLevel(), "legacy")
            && !StringUtil.equal(lswInterfaceConfig.getPoweronLegacyLevel(), "force");
    }
}
