/*
 * Checks an AP storm suppression configuration and stops at the first problem by throwing a
 * ValidatorException that carries a message key and the name of the offending parameter. The
 * public entry point rejects a null config and then runs one check per protocol in a fixed order.
 * Each check requires the protocol's enable flag to be present and, only when the flag is true,
 * requires a packets-per-second value within that protocol's inclusive range. The last check
 * requires the "all" flag to agree with whether every protocol flag is on. The single shared
 * instance has no fields besides constants.
 */
package com.huawei.ap.apstormsuppression.validator;

import com.huawei.ap.apstormsuppression.model.ApStormSuppressionConfig;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ApStormSuppressionValidator {
    private static final Logger LOGGER = LoggerFactory.getLogger(ApStormSuppressionValidator.class);

    /**
     * Created eagerly; the object keeps no per-call state, so every caller can share this one
     * instance.
     */
    private static final ApStormSuppressionValidator INSTANCE = new ApStormSuppressionValidator();

    /**
     * Private so that the only instance is the one returned by getInstance.
     */
    private ApStormSuppressionValidator() {
    }

    public static ApStormSuppressionValidator getInstance() {
        return INSTANCE;
    }

    /**
     * Validate ApStormSuppression parameters
     *
     * @param apStormSuppressionConfig the ApStormSuppressionConfig information
     * @throws ValidatorException validate check invalid
     */
    public void validatorApStormSuppression(ApStormSuppressionConfig apStormSuppressionConfig, DataObject oldConfig)
        throws ValidatorException {
        // Rejected first because every helper below dereferences the config without checking it
        // for null again.
        if (null == apStormSuppressionConfig) {
            LOGGER.error("validatorApStormSuppression: input apStormSuppressionConfig is null.");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d", new String[]{"Input"});
        }

        // The order decides which error is reported when several are wrong: with arp false and nd
        // null, the nd error is thrown even though later fields may also be bad. validatorAll must
        // stay last, because it unboxes all eight protocol flags and relies on these earlier
        // checks having rejected any null flag.
        validatorArp(apStormSuppressionConfig);

        validatorNd(apStormSuppressionConfig);

        validatorIgmp(apStormSuppressionConfig);

        validatorOther(apStormSuppressionConfig);

        validatorDdcp(apStormSuppressionConfig);

        validatorDhcpv6(apStormSuppressionConfig);

        validatorMdns(apStormSuppressionConfig);

        validatorMulticast(apStormSuppressionConfig);

        validatorAll(apStormSuppressionConfig);
    }

    /**
     * A null flag fails whatever the rate is. When the flag is false, arpPps is not examined, so
     * it may be null or out of range and still pass.
     */
    private void validatorArp(ApStormSuppressionConfig apStormSuppressionConfig) throws ValidatorException {
        if (null == apStormSuppressionConfig.getArp()) {
            LOGGER.error("validatorArp: parameter arp is null.");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d", new String[]{"arp"});
        }

        // Unboxing cannot throw a NullPointerException here because a null flag was rejected just
        // above.
        if (apStormSuppressionConfig.getArp()) {
            if (null == apStormSuppressionConfig.getArpPps()) {
                LOGGER.error("validatorArp: parameter arpPps is null.");
                throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[]{"arpPps"});
            }

            // Both bounds are inclusive: 64 and 1024 pass, while 63 and 1025 fail with the
            // invalid-parameter key rather than the null key.
            if (apStormSuppressionConfig.getArpPps().intValue() < 64 ||
                apStormSuppressionConfig.getArpPps().intValue() > 1024) {
                LOGGER.error("validatorArp: parameter arpPps is invalid.");
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{"arpPps"});
            }
        }
    }

    /**
     * Applies the same rules as validatorArp to the nd flag and ndPps, with the same inclusive
     * range of 64 to 1024.
     */
    private void validatorNd(ApStormSuppressionConfig apStormSuppressionConfig) throws ValidatorException {
        if (null == apStormSuppressionConfig.getNd()) {
            LOGGER.error("validatorNd: parameter nd is null.");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d", new String[]{"nd"});
        }

        if (apStormSuppressionConfig.getNd()) {
            if (null == apStormSuppressionConfig.getNdPps()) {
                LOGGER.error("validatorNd: parameter ndPps is null.");
                throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[]{"ndPps"});
            }

            if (apStormSuppressionConfig.getNdPps().intValue() < 64 ||
                apStormSuppressionConfig.getNdPps().intValue() > 1024) {
                LOGGER.error("validatorNd: parameter ndPps is invalid.");
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{"ndPps"});
            }
        }
    }

    /**
     * Applies the same rules to the igmp flag and igmpPps: a null flag always fails, and the rate
     * is only checked when the flag is true.
     */
    private void validatorIgmp(ApStormSuppressionConfig apStormSuppressionConfig) throws ValidatorException {
        if (null == apStormSuppressionConfig.getIgmp()) {
            LOGGER.error("validatorIgmp: parameter igmp is null.");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d", new String[]{"igmp"});
        }
        if (apStormSuppressionConfig.getIgmp()) {
            if (null == apStormSuppressionConfig.getIgmpPps()) {
                LOGGER.error("validatorIgmp: parameter igmpPps is null.");
                throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[]{"igmpPps"});
            }

            if (apStormSuppressionConfig.getIgmpPps().intValue() < 64 ||
                apStormSuppressionConfig.getIgmpPps().intValue() > 1024) {
                LOGGER.error("validatorIgmp: parameter igmpPps is invalid.");
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{"igmpPps"});
            }
        }
    }

    /**
     * Applies the same pattern to the other flag and otherPps, but with a wider accepted range.
     */
    private void validatorOther(ApStormSuppressionConfig apStormSuppressionConfig) throws ValidatorException {
        if (null == apStormSuppressionConfig.getOther()) {
            LOGGER.error("validatorOther: parameter other is null.");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d", new String[]{"other"});
        }

        if (apStormSuppressionConfig.getOther()) {
            if (null == apStormSuppressionConfig.getOtherPps()) {
                LOGGER.error("validatorOther: parameter otherPps is null.");
                throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[]{"otherPps"});
            }

            // The lower bound here is 0, not 64, so an enabled rate of 0 or 10 passes for this
            // protocol; only negative values and values above 1024 fail.
            if (apStormSuppressionConfig.getOtherPps().intValue() < 0 ||
                apStormSuppressionConfig.getOtherPps().intValue() > 1024) {
                LOGGER.error("validatorOther: parameter otherPps is invalid.");
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{"otherPps"});
            }
        }
    }

    /**
     * Validates the dhcp flag and dhcpPps using the 64 to 1024 inclusive range. Error messages
     * name the parameters dhcp and dhcpPps.
     */
    private void validatorDdcp(ApStormSuppressionConfig apStormSuppressionConfig) throws ValidatorException {
        if (null == apStormSuppressionConfig.getDhcp()) {
            LOGGER.error("validator dhcp: parameter dhcp is null.");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d", new String[]{"dhcp"});
        }

        if (apStormSuppressionConfig.getDhcp()) {
            if (null == apStormSuppressionConfig.getDhcpPps()) {
                LOGGER.error("validator dhcp: parameter dhcpPps is null.");
                throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[]{"dhcpPps"});
            }

            if (apStormSuppressionConfig.getDhcpPps().intValue() < 64 ||
                apStormSuppressionConfig.getDhcpPps().intValue() > 1024) {
                LOGGER.error("validator dhcp: parameter dhcpPps is invalid.");
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{"dhcpPps"});
            }
        }
    }

    /**
     * Same pattern for the dhcpv6 flag and dhcpv6Pps, with the range 64 to 1024.
     */
    private void validatorDhcpv6(ApStormSuppressionConfig apStormSuppressionConfig) throws ValidatorException {
        if (null == apStormSuppressionConfig.getDhcpv6()) {
            LOGGER.error("validator dhcpv6: parameter dhcpv6 is null.");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d", new String[]{"dhcpv6"});
        }

        if (apStormSuppressionConfig.getDhcpv6()) {
            if (null == apStormSuppressionConfig.getDhcpv6Pps()) {
                LOGGER.error("validator dhcpv6: parameter dhcpv6Pps is null.");
                throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[]{"dhcpv6Pps"});
            }

            if (apStormSuppressionConfig.getDhcpv6Pps().intValue() < 64 ||
                apStormSuppressionConfig.getDhcpv6Pps().intValue() > 1024) {
                LOGGER.error("validator dhcpv6: parameter dhcpv6Pps is invalid.");
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{"dhcpv6Pps"});
            }
        }
    }

    /**
     * Same pattern for the mdns flag and mdnsPps, with the range 64 to 1024.
     */
    private void validatorMdns(ApStormSuppressionConfig apStormSuppressionConfig) throws ValidatorException {
        if (null == apStormSuppressionConfig.getMdns()) {
            LOGGER.error("validator mdns: parameter mdns is null.");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d", new String[]{"mdns"});
        }

        if (apStormSuppressionConfig.getMdns()) {
            if (null == apStormSuppressionConfig.getMdnsPps()) {
                LOGGER.error("validator mdns: parameter mdnsPps is null.");
                throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[]{"mdnsPps"});
            }

            if (apStormSuppressionConfig.getMdnsPps().intValue() < 64 ||
                apStormSuppressionConfig.getMdnsPps().intValue() > 1024) {
                LOGGER.error("validator mdns: parameter mdnsPps is invalid.");
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{"mdnsPps"});
            }
        }
    }

    /**
     * Same pattern for the multicast flag and multicastPps.
     */
    private void validatorMulticast(ApStormSuppressionConfig apStormSuppressionConfig) throws ValidatorException {
        if (null == apStormSuppressionConfig.getMulticast()) {
            LOGGER.error("validator multicast: parameter multicast is null.");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                new String[]{"multicast"});
        }

        if (apStormSuppressionConfig.getMulticast()) {
            if (null == apStormSuppressionConfig.getMulticastPps()) {
                LOGGER.error("validator multicast: parameter multicastPps is null.");
                throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[]{"multicastPps"});
            }

            // Like otherPps, the accepted range starts at 0 instead of 64. For example, 0 passes
            // and -1 fails.
            if (apStormSuppressionConfig.getMulticastPps().intValue() < 0 ||
                apStormSuppressionConfig.getMulticastPps().intValue() > 1024) {
                LOGGER.error("validator multicast: parameter multicastPps is invalid.");
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{"multicastPps"});
            }
        }
    }

    /**
     * Checks only that the "all" flag matches the eight protocol flags; no rate is examined here.
     * The net rule is that all must equal the AND of every protocol flag.
     */
    private void validatorAll(ApStormSuppressionConfig apStormSuppressionConfig) throws ValidatorException {
        if (null == apStormSuppressionConfig.getAll()) {
            LOGGER.error("validatorAll: parameter all is null.");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d", new String[]{"all"});
        }

        // The eight flags are grouped into three partial ANDs, which together cover arp, igmp, nd,
        // other, dhcp, dhcpv6, mdns and multicast. These unboxings depend on the earlier checks
        // having thrown on any null flag.
        boolean apstrom1 = apStormSuppressionConfig.getArp() && apStormSuppressionConfig.getIgmp() &&
            apStormSuppressionConfig.getNd();
        boolean apstrom2 = apStormSuppressionConfig.getOther() && apStormSuppressionConfig.getDhcp() &&
            apStormSuppressionConfig.getDhcpv6();
        boolean apstrom3 = apStormSuppressionConfig.getMdns() && apStormSuppressionConfig.getMulticast();
        // With all true, a single disabled protocol is enough to fail. For example, every flag
        // true except mdns makes the third group false, and the call throws.
        if (apStormSuppressionConfig.getAll()) {
            if (!apstrom1 || !apstrom2 || !apstrom3) {
                LOGGER.error("validatorAll: not all protocol enable suppression.");
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{"all"});
            }
        } else {
            // With all false, having every protocol enabled is contradictory and fails. For
            // example, eight true flags with all false throws, while the same config with
            // multicast false passes.
            if (apstrom1 && apstrom2 && apstrom3) {
                LOGGER.error("validatorAll: all protocol enable suppression.");
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{"all"});
            }
        }
    }
}
