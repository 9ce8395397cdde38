// Stand-in for a platform service or model of the host that the device-config handlers call: a RADIUS server profile
// of the profile service, which a test or run sets and puts into IRadiusServerApi.
package com.huawei.campus.cfgservice.spi.radiusserver.model;

@lombok.Setter
public class RadiusServerProfileEntity {
    private String id;
    private String name;
    private String sharedKey;
    private boolean radiusServerTypeTag;
    private RealTimeEntity realTime;
    private RadiusAdvanceEntity advance;
    private String serverSelectionPolicy;
    private String serverSelectionAlgorithm;
    private java.util.List<IaeEntity> iaeEntityList;
    private java.util.List<RadiusServerContentEntity> masterAuthServer;
    private java.util.List<RadiusServerContentEntity> slaveAuthServer;
    private java.util.List<RadiusServerContentEntity> masterAccountServer;
    private java.util.List<RadiusServerContentEntity> slaveAccountServer;

    public String getSharedKey() {
        return sharedKey;
    }

    public boolean isRadiusServerTypeTag() {
        return radiusServerTypeTag;
    }

    public RealTimeEntity getRealTime() {
        return realTime;
    }

    public RadiusAdvanceEntity getAdvance() {
        return advance;
    }

    public String getServerSelectionPolicy() {
        return serverSelectionPolicy;
    }

    public String getServerSelectionAlgorithm() {
        return serverSelectionAlgorithm;
    }

    public java.util.List<IaeEntity> getIaeEntityList() {
        return iaeEntityList;
    }

    public java.util.List<RadiusServerContentEntity> getMasterAuthServer() {
        return masterAuthServer;
    }

    public java.util.List<RadiusServerContentEntity> getSlaveAuthServer() {
        return slaveAuthServer;
    }

    public java.util.List<RadiusServerContentEntity> getMasterAccountServer() {
        return masterAccountServer;
    }

    public java.util.List<RadiusServerContentEntity> getSlaveAccountServer() {
        return slaveAccountServer;
    }


    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
