/*
 * Turns REST query parameters into query entities for VPN device lists. wrapperToQueryParam
 * requires vpnId, limits deviceType to FW or AR, copies configState, and then hands paging to
 * wrapperToQueryPageParam, which fills page number, limit, search text, type, order and an
 * optional numeric range, each checked by its own helper. Bad values raise ValidatorException with
 * INPUT_PARA_INVALID and the name of the offending parameter, and only the first value of each
 * parameter is read.
 */
package com.huawei.fw.fwvpn.util;

import com.huawei.campus.acm.cbbs.entity.QueryParamEntity;
import com.huawei.campus.fabric.common.util.CommonNumUtil;
import com.huawei.campus.acm.cbbs.util.CommonStringUtil;
import com.huawei.common.commonvpn.model.VpnQueryParamEntity;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.Locale;

import javax.ws.rs.core.MultivaluedMap;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * vpn返回前端分页参数
 */
public final class FwVpnQueryParameterUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(FwVpnQueryParameterUtil.class);

    private static final String VPN_ID = "vpnId";

    private static final String DEVICE_TYPE = "deviceType";

    private static final String CONFIG_STATE = "configState";

    private static final String PAGE_NUM = "pageNum";

    private static final String PAGE_LIMIT = "limit";

    private static final String ORDER_VALUE = "orderValue";

    private static final String QUERY_VALUE = "queryValue";

    private static final String QUERY_TYPE = "type";

    private static final String RANGE = "range";

    /**
     * A range containing a dash must split into exactly this many parts.
     */
    private static final int RANGE_SIZE = 2;

    /**
     * Page size used when limit is absent or the whole map is empty.
     */
    private static final int LIMIT = 20;

    private static final int PAGENUM = 1;

    /**
     * Inclusive upper bound for limit.
     */
    private static final int LIMIT_MAX = 100;

    private FwVpnQueryParameterUtil() {
    }

    /**
     * wrapperToQueryParam
     * 转换；
     *
     * @param params MultivaluedMap
     * @return VpnQueryParamEntity 请求参数
     */
    public static VpnQueryParamEntity wrapperToQueryParam(MultivaluedMap<String, String> params)
            throws ValidatorException {
        // An empty map fails with the vpnId error because vpnId is the one mandatory parameter.
        if (null == params || params.isEmpty()) {
            LOGGER.error("Query param vpnId is null.");
            throw new ValidatorException("INPUT_PARA_INVALID", VPN_ID);
        }
        String vpnId = StringUtil.trim(params.getFirst(VPN_ID));
        if (StringUtils.isEmpty(vpnId)) {
            LOGGER.error("Query param vpnId is null.");
            throw new ValidatorException("INPUT_PARA_INVALID", VPN_ID);
        }
        String deviceType = StringUtil.trim(params.getFirst(DEVICE_TYPE));
        // An absent deviceType is allowed; otherwise it must be FW or AR in any case, and "fw"
        // passes and is stored as given, not upper-cased.
        if (!StringUtils.isEmpty(deviceType) && !"FW".equalsIgnoreCase(deviceType)
            && !"AR".equalsIgnoreCase(deviceType)) {
            LOGGER.error("Query param deviceType is invalid.");
            throw new ValidatorException("INPUT_PARA_INVALID", DEVICE_TYPE);
        }
        // configState is not validated here.
        String configState = StringUtil.trim(params.getFirst(CONFIG_STATE));
        // Paging is parsed before the VPN fields are set, and its validation errors propagate
        // unchanged.
        VpnQueryParamEntity queryParam = new VpnQueryParamEntity(wrapperToQueryPageParam(params));
        queryParam.setVpnId(vpnId);
        queryParam.setDeviceType(deviceType);
        queryParam.setConfigState(configState);
        return queryParam;
    }

    /**
     * wrapperToQueryPageParam
     * 转换；
     *
     * @param params MultivaluedMap
     * @return QueryParamEntity 请求参数
     */
    public static QueryParamEntity wrapperToQueryPageParam(MultivaluedMap<String, String> params)
            throws ValidatorException {
        QueryParamEntity queryParamEntity = new QueryParamEntity();
        // A null or empty map yields page 1 with limit 20 and leaves every other field unset.
        if (null == params || params.isEmpty()) {
            queryParamEntity.setLimit(LIMIT);
            queryParamEntity.setPageNum(PAGENUM);
            return queryParamEntity;
        }
        if (null == params.getFirst(PAGE_NUM)) {
            queryParamEntity.setPageNum(PAGENUM);
        } else {
            // The page number must be an integer above zero, so "0" or "abc" is rejected rather
            // than defaulted.
            if (CommonNumUtil.isIntNumber(params.getFirst(PAGE_NUM))
                && Integer.parseInt(params.getFirst(PAGE_NUM)) > 0) {
                queryParamEntity.setPageNum(Integer.parseInt(params.getFirst(PAGE_NUM)));
            } else {
                throw new ValidatorException("INPUT_PARA_INVALID", PAGE_NUM);
            }
        }
        // An absent limit becomes 20; otherwise it must lie in 0..100, so "0" is accepted and
        // "101" rejected.
        validatePageLimit(params, queryParamEntity);
        // The search text has special characters transformed and is then lower-cased, which is the
        // form fuzzyQuery needs because it lower-cases only the searched strings.
        if (!StringUtil.isTrimStrEmpty(params.getFirst(QUERY_VALUE))) {
            queryParamEntity.setQueryValue(CommonStringUtil
                    .transSpecialChar(params.getFirst(QUERY_VALUE)).toLowerCase(Locale.getDefault()));
        }
        // Type and order value are copied without validation.
        queryParamEntity.setType(params.getFirst(QUERY_TYPE));
        queryParamEntity.setOrderValue(params.getFirst(ORDER_VALUE));
        wrapperToQueryPageParamPartII(params, queryParamEntity);
        return queryParamEntity;
    }

    private static void validatePageLimit(
            MultivaluedMap<String, String> params, QueryParamEntity queryParamEntity) throws ValidatorException {
        if (null == params.getFirst(PAGE_LIMIT)) {
            queryParamEntity.setLimit(LIMIT);
        } else {
            if (CommonNumUtil.isIntNumber(params.getFirst(PAGE_LIMIT))
                    && Integer.parseInt(params.getFirst(PAGE_LIMIT)) >= 0
                    && Integer.parseInt(params.getFirst(PAGE_LIMIT)) <= LIMIT_MAX) {
                queryParamEntity.setLimit(Integer.parseInt(params.getFirst(PAGE_LIMIT)));
            } else {
                throw new ValidatorException("INPUT_PARA_INVALID", PAGE_LIMIT);
            }
        }
    }

    private static void wrapperToQueryPageParamPartII(
            MultivaluedMap<String, String> params, QueryParamEntity queryParamEntity) throws ValidatorException {
        // A blank range leaves left and right range unset.
        if (StringUtil.isTrimStrEmpty(params.getFirst(RANGE))) {
            return;
        }
        boolean rangeInvalid = false;
        try {
            String range = params.getFirst(RANGE);
            // "5-10" gives left 5 and right 10, and "7" gives 7 for both. "1-2-3" and "5-" fail
            // the size check, while "-5" splits into "" and "5" and then fails to parse.
            if (range.contains("-")) {
                String[] rangeValue = range.split("-");
                if (RANGE_SIZE != rangeValue.length) {
                    LOGGER.error("Range size is invalid.");
                    // This ValidatorException is not caught by the NumberFormatException handler
                    // and leaves the method directly.
                    throw new ValidatorException("INPUT_PARA_INVALID", RANGE);
                }
                queryParamEntity.setLeftRange(Integer.valueOf(rangeValue[0]));
                queryParamEntity.setRightRange(Integer.valueOf(rangeValue[1]));
            } else {
                queryParamEntity.setLeftRange(Integer.valueOf(range));
                queryParamEntity.setRightRange(Integer.valueOf(range));
            }
            // A reversed range such as "10-5" is rejected.
            if (queryParamEntity.getLeftRange() > queryParamEntity.getRightRange()) {
                LOGGER.error("Range is invalid.");
                rangeInvalid = true;
            }
        } catch (NumberFormatException e) {
            // Non-integer parts such as "a-b" land here and produce the same INPUT_PARA_INVALID
            // error as a reversed range.
            LOGGER.error("Failed to parse integer value.");
            rangeInvalid = true;
        }
        // The flag lets both failure paths raise one error outside the try block.
        if (rangeInvalid) {
            throw new ValidatorException("INPUT_PARA_INVALID", RANGE);
        }
    }
}
