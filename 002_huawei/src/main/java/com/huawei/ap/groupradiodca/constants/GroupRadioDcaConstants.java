/*
 * Holds the string constants for the group radio DCA code: two message-id prefixes, three AP
 * deployment-type labels, a policy identifier and a binding type name.
 */
package com.huawei.ap.groupradiodca.constants;

/**
 * 射频调优常量
 *
 */
public final class GroupRadioDcaConstants {

    public static final String MESSAGE_ID_PREFIX_FOR_RPC = "DEVICERPC_";

    public static final String MESSAGE_ID_PREFIX = "DEVICECONFIG_";

    public static final String CLOUD_CENTRAL_AP = "cloud central AP";

    public static final String CLOUD_AP = "cloud AP";

    public static final String DISTRI_AP = "distributed AP";
    public static final String POLICYIDENTIFY_GROUPRADIO = "groupradiodca";
    /**
     * Fully qualified, hyphen-joined name of the generated GroupradioDcaBussiness binding type,
     * kept as a single string constant.
     */
    public static final String GROUPRADIO_DCA_BUSSINESS =
        "org-opendaylight-yang-gen-v1-com-huawei-campus-acm-deviceconfig-groupradiodca-rev151008-GroupradioDcaBussiness";

    private GroupRadioDcaConstants() {

    }
}
