/*
 * Validates the paging and search parameters of a CLI configuration query. validatorQueryParams
 * requires both the pageNum and limit keys and checks the first queryValue through
 * CliValidator.checkSpecialChar. It then hands pageNum to validatorPageNum and checks limit
 * against a fixed set of page sizes. Each failure logs and throws a ValidatorException. Every
 * failure uses the same format message key except the special-character case, which has its own.
 */
package com.huawei.sitecli.cli.validator;

import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.cfgservice.util.commontool.ConfigPackgeUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.Arrays;
import java.util.List;

import javax.ws.rs.core.MultivaluedMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class CLIValidatorQueryUtil {

    private static final Logger LOGGER = LoggerFactory.getLogger(CLIValidatorQueryUtil.class);

    /**
     * Holder idiom: the single instance is created lazily and thread safely when getInstance first
     * loads this class.
     */
    private static class CliValidatorQueryHolder {
        private static final CLIValidatorQueryUtil INSTANCE = new CLIValidatorQueryUtil();
    }

    public static CLIValidatorQueryUtil getInstance() {
        return CliValidatorQueryHolder.INSTANCE;
    }

    public void validatorQueryParams(MultivaluedMap<String, String> queryMap) throws ValidatorException {

        LOGGER.info("[CLIValidatorUtil]validatorQueryParams start,queryMap is {}", CommonEncodeForLog.commonEncodeForLog(queryMap));
        // A null map, or one missing either key, falls to the else branch and is rejected. A
        // missing queryValue still reaches checkSpecialChar, because getFirst returns null for an
        // absent key.
        if (null != queryMap && queryMap.containsKey("pageNum") && queryMap.containsKey("limit")) {
            // Only the first value of each parameter is checked; any further values under the same
            // key are ignored.
            String queryValue = queryMap.getFirst("queryValue");
            if (!CliValidator.getInstance().checkSpecialChar(queryValue)) {
                LOGGER.error("[CLIValidatorUtil]QueryValue include special char {}", CommonEncodeForLog.commonEncodeForLog(queryValue));
                throw new ValidatorException("core.validator.network.cli.config.cli.queryparam.searchbox.specialchar.0000000011");
            }
            String pageNum = queryMap.getFirst("pageNum");
            validatorPageNum(pageNum);
            String limit = queryMap.getFirst("limit");
            if (StringUtil.isTrimStrEmpty(limit)) {
                LOGGER.error("[CLIValidatorUtil]Limit is null.");
                throw new ValidatorException("core.validator.network.cli.config.cli.queryparam.format.0000000010");
            }
            // Matching uses exact string equality. "20" passes, but "020", " 20" and "25" are all
            // rejected.
            List<String> limits = Arrays.asList("10", "20", "40", "60", "80", "100");
            if (!limits.contains(limit)) {
                LOGGER.error("[CLIValidatorUtil]Limit is not in the valid range {}", CommonEncodeForLog.commonEncodeForLog(limit));
                throw new ValidatorException("core.validator.network.cli.config.cli.queryparam.format.0000000010");
            }
        } else {
            LOGGER.error("[CLIValidatorUtil]QueryMap is not format {}", CommonEncodeForLog.commonEncodeForLog(queryMap));
            throw new ValidatorException("core.validator.network.cli.config.cli.queryparam.format.0000000010");
        }
        LOGGER.error("[CLIValidatorUtil]validatorQueryParams end,queryMap is {}", CommonEncodeForLog.commonEncodeForLog(queryMap));
    }

    /**
     * Runs three checks in order: blank, then integer format through
     * ConfigPackgeUtil.isCanParseInt, then an actual parse. The parse rejects values beyond int
     * range.
     */
    private void validatorPageNum(String pageNum) throws ValidatorException {
        if (StringUtil.isTrimStrEmpty(pageNum)) {
            LOGGER.error("[CLIValidatorUtil]PageNum is null.");
            throw new ValidatorException("core.validator.network.cli.config.cli.queryparam.format.0000000010");
        }
        if (!ConfigPackgeUtil.isCanParseInt(pageNum)) {
            LOGGER.error("[CLIValidatorUtil]PageNum is not a int num, {}", CommonEncodeForLog.commonEncodeForLog(pageNum));
            throw new ValidatorException("core.validator.network.cli.config.cli.queryparam.format.0000000010");
        }
        try {
            // The parsed value is discarded; only the exception matters. For example, "3000000000"
            // exceeds 2147483647, so parseInt throws NumberFormatException, which is turned into a
            // ValidatorException.
            Integer.parseInt(pageNum);
        } catch (NumberFormatException e) {
            LOGGER.error("[CLIValidatorUtil]PageNum is over int range, {}", CommonEncodeForLog.commonEncodeForLog(pageNum));
            throw new ValidatorException("core.validator.network.cli.config.cli.queryparam.format.0000000010", e);
        }
    }
}
