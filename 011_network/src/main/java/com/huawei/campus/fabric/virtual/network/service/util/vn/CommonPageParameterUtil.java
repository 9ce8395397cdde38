/*
 * Turns the query string of a paged REST request into a VirtualNetworkBaseQureyParam, filling in
 * defaults and rejecting malformed values with a ValidatorException. wrapperToQueryPageParam reads
 * the page number itself, hands the limit to validatePageLimit, copies the filter fields, converts
 * the sort key through getOrderValue and finally parses the range in
 * wrapperToQueryPageParamPartII. Every helper writes into the same param object. The class holds
 * only constants, so calls share no state.
 */
package com.huawei.campus.fabric.virtual.network.service.util.vn;

import com.huawei.campus.fabric.common.util.CommonStringUtil;
import com.huawei.campus.fabric.common.util.CommonNumUtil;
import com.huawei.campus.fabric.virtual.network.model.common.VirtualNetworkBaseQureyParam;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.Locale;

import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.UriInfo;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * the common page parameter util class.
 *
 */
public final class CommonPageParameterUtil {
    /**
     * Used only to log why a range value was rejected.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(CommonPageParameterUtil.class);

    private static final String PAGE_NUM = "pageNum";

    private static final String PAGE_LIMIT = "limit";

    private static final String ORDER_VALUE = "orderValue";

    private static final String QUERY_VALUE = "queryValue";

    private static final String QUERY_TYPE = "type";

    private static final String RANGE = "range";

    private static final String FABRIC_ID = "fabricId";

    private static final String VN_ID = "vnId";

    /**
     * Number of parts a "left-right" range must split into.
     */
    private static final int RANGE_SIZE = 2;

    /**
     * Default page size when no limit is given.
     */
    private static final int LIMIT = 20;

    private static final int PAGENUM = 1;

    /**
     * Inclusive upper bound for the limit parameter.
     */
    private static final int LIMIT_MAX = 1000;

    private static final String SQL_ASC = "asc";

    private static final String SQL_DESC = "desc";

    private CommonPageParameterUtil() {
    }

    /**
     * wrap param.
     *
     * @param uri uriInfo
     * @return result
     */
    public static VirtualNetworkBaseQureyParam wrapperToQueryPageParam(UriInfo uri) throws ValidatorException {
        VirtualNetworkBaseQureyParam param = new VirtualNetworkBaseQureyParam();
        MultivaluedMap<String, String> params = uri.getQueryParameters();
        // With no query parameters at all, only the limit and page number defaults are set and
        // every other field stays unset.
        if (null == params || params.isEmpty()) {
            param.setLimit(LIMIT);
            param.setPageNum(PAGENUM);
        } else {
            // page number
            if (null == params.getFirst(PAGE_NUM)) {
                param.setPageNum(PAGENUM);
            } else {
                // The parse runs only after isIntNumber accepts the text, because ||
                // short-circuits; the page number must then be at least 1, so "0" or "-3" is
                // rejected.
                if (!CommonNumUtil.isIntNumber(params.getFirst(PAGE_NUM))
                        || Integer.parseInt(params.getFirst(PAGE_NUM)) <= 0) {
                    throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                            new String[]{PAGE_NUM});
                }
                param.setPageNum(Integer.parseInt(params.getFirst(PAGE_NUM)));
            }
            validatePageLimit(params, param);
            // An empty query value leaves queryValue unset; otherwise it is passed through
            // transSpecialChar and lowercased with the default locale.
            if (null != params.getFirst(QUERY_VALUE) && !StringUtil.isStringEmpty(params.getFirst(QUERY_VALUE))) {
                param.setQueryValue(CommonStringUtil.transSpecialChar(params.getFirst(QUERY_VALUE))
                    .toLowerCase(Locale.getDefault()));
            }
            // These three fields are copied as given and are null when absent.
            param.setType(params.getFirst(QUERY_TYPE));
            param.setFabricId(params.getFirst(FABRIC_ID));
            param.setVnId(params.getFirst(VN_ID));
            // For example, "-name" becomes "name desc".
            param.setOrderValue(getOrderValue(params.getFirst(ORDER_VALUE)));
            wrapperToQueryPageParamPartII(params, param);
        }
        return param;
    }

    private static void validatePageLimit(MultivaluedMap<String, String> params, VirtualNetworkBaseQureyParam param)
            throws ValidatorException {
        // Unlike the page number, a limit of 0 is accepted; the allowed range is 0 to 1000
        // inclusive.
        if (null == params.getFirst(PAGE_LIMIT)) {
            param.setLimit(LIMIT);
        } else {
            if (!CommonNumUtil.isIntNumber(params.getFirst(PAGE_LIMIT))
                    || Integer.parseInt(params.getFirst(PAGE_LIMIT)) < 0
                    || Integer.parseInt(params.getFirst(PAGE_LIMIT)) > LIMIT_MAX) {
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                        new String[]{PAGE_LIMIT});
            }
            param.setLimit(Integer.parseInt(params.getFirst(PAGE_LIMIT)));
        }
    }

    /**
     * Accepts either "N" or "L-R". "3-7" sets left 3 and right 7, "5" sets both to 5, and "7-3"
     * fails because left exceeds right. "5-" splits to ["5"], so reading index 1 throws
     * ArrayIndexOutOfBoundsException, which is caught. "-5" splits to ["", "5"], and parsing ""
     * fails, so negative bounds cannot be given.
     */
    private static void wrapperToQueryPageParamPartII(MultivaluedMap<String, String> params,
                                                      VirtualNetworkBaseQureyParam param)
            throws ValidatorException {
        if (!StringUtil.isTrimStrEmpty(params.getFirst(RANGE))) {
            boolean rangeInvalid = false;
            try {
                String range = params.getFirst(RANGE);
                if (range.contains("-")) {
                    String[] rangeValue = range.split("-");
                    // With three or more parts, such as "1-2-3", the first two are still parsed,
                    // but the flag makes the call fail afterwards.
                    if (RANGE_SIZE != rangeValue.length) {
                        LOGGER.error("Range size is invalid.");
                        rangeInvalid = true;
                    }
                    param.setLeftRange(Integer.valueOf(rangeValue[0]));
                    param.setRightRange(Integer.valueOf(rangeValue[1]));
                } else {
                    param.setLeftRange(Integer.valueOf(range));
                    param.setRightRange(Integer.valueOf(range));
                }
                if (param.getLeftRange() > param.getRightRange()) {
                    LOGGER.error("Range is invalid.");
                    rangeInvalid = true;
                }
            } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                LOGGER.error("Failed to parse integer value.");
                rangeInvalid = true;
            }
            // Every failure only sets the flag, so exactly one exception naming "range" is thrown
            // after logging.
            if (rangeInvalid) {
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                        new String[]{RANGE});
            }
        }
    }

    /**
     * PAAS order parameters are transformed into SQL order parameters.
     *
     * @param orderValue PAAS order parameter
     * @return SQL sort parameters
     */
    public static String getOrderValue(String orderValue) {
        // A blank value, or a lone "+" or "-", yields null, which means no ordering.
        if (StringUtil.isTrimStrEmpty(orderValue)) {
            return null;
        }
        String order = SQL_ASC;
        boolean hasPrefix = false;
        // A leading "-" gives descending order; "+" or no prefix keeps ascending, so both "+id"
        // and "id" become "id asc". The column text itself is not checked.
        if (orderValue.startsWith("-")) {
            order = CommonPageParameterUtil.SQL_DESC;
            hasPrefix = true;
        }
        if (orderValue.startsWith("+")) {
            hasPrefix = true;
        }

        String orderColumn;
        if (hasPrefix) {
            if (1 == orderValue.length()) {
                return null;
            } else {
                orderColumn = orderValue.substring(1);
            }
        } else {
            orderColumn = orderValue;
        }
        StringBuilder builder = new StringBuilder();
        builder.append(orderColumn)
            .append(' ')
            .append(order);
        return builder.toString();
    }
}
