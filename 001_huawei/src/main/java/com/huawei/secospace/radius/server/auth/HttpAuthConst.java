package com.huawei.secospace.radius.server.auth;

/**
 * Http authentication constants.
 */
public final class HttpAuthConst {
    /**
     * send failure.
     */
    public static final int SEND_FAILURE = 0;

    /**
     * send successful.
     */
    public static final int SEND_SUCCESS = 1;

    /**
     * Connection timed out.
     */
    public static final int CONNECT_TIME_OUT = 2;

    /**
     * Unable to read response.
     */
    public static final int READ_OUT_SERVER_FAILED = 3;

    /**
     * Invalid host address.
     */
    public static final int REQUEST_HOST_INVALIDATE = 4;

    /**
     * Failed to send the request.
     */
    public static final int SEND_PACKET_FAILED = 5;

    /**
     * Regular expression compilation error.
     */
    public static final int REGEX_COMPILER_ERROR = 6;

    /**
     * Regular expression matching successful.
     */
    public static final int REGEX_MATCH_SUCCESS = 7;

    /**
     * Regular expression matching failed.
     */
    public static final int REGEX_MATCH_FAILURE = 8;

    /**
     * The authentication server responds normally, but the authentication fails.
     */
    public static final int AUTH_FAILURE = 9;

    /**
     * Request sent, but the response is null.
     */
    public static final int RESULT_IS_NULL = 10;

    /**
     * Parameter name: user name.
     */
    public static final String USERNAME = "userName";

    /**
     * Parameter name: Password.
     */
    public static final String PASSWORD = "password";

    /**
     * Parameter name: Source IP address.
     */
    public static final String REMOTE_IP = "remoteIp";

    /**
     * Parameter name: type of the request user.
     */
    public static final String USER_TYPE = "userType";

    /**
     * user type of the test account
     */
    public static final String TEST_USER = "testUser";

    /**
     * http request methods: post
     */
    public static final String REQUEST_METHOD_POST = "POST";

    /**
     * http request header value: form urlencoded content type
     */
    public static final String CONTENT_TYPE_FORM_URLENCODED = "application/x-www-form-urlencoded";

    /**
     * http request header: Content-Type
     */
    public static final String CONTENT_TYPE = "content-type";

    /**
     * socket timeout.
     */
    public static final int SOCKET_TIMEOUT = 1000;

    /**
     * connection timeout.
     */
    public static final int CONNECTION_TIMEOUT = 1000;

    /**
     * response timeout.
     */
    public static final int RESPONSE_TIMEOUT = 2000;

    /**
     * common local
     */
    public static final String COMMON_LOCAL = "common_local";

    /**
     * updateParam
     */
    public static final String UPDATE_PARAM = "updateParam";

    /**
     * X_HW_ID
     */
    public static final String X_HW_ID = "X-HW-ID";

    /**
     * X_HW_APPKEY
     */
    public static final String X_HW_APPKEY = "X-HW-APPKEY";

    /**
     * CONTENT_TYPE_JSON
     */
    public static final String CONTENT_TYPE_APPLICATION_JSON = "application/json";

    /**
     * CONTENT_TYPE_JSON
     */
    public static final String CONTENT_TYPE_TEXT_JSON = "text/json";

    /**
     * serverType: bambooCloudHTTPServer
     */
    public static final String SERVER_TYPE_BAM = "bambooCloudHTTPServer";

    /**
     * serverType: commonHTTPServer
     */
    public static final String SERVER_TYPE_COMMON = "commonHTTPServer";

    private HttpAuthConst() {
    }
}
