/*
 * Shared constants for VTY handling: the relation tag, the names of the generated business
 * classes, numeric limits and defaults, ACL numbering bounds, and a per-thread ACL template map.
 */
package com.huawei.common.vty.constants;

import com.huawei.campus.cfgservice.spi.profile.acl.model.AclTemplateSpiEntity;

import java.util.Map;

public final class VtyConstants {
    public static final String VTY_PROFILE_ID = "profileId";
    /**
     * Compared with ProfileRelEntity.getPolicyIdentify() to pick out the VTY relations.
     */
    public static final String VTY = "vty";
    public static final String VTY_FEATURE_PACKAGE_NAME =
            "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.vty.rev171212.VtyBusiness";
    public static final String ACL_BUSINESS =
            "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acl.rev170420.AclBusiness";
    public static final int VTY_TIME_OUT = 35791;
    public static final int VTY_SCREEN_LENGTH = 512;
    public static final int VTY_TIME_OUT_DEFAULT = 10;
    public static final int VTY_SCREEN_LENGTH_DEFAULT = 24;
    public static final int ACL_CONFIG_TYPE_NUMBER = 0;
    public static final int ACL_CONFIG_TYPE_TRANSITION = 1;
    public static final String LOG_ERROR_MESSAGE_KEY = "log.operation.device.config.error.message";

    public static final int MIN_ACL_NUMBER = 3032;
    public static final int MAX_ACL_NUMBER = 3999;

    /**
     * Keyed by ACL template id. getAclEntity reads it and makes a direct lookup when it is unset
     * or has no entry.
     */
    public static final ThreadLocal<Map<String, AclTemplateSpiEntity>> THREAD_LOCAL_ACL = new ThreadLocal<>();

    public static final String ACL_TEMPLATE_ADVANCE = "acl_advance";

    private VtyConstants() {
    }
}
