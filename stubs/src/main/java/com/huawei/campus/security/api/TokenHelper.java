// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.security.api;

import javax.servlet.http.HttpServletRequest;

public class TokenHelper {
    /**
     * The calling user, from the request headers the sign-in front end sets.
     *
     * @param headers request headers
     * @return user (fields null when not signed in)
     */
    public static User getUser(javax.ws.rs.core.HttpHeaders headers) {
        return new User(headers.getHeaderString("X-User-Id"), headers.getHeaderString("X-User-Name"));
    }

    /**
     * A time in the user's zone (cookie "timezone", else this machine's).
     *
     * @param request request
     * @param time milliseconds, may be null
     * @return yyyy-MM-dd HH:mm:ss, null for a null time
     */
    public static String getLocalDate(javax.servlet.http.HttpServletRequest request, Long time) {
        if (time == null) {
            return null;
        }
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String zone = com.huawei.campus.core.utils.cookie.CookieUtil.getCookieValue(request, "timezone");
        format.setTimeZone(zone == null ? java.util.TimeZone.getDefault() : java.util.TimeZone.getTimeZone(zone));
        return format.format(new java.util.Date(time));
    }

    /**
     * A time in the given zone, else the request's zone, else this machine's.
     *
     * @param headers request headers, may be null
     * @param request request, may be null
     * @param timeZone zone id, may be null
     * @param time milliseconds, may be null
     * @return yyyy-MM-dd HH:mm:ss, null for a null time
     */
    public static String getLocalDate(javax.ws.rs.core.HttpHeaders headers, HttpServletRequest request,
        String timeZone, Long time) {
        if (time == null) {
            return null;
        }
        if (timeZone == null && request != null) {
            return getLocalDate(request, time);
        }
        return localDate(timeZone, time);
    }

    private static String localDate(String zone, long time) {
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(zone == null ? java.util.TimeZone.getDefault() : java.util.TimeZone.getTimeZone(zone));
        return format.format(new java.util.Date(time));
    }

    /** a signed-in user */
    public static class User {
        private final String id;

        private final String name;

        public User(String id, String name) {
            this.id = id;
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /** The caller's tenant (domain), from the header the sign-in front end sets; null without a request. */
    public static com.huawei.campus.security.model.Domain getDomain(HttpServletRequest request) {
        if (request == null) {
            return null;
        }
        com.huawei.campus.security.model.Domain domain = new com.huawei.campus.security.model.Domain();
        domain.setId(request.getHeader("X-Tenant-Id"));
        return domain;
    }
}
