/*
 * Holds the stateless field checks used by ArNqaValidator. Each throws ValidatorException with a
 * message key and the offending value or field name, and returns normally on success.
 */
package com.huawei.ar.arnqa;

import com.huawei.campus.acm.cbbs.util.CommonIpUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ArNqaValidatorUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(ArNqaValidatorUtil.class);

    private static final String BODY = "body";
    private static final String TESTNAME = "TestName";
    private static final String SOURCEINTERFACE = "SourceInterface";
    private static final String DESTINATION = "Destination";
    /**
     * Compiled once and shared. validatorTestName applies it with matches(), so the whole name, 1
     * to 32 characters long, must fit the character class.
     */
    private static final Pattern PATTERN =
            Pattern.compile("[^(\"?\\s-) && \\w || !@#$%^&*()+_{}/[/]:;,.<>|]{1,32}");

    private ArNqaValidatorUtil() {

    }

    /**
     * Checks run in a fixed order, body, test name, source interface, destination, so only the
     * first null field is reported. Count, frequency, interval and timeout may be null here, since
     * the create path fills them afterwards.
     */
    public static void validatorNullParam(ArNqaConfig body) throws ValidatorException {
        if (null == body) {
            LOGGER.info("Arnqaconfig body is null.");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d", new String[] {BODY});
        }

        if (null == body.getTestName()) {
            LOGGER.info("Arnqaconfig TestName is null.");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d", new String[] {TESTNAME});
        }

        if (null == body.getSourceInterface()) {
            LOGGER.info("Arnqaconfig SourceInterface is null.");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[] {SOURCEINTERFACE});
        }

        if (null == body.getDestination()) {
            LOGGER.info("Arnqaconfig Destination is null.");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[] {DESTINATION});
        }
    }

    /**
     * Both bounds are inclusive: with min 1 and max 15, 15 passes while 0 and 16 fail.
     */
    public static void validatorNum(int num, int min, int max) throws ValidatorException {
        if (num < min || num > max) {
            throw new ValidatorException("publicinfocode.para.range.error.validator.0x00c80036",
                    new String[] {String.valueOf(num)});
        }
    }

    public static void validatorIp(String ip) throws ValidatorException {
        if (false == CommonIpUtil.isIpv4(ip)) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035", new String[] {ip});
        }
    }

    public static void validatorTestName(String testName) throws ValidatorException {
        Matcher matcher = PATTERN.matcher(testName);
        if (!matcher.matches()) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {testName});
        }
    }

    /**
     * Both overloads call equals on the stored value, so oldParam must be non-null. The error
     * reports the stored value, not the new one.
     */
    public static void validatorCantNotModify(String oldParam, String newParam) throws ValidatorException {
        if (!oldParam.equals(newParam)) {
            throw new ValidatorException("publicinfocode.object.can.not.modify.0x00c80002", new String[] {oldParam});
        }
    }

    public static void validatorCantNotModify(Integer oldParam, Integer newParam) throws ValidatorException {
        if (!oldParam.equals(newParam)) {
            throw new ValidatorException("publicinfocode.object.can.not.modify.0x00c80002",
                    new String[] {oldParam.toString()});
        }
    }

    /**
     * Frequency must strictly exceed count times interval, and timeout must be strictly below
     * interval. For example count 3 and interval 10 give 30, so frequency must be at least 31 and
     * timeout at most 9; count 15 and interval 4 give 60, so even the maximum frequency 60 fails.
     * All four fields must be non-null for unboxing.
     */
    public static void validatorRelation(ArNqaConfig body) throws ValidatorException {
        if (body.getFrequency() <= body.getCount() * body.getInterval()) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {body.getFrequency().toString()});
        }
        if (body.getNqaTimeout() >= body.getInterval()) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {body.getNqaTimeout().toString()});
        }
    }
}
