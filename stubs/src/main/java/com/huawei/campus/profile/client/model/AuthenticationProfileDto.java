// Stand-in for the profile service's client model: a data object as its callers use it.
package com.huawei.campus.profile.client.model;

import lombok.Data;
import java.util.List;

@Data
public class AuthenticationProfileDto {
    private Integer authModel;

    private List<AuthorServerDto> authorServers;

    private String backupPortalProfileId;

    private Integer criticalModel;

    private Boolean criticalRadiusEnable;

    private Boolean criticalRadiusRetry;

    private Integer criticalRadiusUserVlan;

    private String criticalSchemeId;

    private String domain;

    private Boolean dot1xEnable;

    private Boolean enableIpv6;

    private String id;

    private Boolean macAuthenEnable;

    private Boolean macBypassAuth;

    private String macProtocol;

    private Boolean macReauth;

    private Long macReauthTime;

    private String name;

    private Boolean portalEnable;

    private String portalProfileId;

    private String radiusProfileId;

    private Boolean redirectUrlEnable;

    private String tenantId;

    private Boolean voiceAuthEnable;
}
