/*
 * Checks an ApAntiAttackConfig before it is saved, throwing ValidatorException with a key from
 * ApAntiAttackExceptionConstants at the first problem found. Through one shared instance,
 * validatorApAntiAttack checks the body and then the abnormal, fragment, ICMP flood, TCP SYN and
 * UDP flood flags, in that order. The three flags that have a rate each go through a helper that
 * also checks or clears that rate. The body is changed in place, so any rate an earlier helper
 * cleared stays cleared even if a later check throws.
 */
package com.huawei.ap.apantiattack.validator;

import com.huawei.ap.apantiattack.model.ApAntiAttackConfig;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ApAntiAttackValidator {

    // Default traffic range
    public static final Long MIN = 1L;

    /**
     * Inclusive upper bound for every rate checked by validatorBpsSize; MIN is the inclusive lower
     * bound.
     */
    public static final Long MAX = 18920L;

    private static final Logger LOGGER = LoggerFactory.getLogger(ApAntiAttackValidator.class);

    /**
     * Created eagerly when the class loads; the validator keeps no per-call state, so one instance
     * serves all callers.
     */
    private static ApAntiAttackValidator apAntiAttackValidatorInstance = new ApAntiAttackValidator();

    private ApAntiAttackValidator() {
    }

    public static ApAntiAttackValidator getInstance() {
        return apAntiAttackValidatorInstance;
    }

    /**
     * ap antiattack Configuration Data Verification
     * @param body ApAntiattackConfig
     * @param oldConfig DataObject
     * @throws ValidatorException the exception thrown by the validation
     */
    public void validatorApAntiAttack(ApAntiAttackConfig body, DataObject oldConfig) throws ValidatorException {
        if (null == body) {
            LOGGER.info("ConfigData is null");
            throw new ValidatorException(ApAntiAttackExceptionConstants.NCV_AP_ANTIATTACK_CONFIG_NULL);
        }

        // Abnormal and UDP flood have no rate, so only their presence is checked.
        if (null == body.getAbnormal()) {
            throw new ValidatorException(ApAntiAttackExceptionConstants
                    .DEVICEGROUP_CONFIG_VALIDATOR_AP_ANTIATTACK_ABNORMAL_NULL);
        }

        validatorFragment(body);

        validatorIcmpFlood(body);

        validatorTcpSyn(body);

        if (null == body.getUdpFlood()) {
            throw new ValidatorException(ApAntiAttackExceptionConstants
                    .DEVICEGROUP_CONFIG_VALIDATOR_AP_ANTIATTACK_UDPFLOOD_NULL);
        }
    }

    /**
     * Verify tcpSyn
     * @param body ApAntiattackConfig
     * @throws ValidatorException Verify tcpSyn
     */
    private void validatorTcpSyn(ApAntiAttackConfig body) throws ValidatorException {
        if (null == body.getTcpSyn()) {
            throw new ValidatorException(ApAntiAttackExceptionConstants
                                            .DEVICEGROUP_CONFIG_VALIDATOR_AP_ANTIATTACK_TCPSYN_NULL);
        }

        if (body.getTcpSyn()) {
            Long tcpSynBps = body.getTcpSynBps();

            // An enabled flag with a null rate passes without any range check.
            if (null == tcpSynBps) {
                return;
            }

            validatorBpsSize(tcpSynBps);
        } else {
            // A disabled flag always drops its rate, whatever value was sent. For example,
            // tcpSyn=false with tcpSynBps=99999 passes and leaves no rate.
            body.setTcpSynBps(null);
        }
    }

    /**
     * Unboxes the value, so callers must rule out null first, as each of the three helpers does.
     */
    private void validatorBpsSize(Long tcpSynBps) throws ValidatorException {
        // Worked bounds: 0 fails because it is below MIN, 1 and 18920 pass, and 18921 fails.
        if (tcpSynBps >= MIN && tcpSynBps <= MAX) {
            return;
        }

        throw new ValidatorException(ApAntiAttackExceptionConstants
                                        .DEVICEGROUP_CONFIG_VALIDATOR_AP_ANTIATTACK_BPS_ERROR);
    }

    /**
     * Verify icmpFlood
     * @param body ApAntiattackConfig
     * @throws ValidatorException Verify icmpFlood
     */
    private void validatorIcmpFlood(ApAntiAttackConfig body) throws ValidatorException {
        if (null == body.getIcmpFlood()) {
            throw new ValidatorException(ApAntiAttackExceptionConstants
                                            .DEVICEGROUP_CONFIG_VALIDATOR_AP_ANTIATTACK_ICMPFLOOD_NULL);
        }

        if (body.getIcmpFlood()) {
            Long icmpFloodBps = body.getIcmpFloodBps();

            if (null == icmpFloodBps) {
                return;
            }

            validatorBpsSize(icmpFloodBps);
        } else {
            // Same rule as for TCP SYN: a false ICMP flood flag clears its rate without checking
            // it.
            body.setIcmpFloodBps(null);
        }
    }

    /**
     * Verify fragment
     * @param body ApAntiattackConfig
     * @throws ValidatorException Verify fragment
     */
    private void validatorFragment(ApAntiAttackConfig body) throws ValidatorException {
        if (null == body.getFragment()) {
            throw new ValidatorException(ApAntiAttackExceptionConstants
                                            .DEVICEGROUP_CONFIG_VALIDATOR_AP_ANTIATTACK_FRAGMENT_NULL);
        }

        if (body.getFragment()) {
            Long fragmentBps = body.getFragmentBps();

            if (null == fragmentBps) {
                return;
            }

            validatorBpsSize(fragmentBps);
        } else {
            // Same rule again: a false fragment flag clears fragmentBps whatever value it held.
            body.setFragmentBps(null);
        }
    }
}
