/*
 * Message-key constants for TACACS validation and server-lookup failures. The private constructor
 * blocks instances, so the keys are read only as static fields.
 */
package com.huawei.common.tacacs.model;

/**
 * tacacs error code
 */
public final class TacacsErrorCode {
    public static final String TACACS_REQUEST_NOT_NULL =
            "core.validator.tacacs.request.not.null.03044601";

    public static final String TACACS_PARAMETER_NOT_NULL =
            "core.validator.tacacs.parameter.not.null.03044602";

    public static final String GET_TACACS_SERVER_FAIL =
            "core.validator.get.tacacs.server.fail.03044603";

    public static final String TACACS_SERVER_NOT_EXIST =
            "core.validator.tacacs.server.not.exist.03044604";

    private TacacsErrorCode() {
    }
}
