/*
 * Checks an interface OSPF config before a create or update, and normalizes some of its fields in
 * place. validate first runs a scene check. On create, the interface is resolved through
 * IfNameValidatorUtil, which also records its VLANIF or loopback id, and duplicate names are
 * rejected. On update, the existing entry is found by id and its interface name must stay the
 * same. Process id, area id and cost ranges follow, then network type, hello timer and
 * authentication. The authentication step may fill a default timer, clear the timer, and replace
 * the cipher text with an encrypted or stored value. On update, the old entry found in the scene
 * check is passed to the cipher step as a fallback.
 */
package com.huawei.lsw.ifospf.validator;

import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.cfgservice.util.cipher.CipherUtil;
import com.huawei.campus.cfgservice.util.commontool.ConfigPackgeUtil;
import com.huawei.campus.cfgservice.util.constants.CfgPatternConstants;
import com.huawei.common.commonutil.CommonConstants;
import com.huawei.common.util.CommonValidateUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.lsw.ifospf.model.LswIfOspfConfig;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswifospf.rev190617.LswifospfBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswifospf.rev190617.lswifospf.business.Ifospf;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Validates interface OSPF configuration.
 */
public final class IfOspfValidator {
    private static final Logger LOGGER = LoggerFactory.getLogger(IfOspfValidator.class);
    /**
     * Upper bound for both the key id and the cipher text length.
     */
    private static final int INT_255_VALUE = 255;
    /**
     * Default hello timer filled in for p2mp VLANIF interfaces when none is given.
     */
    private static final int P2MP_TIMER_HELLO = 30;
    /**
     * Default hello timer for the other accepted network types, broadcast and p2p, when none is
     * given.
     */
    private static final int PMP_TIMER_HELLO = 10;
    private static final int INT_1_VALUE = 1;
    /**
     * Upper bound shared by the hello timer and the cost value.
     */
    private static final int TIMER_HELLO_MAX = 65535;
    /**
     * Error code raised when a create reuses an interface name already configured.
     */
    private static final String CONFIG_DUPLICATE = "core.validator.ifospf.config.duplicate.error.0304301478";
    /**
     * This single shared instance is what getInstance returns. It keeps no per-call state; every
     * field is static final.
     */
    private static final IfOspfValidator LSWIFOSPFVALIDATOR = new IfOspfValidator();
    /**
     * Holds the accepted network types in lower case. Input is lower-cased before the lookup, so
     * "P2MP" passes.
     */
    private static final Set<String> NETWORK_TYPE_LIST = new HashSet<>();

    /**
     * Supported OSPF network types
     */
    static {
        NETWORK_TYPE_LIST.add("broadcast");
        NETWORK_TYPE_LIST.add("p2mp");
        NETWORK_TYPE_LIST.add("p2p");
    }

    private IfOspfValidator() {
    }

    /**
     * get instance
     *
     * @return IfOspfValidator
     */
    public static IfOspfValidator getInstance() {
        return LSWIFOSPFVALIDATOR;
    }

    /**
     * validate
     *
     * @param ifOspfConfig ifOspf config
     * @param oldConfig    old config
     * @param configObject config Object
     * @throws ValidatorException validate exception
     */
    public void validate(LswIfOspfConfig ifOspfConfig, DataObject oldConfig, ConfigObject configObject)
        throws ValidatorException {
        LOGGER.info("validate begin.");
        if (null == ifOspfConfig) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                new String[] {"ifOspfConfig"});
        }

        Ifospf oldIfospf = null;
        // Any operation other than "update" (compared ignoring case) is treated as a create. Only
        // the update path yields the old entry, which later lets an omitted cipher text fall back
        // to the stored one.
        if ("update".equalsIgnoreCase(configObject.getOperation())) {
            oldIfospf = validateUpdateScene(ifOspfConfig, oldConfig);
        } else {
            validateCreateScene(ifOspfConfig, oldConfig, configObject);
        }

        // The pairing of process id and area id is checked before the format and range of each
        // value.
        checkProcessIdAndAreaId(ifOspfConfig);
        checkProcessId(ifOspfConfig.getProcessId(), "ProcessId");
        checkAreaId(ifOspfConfig.getAreaId(), "AreaId");
        checkCostValue(ifOspfConfig.getCostValue());
        validateOspfPara(ifOspfConfig, oldIfospf);
        LOGGER.info("validate end.");
    }

    private void validateCreateScene(LswIfOspfConfig ifOspfConfig, DataObject oldConfig, ConfigObject configObject)
        throws ValidatorException {
        LOGGER.info("validateCreateScene begin.");
        // Interface resolution runs before the duplicate check, so an unknown interface or a lock
        // failure is reported first. It also records the VLANIF or loopback id in the config.
        IfNameValidatorUtil.validateInterfaceName(ifOspfConfig.getInterfaceName(), configObject, ifOspfConfig);
        // With no usable old config there is nothing to clash with, so the create passes this
        // step.
        if (null == oldConfig || !(oldConfig instanceof LswifospfBusiness)
            || CollectionUtil.isCollectionEmpty(((LswifospfBusiness) oldConfig).getIfospf())) {
            return;
        }
        List<Ifospf> ifospfList = ((LswifospfBusiness) oldConfig).getIfospf();
        for (Ifospf ifospf : ifospfList) {
            // Names are compared ignoring case, so "Vlanif10" clashes with an existing "vlanif10".
            if (ifospf.getName().equalsIgnoreCase(ifOspfConfig.getInterfaceName())) {
                LOGGER.error("InterfaceName can not be repeated.");
                throw new ValidatorException(CONFIG_DUPLICATE);
            }
        }
    }

    private Ifospf validateUpdateScene(LswIfOspfConfig ifOspfConfig, DataObject oldConfig) throws ValidatorException {
        LOGGER.info("validateUpdateScene begin.");
        // Unlike create, an update needs an existing, non-empty config in which to find its
        // target.
        if (null == oldConfig || !(oldConfig instanceof LswifospfBusiness)
            || CollectionUtil.isCollectionEmpty(((LswifospfBusiness) oldConfig).getIfospf())) {
            LOGGER.error("The object updated is not exist.");
            throw new ValidatorException("publicinfocode.specified.object.not.exist.0x00c8003e");
        }

        String id = ifOspfConfig.getId();
        // The id must be a valid UUID before it is used for the lookup below.
        CommonValidateUtil.validateUuid(id, "id");

        List<Ifospf> ifospfList = ((LswifospfBusiness) oldConfig).getIfospf();
        for (Ifospf ifospf : ifospfList) {
            // The entry is matched by id, ignoring case. Its interface name must equal the new one
            // ignoring case, so the interface cannot be changed by an update.
            if (!id.equalsIgnoreCase(ifospf.getId())) {
                continue;
            }

            if (ifospf.getName().equalsIgnoreCase(ifOspfConfig.getInterfaceName())) {
                return ifospf;
            }

            LOGGER.error("InterfaceName can not be modified.");
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {"interfaceName"});
        }
        // This point is reached only when no stored entry carries the given id.
        LOGGER.error("The object updated is not exist.");
        throw new ValidatorException("publicinfocode.specified.object.not.exist.0x00c8003e");
    }

    private void validateOspfPara(LswIfOspfConfig ifOspfConfig, Ifospf oldIfospf) throws ValidatorException {
        if (null == ifOspfConfig.getNetworkType()) {
            LOGGER.error("networkType is null.");
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {"networkType"});
        }
        // The type is lower-cased before lookup, so mixed-case input is accepted.
        if (!NETWORK_TYPE_LIST.contains(ifOspfConfig.getNetworkType().toLowerCase(Locale.ENGLISH))) {
            LOGGER.error("networkType must be one of broadcast, p2mp and p2p.");
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {"networkType"});
        }

        // The hello timer is kept only for VLANIF names; for any other interface it is set to null
        // whatever was supplied.
        if (ifOspfConfig.getInterfaceName().toLowerCase(Locale.ENGLISH).contains("vlanif")) {
            ifOspfConfig.setTimerHello(validateTimerHello(ifOspfConfig.getNetworkType(), ifOspfConfig.getTimerHello()));
        } else {
            ifOspfConfig.setTimerHello(null);
        }

        // The key id and cipher text are checked only when authentication is on. When it is off,
        // both are left as supplied.
        if (ifOspfConfig.getAuthEnable()) {
            Short keyId = ifOspfConfig.getKeyId();
            if (null == keyId || keyId < INT_1_VALUE || keyId > INT_255_VALUE) {
                LOGGER.error("keyId must be between 1 and 255.");
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"keyId"});
            }
            validateCipherText(ifOspfConfig, oldIfospf);
        }
    }

    /**
     * Returns the given timer if it lies from 1 to 65535; otherwise a missing timer gets a default
     * by network type. For example, null with "P2MP" gives 30, null with "broadcast" gives 10, and
     * 70000 is rejected.
     */
    private int validateTimerHello(String networkType, Integer timerHello) throws ValidatorException {
        if (timerHello == null) {
            if ("p2mp".equals(networkType.toLowerCase(Locale.ENGLISH))) {
                return P2MP_TIMER_HELLO;
            }
            return PMP_TIMER_HELLO;
        }
        if (timerHello < INT_1_VALUE || timerHello > TIMER_HELLO_MAX) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {"timerHello"});
        }
        return timerHello;
    }

    private void validateCipherText(LswIfOspfConfig ifOspfConfig, Ifospf oldIfospf) throws ValidatorException {
        char[] cipherText = ifOspfConfig.getCipherText();
        if (null == cipherText) {
            // This method runs only with authentication on, so the test amounts to rejecting a
            // missing cipher text when there is no old entry (a create) or the old entry had
            // authentication off. Otherwise the old entry's cipher text is copied over.
            if (null == oldIfospf || (ifOspfConfig.getAuthEnable() && !oldIfospf.isAuthEnable())) {
                LOGGER.error("cipherText is null.");
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"cipherText"});
            }
            // The stored value is set as is and is not passed through encrypt again.
            ifOspfConfig.setCipherText(oldIfospf.getAuthentication().getCipherText().getValue().toCharArray());
        } else {
            // The length is counted in chars, from 1 to 255; an empty array fails here.
            if (cipherText.length < INT_1_VALUE || cipherText.length > INT_255_VALUE) {
                LOGGER.error("The length of cipherText must be between 1 and 255.");
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"cipherText"});
            }
            validateCipherTextChar(cipherText);
            try {
                // The plaintext is replaced by its encrypted form. An encryption failure is
                // reported as an invalid cipherText, not as a business error.
                ifOspfConfig.setCipherText(CipherUtil.encrypt(cipherText));
            } catch (BusinessException e) {
                LOGGER.error("cipherText encrypt failed.");
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"cipherText"});
            } finally {
                // The plaintext array is passed to clearArray in finally, whether encryption
                // succeeds or fails.
                CipherUtil.clearArray(cipherText);
            }
        }
    }

    private void validateCipherTextChar(char[] cipherText) throws ValidatorException {
        String text = String.valueOf(cipherText);
        // Because matches() is used, INVALID_PATTERN must match the whole text, not just part of
        // it, to reject.
        if (text.contains(" ")
            || text.contains("?")
            || ConfigPackgeUtil.containsFullWidthCharacter(text)
            || CommonConstants.INVALID_PATTERN.matcher(text).matches()) {
            LOGGER.error("cipherText is invalid.");
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {"cipherText"});
        }
    }

    /**
     * Process id and area id must both be set or both be empty. Having exactly one set fails with
     * the same error code whichever one it is.
     */
    private void checkProcessIdAndAreaId(LswIfOspfConfig ifOspfConfig) throws ValidatorException {
        if (StringUtil.isStringEmpty(ifOspfConfig.getProcessId()) && StringUtil.isNotEmpty(ifOspfConfig.getAreaId())) {
            LOGGER.error("ProcessId is null.");
            throw new ValidatorException("core.validator.lsw.ifospf.congig.processid.areaid.status.error.0304301477");
        }
        if (StringUtil.isNotEmpty(ifOspfConfig.getProcessId()) && StringUtil.isStringEmpty(ifOspfConfig.getAreaId())) {
            LOGGER.error("AreaId is null.");
            throw new ValidatorException("core.validator.lsw.ifospf.congig.processid.areaid.status.error.0304301477");
        }
    }

    /**
     * checkProcessId
     *
     * @param inputId    inputId
     * @param errorStrId errorStrId
     * @throws ValidatorException validate exception
     */
    private void checkProcessId(String inputId, String errorStrId) throws ValidatorException {
        // An empty value is accepted here; the pairing check above has already ensured the area id
        // is empty too.
        if (StringUtil.isStringEmpty(inputId)) {
            LOGGER.info("ProcessId is null.");
            return;
        }
        if (!CfgPatternConstants.OSPF_NUM_PATTERN.matcher(inputId).matches()) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {errorStrId});
        }
        // After the pattern check the value must lie from 1 to 65535; for example "0" or "70000"
        // fails.
        int processId = Integer.parseInt(inputId);
        if (processId < 1 || processId > 65535) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {errorStrId});
        }
    }

    private void checkAreaId(String inputId, String errorStrId) throws ValidatorException {
        if (StringUtil.isStringEmpty(inputId)) {
            LOGGER.info("AreaId is null.");
            return;
        }
        if (!CfgPatternConstants.OSPF_NUM_PATTERN.matcher(inputId).matches()) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {errorStrId});
        }
        // Parsed as long so the full range from 0 to 4294967295 (2^32 - 1) fits; "4294967296"
        // fails.
        long areaId = Long.parseLong(inputId);
        if (areaId < 0L || areaId > 4294967295L) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {errorStrId});
        }
    }

    private void checkCostValue(Integer costValue) throws ValidatorException {
        // A null cost means none was set and is accepted.
        if (costValue == null) {
            return;
        }
        // The cost must lie from 1 to 65535, reusing the hello timer's upper bound.
        if (costValue < INT_1_VALUE || costValue > TIMER_HELLO_MAX) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {"costValue"});
        }
    }
}
