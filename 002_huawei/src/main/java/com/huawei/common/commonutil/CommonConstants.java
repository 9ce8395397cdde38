package com.huawei.common.commonutil;

import java.util.regex.Pattern;

/**
 * common constants
 *
 */
public final class CommonConstants {
    /**
     * Config operation create type
     */
    public static final String CONFIG_OPERATION_CREATE = "create";

    /**
     * Config operation update type
     */
    public static final String CONFIG_OPERATION_UPDATE = "update";

    /**
     * Config operation delete type
     */
    public static final String CONFIG_OPERATION_DELETE = "delete";

    /**
     * The invalid character pattern.
     */
    public static final Pattern INVALID_PATTERN = Pattern.compile("^\\**\\*$");

    /**
     * The query param key of page size.
     */
    public static final String PAGESIZE = "pageSize";

    /**
     * The maximum page size.
     */
    public static final int PAGESIZE_MAX = 200;

    /**
     * The query param key of page index.
     */
    public static final String PAGEINDEX = "pageIndex";

    /**
     * This is a message key, not display text.
     */
    public static final String GET_LOCK_FAIL = "core.validator.usergroup.northbound.inner.error.0308001010";

    /**
     * The value is in milliseconds, so 3000 is 3 seconds.
     */
    public static final int LOCK_TIME_3000_MS = 3000;

    /**
     * These are lowercase string forms of the flag values, for comparing textual parameters.
     */
    public static final String TRUE = "true";

    public static final String FALSE = "false";

    /**
     * This is a resource key for the log message, not the message text.
     */
    public static final String LOG_ERROR_MESSAGE_KEY = "log.operation.device.config.error.message";

    /**
     * This is a message key, not display text.
     */
    public static final String VALIDATOR_UNSUPPORT = "core.validator.unsupport.device.config.error.0304210038";

    /**
     * open config
     */
    public static final String OPEN_CONFIG = "open config";

    /**
     * objectId
     */
    public static final String OBJECTID = "objectId";

    /**
     * objectType
     */
    public static final String OBJECTTYPE = "objectType";

    /**
     * tenantId
     */
    public static final String TENANTID = "tenantId";

    /**
     * profileType
     */
    public static final String PROFILETYPE = "profileType";

    /**
     * PolicyId
     */
    public static final String POLICYID = "policyId";

    /**
     * Constants holder with no instances.
     */
    private CommonConstants() {
    }
}
