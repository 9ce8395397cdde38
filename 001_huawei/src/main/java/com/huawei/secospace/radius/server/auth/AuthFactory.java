package com.huawei.secospace.radius.server.auth;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Authentication Factory
 */
public final class AuthFactory {
    private static final Logger LOG = LoggerFactory.getLogger(AuthFactory.class);

    private AuthFactory() {
    }

    private static AuthService local = new LocalAuth();

    private static AuthService ldap = new RadiusLdapAuth();

    private static AuthService token = new RadiusTokenAuth();

    private static AuthService http = new HttpAuth();

    /**
     * Get authentication entity based on authentication mode.
     *
     * @param authType authentication mode
     * @return Authentication entity
     */
    public static AuthService getAuthService(AuthType authType) {
        switch (authType) {
            case LOCAL:
                return local;
            case LDAP:
                return ldap;
            case RADIUSTOKEN:
                return token;
            case HTTP:
                return http;
            default:
                LOG.error("not supper auth type");
                return null;
        }
    }

    /**
     * account authentication type
     */
    public enum AuthType {
        /**
         * Radius Local Authentication
         */
        LOCAL,
        /**
         * Radius LDAP Authentication
         */
        LDAP,
        /**
         * Radius Token Authentication
         */
        RADIUSTOKEN,
        /**
         * Radius HTTP authentication
         */
        HTTP
    }
}
