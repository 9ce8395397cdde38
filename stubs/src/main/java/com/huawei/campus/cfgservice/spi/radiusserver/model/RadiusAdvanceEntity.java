// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.radiusserver.model;

import java.util.List;

/** The advanced settings of a RADIUS server profile. */
@lombok.Data
public class RadiusAdvanceEntity {
    private boolean disableRadiusAttr;

    private List<RadiusDisableAttrEntity> attributeList;

    private Boolean enableRadiusAttrConfig;

    private List<RadiusAttrConfigEntity> radiusAdvanceEntityList;

    private boolean calledStationIdEnable;

    private String calledStationIdContent;

    private boolean includeSsidEnable;

    private String delimiter;

    private Boolean macFormat;

    private String letter;

    private String connector;

    private String mode;

    private Boolean automaticServerStatusDetectionEnable;

    private RadiusServerStatusDetectionEntity radiusServerStatusDetectionEntity;

    private Boolean authRequestRetransmitConfigEnable;

    private RadiusRetransmitConfigEntity radiusRetransmitConfigEntity;

    private Boolean sourceIpEnable;
}
