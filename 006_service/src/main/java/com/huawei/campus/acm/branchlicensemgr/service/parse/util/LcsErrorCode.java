/*
 * Holds the error identifiers used by the license parsing utilities: short string codes and dotted
 * message keys that are passed to DataProcessException, plus two numeric codes kept as long
 * values.
 */
package com.huawei.campus.acm.branchlicensemgr.service.parse.util;

/**
 * 错误码<br/>
 *
 */
public final class LcsErrorCode {
    public static final String DATA_NOT_EXIST = "DATA_NOT_EXIST";

    public static final String INTERNAL_ERR = "INTERNAL_ERR";

    public static final String SERVICE_ABNORMAL = "SERVICE_ABNORMAL";

    /**
     * The dotted keys keep their hexadecimal suffix as part of the string, so they must be matched
     * as whole strings.
     */
    public static final String LICENSE_INFO_NOT_APPROPRIATE = "license.license.info.not.appropriate.0x008c0008";

    public static final String LICENSE_OVER_TIME = "license.license.over.time.0x008c0005";

    public static final String NO_INSIGHT_RESOURCE = "license.insight.resource.notexist.0x008c0006";

    public static final String ILLEGAL_QUANTITY_OF_RESOURCES = "license.Illegal.quantity.of.resources.0x008c0007";

    public static final long LCS_ERR_CODE_FEATURES_EXPIRED = 2013266234L;

    public static final long LCS_ERR_CODE_FILE_EXPIRED = 2013266005L;

    /**
     * The private constructor blocks instantiation, because the class only groups constants.
     */
    private LcsErrorCode() {
    }
}
