/*
 * Represents an authentication outcome as a Result kind, an optional description and a numeric
 * parameter code, and predefines one shared constant per common outcome. A static table maps each
 * Result ordinal to a process code. Callers look a code up with getProcessCode,
 * containsProcessCode or getOrDefaultProcessCode.
 */
package com.huawei.campuscontroller.consts;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * authentication result.
 *
 */
public class AuthResult {


    /**
     * Kinds of outcome. The process-code table is keyed by ordinal, so each constant's position
     * decides its key.
     */
    public enum Result {
        SUCCESS, FAILURE, DISCONNECT, SYSTEMEXCEPTION, SYSTEMEXCEPTION_HTTP, SYSTEMEXCEPTION_LOCAL,
        SYSTEMEXCEPTION_LDAP, AUTHTYPENOTMATCHING, USERNAMEORPASSWORDERROR, PASSWORD_EXPIRED, ACCOUNT_DISABLED,
        ACCOUNT_EXPIRED, ACCOUNT_EXPIRED_OR_DIABLED, PASSWORD_MUST_RESET, ACCOUNT_LOGIN_DISABLED_AT_THIS_TIME,
        THIRDPARTYDATABASE_NOT_CONFIG, THIRDPARTYDATABASE_NOT_ENABLE, THIRDPARTYDATABASE_CONNECT_ERROR, TOKEN_EXPIRED,
        CONTINUE, DATE_FORMAT_INVALID, LOGIN_TYPE_NOT_MATCH, FORCE_PKI_AUTH, SSLEXCEPTION_ERROR, PASSWORD_WRONG, INVALID_WORKSTATION
    }
    public static final AuthResult SUCCESS = new AuthResult(Result.SUCCESS, null);

    public static final AuthResult FAILURE = new AuthResult(Result.FAILURE, null);

    public static final AuthResult DISCONNECT = new AuthResult(Result.DISCONNECT, null);

    public static final AuthResult SYSTEMEXCEPTION = new AuthResult(Result.SYSTEMEXCEPTION, null);

    /**
     * The HTTP, local and LDAP system-exception constants all carry Result.SYSTEMEXCEPTION. They
     * differ only by their parameter codes: 652, 653 and 654.
     */
    public static final AuthResult SYSTEMEXCEPTION_HTTP =
        new AuthResult(Result.SYSTEMEXCEPTION, null, 652);

    public static final AuthResult SYSTEMEXCEPTION_LOCAL =
        new AuthResult(Result.SYSTEMEXCEPTION, null, 653);

    public static final AuthResult SYSTEMEXCEPTION_LDAP =
        new AuthResult(Result.SYSTEMEXCEPTION, null, 654);

    /**
     * Of the predefined constants, only this one and the three system-exception variants have a
     * nonzero parameter code.
     */
    public static final AuthResult SSLEXCEPTION_ERROR =
        new AuthResult(Result.SSLEXCEPTION_ERROR, null, 656);

    public static final AuthResult AUTHTYPENOTMATCHING = new AuthResult(Result.AUTHTYPENOTMATCHING, null);

    public static final AuthResult USERNAMEORPASSWORDERROR = new AuthResult(Result.USERNAMEORPASSWORDERROR, null);

    public static final AuthResult PASSWORD_EXPIRED = new AuthResult(Result.PASSWORD_EXPIRED, null);

    public static final AuthResult ACCOUNT_DISABLED = new AuthResult(Result.ACCOUNT_DISABLED, null);

    public static final AuthResult ACCOUNT_EXPIRED = new AuthResult(Result.ACCOUNT_EXPIRED, null);

    public static final AuthResult ACCOUNT_EXPIRED_OR_DIABLED =
        new AuthResult(Result.ACCOUNT_EXPIRED_OR_DIABLED, null);

    public static final AuthResult PASSWORD_MUST_RESET = new AuthResult(Result.PASSWORD_MUST_RESET, null);

    public static final AuthResult PASSWORD_WRONG = new AuthResult(Result.PASSWORD_WRONG, null);

    public static final AuthResult ACCOUNT_LOGIN_DISABLED_AT_THIS_TIME =
        new AuthResult(Result.ACCOUNT_LOGIN_DISABLED_AT_THIS_TIME, null);

    public static final AuthResult TOKEN_EXPIRED = new AuthResult(Result.TOKEN_EXPIRED, null);

    public static final AuthResult LOGIN_TYPE_NOT_MATCH = new AuthResult(Result.LOGIN_TYPE_NOT_MATCH, null);

    public static final AuthResult FORCE_PKI_AUTH = new AuthResult(Result.FORCE_PKI_AUTH, null);

    /**
     * This is the only predefined constant with a description.
     */
    public static final AuthResult CONTINUE = new AuthResult(Result.CONTINUE, "need continue datasource");

    public static final AuthResult INVALID_WORKSTATION = new AuthResult(Result.INVALID_WORKSTATION, null);

    /**
     * Maps a Result ordinal to a process code. It is filled once in the static block below and
     * only read afterwards.
     */
    private static final Map<Integer, Integer> REQUEST_CODEP_ROCESS_MAP = new ConcurrentHashMap<>();
    
    /**
     * Unboxing the lookup result throws NullPointerException when the key is absent, for example
     * for SUCCESS, FAILURE or CONTINUE. Check with containsProcessCode first, or use
     * getOrDefaultProcessCode.
     */
    public static int getProcessCode(int key) {
        return REQUEST_CODEP_ROCESS_MAP.get(key);
    }

    public static boolean containsProcessCode(int key) {
        return REQUEST_CODEP_ROCESS_MAP.containsKey(key);
    }

    /**
     * Returns the mapped code, or the given default when the ordinal has no entry.
     */
    public static int getOrDefaultProcessCode(int key, int defaultProcessCode) {
        return REQUEST_CODEP_ROCESS_MAP.getOrDefault(key, defaultProcessCode);
    }
    
    private final Result result;

    private final String description;

    /**
     * This is zero when the two-argument constructor is used.
     */
    private final int authenParamCode;

    public AuthResult(Result result, String description, int code) {
        this.result = result;
        this.description = description;
        this.authenParamCode = code;
    }

    public AuthResult(Result result, String description) {
        this.result = result;
        this.description = description;
        this.authenParamCode = 0;
    }

    public Result getResult() {
        return result;
    }

    public int getAuthenParamCode() {
        return authenParamCode;
    }

    public String getDescription() {
        return description;
    }

    static {
        // Keys are ordinals, so a lookup passes Result.X.ordinal(). For example,
        // USERNAMEORPASSWORDERROR is the ninth constant, so its ordinal is 8 and getProcessCode(8)
        // returns 101.
        REQUEST_CODEP_ROCESS_MAP.put(Result.USERNAMEORPASSWORDERROR.ordinal(), 101);
        REQUEST_CODEP_ROCESS_MAP.put(Result.DISCONNECT.ordinal(), 142);
        REQUEST_CODEP_ROCESS_MAP.put(Result.TOKEN_EXPIRED.ordinal(), 183);
        REQUEST_CODEP_ROCESS_MAP.put(Result.AUTHTYPENOTMATCHING.ordinal(), 143);
        // All four system-exception kinds share process code 144. The AuthResult constants for
        // HTTP, local and LDAP use Result.SYSTEMEXCEPTION, so they also resolve to 144 through
        // ordinal 3.
        REQUEST_CODEP_ROCESS_MAP.put(Result.SYSTEMEXCEPTION.ordinal(), 144);
        REQUEST_CODEP_ROCESS_MAP.put(Result.SYSTEMEXCEPTION_HTTP.ordinal(), 144);
        REQUEST_CODEP_ROCESS_MAP.put(Result.SYSTEMEXCEPTION_LOCAL.ordinal(), 144);
        REQUEST_CODEP_ROCESS_MAP.put(Result.SYSTEMEXCEPTION_LDAP.ordinal(), 144);
        REQUEST_CODEP_ROCESS_MAP.put(Result.PASSWORD_EXPIRED.ordinal(), 147);
        REQUEST_CODEP_ROCESS_MAP.put(Result.ACCOUNT_DISABLED.ordinal(), 148);
        REQUEST_CODEP_ROCESS_MAP.put(Result.ACCOUNT_EXPIRED.ordinal(), 149);
            
        // DATE_FORMAT_INVALID has a process code even though no predefined AuthResult constant
        // uses it.
        REQUEST_CODEP_ROCESS_MAP.put(Result.DATE_FORMAT_INVALID.ordinal(), 164);

        REQUEST_CODEP_ROCESS_MAP.put(Result.ACCOUNT_EXPIRED_OR_DIABLED.ordinal(), 150);
        REQUEST_CODEP_ROCESS_MAP.put(Result.PASSWORD_MUST_RESET.ordinal(), 151);
        REQUEST_CODEP_ROCESS_MAP.put(Result.ACCOUNT_LOGIN_DISABLED_AT_THIS_TIME.ordinal(), 152);
        REQUEST_CODEP_ROCESS_MAP.put(Result.FORCE_PKI_AUTH.ordinal(), 184);
        REQUEST_CODEP_ROCESS_MAP.put(Result.LOGIN_TYPE_NOT_MATCH.ordinal(), 185);
        REQUEST_CODEP_ROCESS_MAP.put(Result.SSLEXCEPTION_ERROR.ordinal(), 201);
            
        // The last two entries use codes 307 and 308, apart from the 101 to 201 range used above.
        REQUEST_CODEP_ROCESS_MAP.put(Result.PASSWORD_WRONG.ordinal(), 307);
        REQUEST_CODEP_ROCESS_MAP.put(Result.INVALID_WORKSTATION.ordinal(), 308);
    }
}
