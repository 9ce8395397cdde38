/*
 * String keys for device management authentication: the business name, the generated business
 * class name, the auth types default, tacacs and radius, the CHAP and PAP protocol names, and the
 * profile type stored on TACACS profile relations.
 */
package com.huawei.common.devicemgrauth.constants;

/**
 * MgrAuth Constants
 */
public final class MgrAuthConstants {
    public static final String NAME = "devicemgrauth";
    public static final String BUSINESS_IDENTIFY = "org.opendaylight.yang.gen.v1.com.huawei."
            + "campus.acm.deviceconfig.devicemgrauth.rev200108.DevicemgrauthBusiness";
    public static final String DEFAULT = "default";
    public static final String TACACS = "tacacs";
    public static final String RADIUS = "radius";
    public static final String PROFILE_ID = "profileId";
    public static final String CHAP = "CHAP";
    public static final String PAP = "PAP";
    /**
     * Has the same value as TACACS, but is written as a relation's profile type rather than
     * compared with an auth type.
     */
    public static final String PROFILE_TACACS = "tacacs";
    public static final String DISTRIBUTEAP = "distributed AP";

    private MgrAuthConstants() {
    }
}
