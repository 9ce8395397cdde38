// Stand-in for the profile service's client model: the RADIUS server profile of a detection user.
package com.huawei.campus.profile.client.model;

import lombok.Data;
import java.util.List;

@Data
public class RadiusServerProfile {
    private String id;

    private String tenantId;

    private String sharedKey;

    private RadiusServerAdvance advance;

    private String description;

    private List<IaeServerContent> iaeDtoList;

    private List<RadiusServerContent> masterAccountServer;

    private List<RadiusServerContent> masterAuthServer;

    private String name;

    private Boolean radiusServerTypeTag;

    private RadiusRealTime realTime;

    private String serverSelectionAlgorithm;

    private String serverSelectionPolicy;

    private List<RadiusServerContent> slaveAccountServer;

    private List<RadiusServerContent> slaveAuthServer;
}
