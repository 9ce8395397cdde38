/*
 * Validates one EDCA parameter set by running five checks in a fixed order: access category,
 * AIFSN, ECW min/max, TXOP limit, then ack policy. The first failure logs an error and throws a
 * ValidatorException with a field-specific message key. String fields are normalized with
 * StringUtil trim and lowercase helpers and matched against small allowed lists. Numeric fields
 * are null-checked first and then range-checked against GroupRadioConstants bounds. The class
 * holds no state besides the logger, so the single lazily created instance returned by getInstance
 * can be shared.
 */
package com.huawei.ap.groupradio.validator.groupradioconfig.second;

import com.huawei.ap.groupradio.constants.GroupRadioConstants;
import com.huawei.ap.groupradio.model.EdcaContent;
import com.huawei.campus.common.util.CheckUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * WMM校验器
 *
 */
public class EdcaContentValidator {
    /**
     * Every check logs an info line on entry and an error line just before throwing.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(EdcaContentValidator.class);

    /**
     * Initialization-on-demand holder: INSTANCE is created only when getInstance first touches
     * this class, and JVM class initialization makes that creation happen once even with
     * concurrent callers.
     */
    private static class EdcaContentValidatorHolder {
        private static final EdcaContentValidator INSTANCE = new EdcaContentValidator();
    }

    static EdcaContentValidator getInstance() {
        return EdcaContentValidatorHolder.INSTANCE;
    }

    /**
     * The order decides which error the caller sees; an input with both an empty ac and a null
     * aifsn reports the ac error.
     */
    void validateEdcaContent(EdcaContent edcaContent) throws ValidatorException {
        // edca ac校验
        validateEdcaAc(edcaContent);

        // edca aifsn校验
        validateEdcaAifsn(edcaContent);

        // edca ecwMin，ecwMax校验
        validateEdcaEcw(edcaContent);

        // txopLimit校验
        validateEdcaTxopLimit(edcaContent);

        // edca ackPolicy校验
        validateEdcaAckPolicy(edcaContent);
    }

    private void validateEdcaAc(EdcaContent edcaContent) throws ValidatorException {
        LOGGER.info("start to validate edca ac.");
        if (StringUtil.isTrimStrEmpty(edcaContent.getAc())) {
            LOGGER.error("get edca ac is empty.");
            throw new ValidatorException("core.validator.network.radio.wmm.edca.ac.null.error.0304050100");
        }
        // The value is normalized before lookup, so a differently cased or padded spelling of an
        // allowed category is accepted, while a spelling like "ac_vo" is not.
        String wmmAc = StringUtil.toLowerCase(StringUtil.trimString(edcaContent.getAc()));
        // The allowed categories are these four names; the list is rebuilt from the string on
        // every call.
        String[] defaultAcArray = "acvo,acvi,acbe,acbk".split(",");
        List<String> defaultAcList = Arrays.asList(defaultAcArray);
        if (!defaultAcList.contains(wmmAc)) {
            LOGGER.error("edca ac is not in range.");
            throw new ValidatorException("core.validator.network.radio.wmm.edca.ac.range.error.0304050101");
        }
    }

    private void validateEdcaAifsn(EdcaContent edcaContent) throws ValidatorException {
        LOGGER.info("start to validate edca aifsn.");
        if (edcaContent.getAifsn() == null) {
            LOGGER.error("get edca afisn is empty.");
            throw new ValidatorException("core.validator.network.radio.wmm.edca.aifsn.null.error.0304050102");
        }
        // Null was rejected just above, so checkIntRange always receives a value here.
        CheckUtil.checkIntRange(edcaContent.getAifsn(), GroupRadioConstants.EDCA_AC_AIFSN_MIN,
            GroupRadioConstants.EDCA_AC_AIFSN_MAX,
            "core.validator.network.radio.wmm.edca.aifsn.range.error.0304050103");
    }


    private void validateEdcaEcw(EdcaContent edcaContent) throws ValidatorException {
        LOGGER.info("start to validate edca ecw.");

        if (edcaContent.getEcwMin() == null) {
            LOGGER.error("get edca ecwMin is empty.");
            throw new ValidatorException("core.validator.network.radio.wmm.edca.ecw.min.null.error.0304050104");
        }

        if (edcaContent.getEcwMax() == null) {
            LOGGER.error("get edca ecwMax is empty.");
            throw new ValidatorException("core.validator.network.radio.wmm.edca.ecw.max.null.error.0304050106");
        }

        // Both ECW values share the same bounds but report distinct range keys, so the caller
        // learns which field failed.
        CheckUtil.checkIntRange(edcaContent.getEcwMin(), GroupRadioConstants.EDCA_AC_ECW_MIN,
            GroupRadioConstants.EDCA_AC_ECW_MAX,
            "core.validator.network.radio.wmm.edca.ecw.min.range.error.0304050105");
        CheckUtil.checkIntRange(edcaContent.getEcwMax(), GroupRadioConstants.EDCA_AC_ECW_MIN,
            GroupRadioConstants.EDCA_AC_ECW_MAX,
            "core.validator.network.radio.wmm.edca.ecw.max.range.error.0304050107");

        // ecwMin不能大于ecwMax
        if (edcaContent.getEcwMin() > edcaContent.getEcwMax()) {
            // Reached for, say, ecwMin 7 with ecwMax 5; equal values such as 5 and 5 pass.
            LOGGER.error("ecwMin is more than the ecwMax.");
            throw new ValidatorException("core.validator.network.radio.wmm.edca.ecw.min.max.range.error.0304050108");
        }
    }

    /**
     * Follows the same null-then-range pattern as aifsn, using the TOXOP_LIMIT bounds from
     * GroupRadioConstants.
     */
    private void validateEdcaTxopLimit(EdcaContent edcaContent) throws ValidatorException {
        LOGGER.info("start validate edca txoplimit.");
        if (edcaContent.getTxoplimit() == null) {
            LOGGER.error("get edca txoplimit is empty.");
            throw new ValidatorException("core.validator.network.radio.wmm.edca.txoplimit.null.error.0304050109");
        }
        CheckUtil.checkIntRange(edcaContent.getTxoplimit(), GroupRadioConstants.EDCA_AC_TOXOP_LIMIT_MIN,
            GroupRadioConstants.EDCA_AC_TOXOP_LIMIT_MAX,
            "core.validator.network.radio.wmm.edca.txoplimit.range.error.0304050110");
    }

    private void validateEdcaAckPolicy(EdcaContent edcaContent) throws ValidatorException {
        LOGGER.info("start to validate edca ack policy.");
        if (StringUtil.isTrimStrEmpty(edcaContent.getAckPolicy())) {
            LOGGER.error("get edca ack policy is empty.");
            throw new ValidatorException("core.validator.network.radio.wmm.edca.ack.null.error.0304050111");
        }
        // Only "normal" and "noack" are accepted after normalization, so "no-ack" fails.
        String[] defaultPolicyArray = "normal,noack".split(",");
        String decaAck = StringUtil.toLowerCase(StringUtil.trimString(edcaContent.getAckPolicy()));
        List<String> defaultPolicyList = Arrays.asList(defaultPolicyArray);
        if (!defaultPolicyList.contains(decaAck)) {
            LOGGER.error("edca ack policy illegal.");
            throw new ValidatorException("core.validator.network.radio.wmm.edca.ack.range.error.0304050112");
        }
    }

}
