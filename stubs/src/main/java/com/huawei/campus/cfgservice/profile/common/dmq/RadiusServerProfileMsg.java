// Stand-in for a platform service or model of the host that the device-config handlers call.
// As in protobuf, a field not set answers its default: "" for a string, 0 or false, an empty list or part.
package com.huawei.campus.cfgservice.profile.common.dmq;

/**
 * Models a RADIUS server profile in this stub as mutable Lombok beans. Unlike generated protobuf
 * messages, they have public setters, and each server-list getter returns the stored list, so
 * changes to that list change the message. A protobuf message returns a list that cannot be
 * modified and is changed only through its Builder.
 */
public class RadiusServerProfileMsg {

    /** A RADIUS server profile as the profile service sends it (its server lists as in the other consumers' form). */
    @lombok.Data
    public static class RadiusServerProfileInfo {
        private String id = "";

        private String tenantId = "";

        private String sharedKey = "";

        private String serverSelectionPolicy = "";

        private String serverSelectionAlgorithm = "";

        private RealTimeInfo realTime;

        public RealTimeInfo getRealTime() {
            return realTime == null ? new RealTimeInfo() : realTime;
        }

        private RadiusAdvanceInfo advance;

        public RadiusAdvanceInfo getAdvance() {
            return advance == null ? new RadiusAdvanceInfo() : advance;
        }

        private java.util.List<RadiusServerContentInfo> masterAuthServer = new java.util.ArrayList<>();

        private java.util.List<RadiusServerContentInfo> slaveAuthServer = new java.util.ArrayList<>();

        private java.util.List<RadiusServerContentInfo> masterAccountServer = new java.util.ArrayList<>();

        private java.util.List<RadiusServerContentInfo> slaveAccountServer = new java.util.ArrayList<>();

        /**
         * In this stub the list is the same object that the setter stored, and it may be null if
         * null was set. A protobuf getter never returns null.
         */
        public java.util.List<RadiusServerContentInfo> getMasterAuthServerList() {
            return masterAuthServer;
        }

        public void setMasterAuthServerList(java.util.List<RadiusServerContentInfo> masterAuthServer) {
            this.masterAuthServer = masterAuthServer;
        }

        public java.util.List<RadiusServerContentInfo> getSlaveAuthServerList() {
            return slaveAuthServer;
        }

        public void setSlaveAuthServerList(java.util.List<RadiusServerContentInfo> slaveAuthServer) {
            this.slaveAuthServer = slaveAuthServer;
        }

        public java.util.List<RadiusServerContentInfo> getMasterAccountServerList() {
            return masterAccountServer;
        }

        public void setMasterAccountServerList(java.util.List<RadiusServerContentInfo> masterAccountServer) {
            this.masterAccountServer = masterAccountServer;
        }

        public java.util.List<RadiusServerContentInfo> getSlaveAccountServerList() {
            return slaveAccountServer;
        }

        public void setSlaveAccountServerList(java.util.List<RadiusServerContentInfo> slaveAccountServer) {
            this.slaveAccountServer = slaveAccountServer;
        }
    }

    /** One RADIUS server address. */
    @lombok.Data
    public static class RadiusServerContentInfo {
        private String address = "";

        private int port;

        private Integer weight = 0;
    }

    /** Real-time accounting. */
    @lombok.Data
    public static class RealTimeInfo {
        private boolean realTimeEnable;

        private int realTimeInterval;

        public boolean getRealTimeEnable() {
            return realTimeEnable;
        }
    }

    /** The advanced settings. */
    @lombok.Data
    public static class RadiusAdvanceInfo {
        private boolean disableRadiusAttr;

        private java.util.List<RadiusDisableAttrInfo> attributeListList = new java.util.ArrayList<>();

        private boolean enableRadiusAttrConfig;

        private java.util.List<RadiusAttrConfigInfo> radiusAttrConfigListList = new java.util.ArrayList<>();

        private boolean calledStationIdEnable;

        private String calledStationIdContent = "";

        private boolean includeSsidEnable;

        private String delimiter = "";

        private boolean macFormat;

        private String letter = "";

        private String connector = "";

        private String mode = "";

        private boolean enableAutomaticServerStatusDetection;

        private AutomaticServerStatusDetectionInfo automaticServerStatusDetection;

        public AutomaticServerStatusDetectionInfo getAutomaticServerStatusDetection() {
            return automaticServerStatusDetection == null ? new AutomaticServerStatusDetectionInfo()
                : automaticServerStatusDetection;
        }

        private boolean enableAuthRequestRetransmitConfig;

        private AuthRequestRetransmitConfigInfo authRequestRetransmitConfig;

        public AuthRequestRetransmitConfigInfo getAuthRequestRetransmitConfig() {
            return authRequestRetransmitConfig == null ? new AuthRequestRetransmitConfigInfo()
                : authRequestRetransmitConfig;
        }

        public boolean getDisableRadiusAttr() {
            return disableRadiusAttr;
        }

        public boolean getEnableRadiusAttrConfig() {
            return enableRadiusAttrConfig;
        }

        public boolean getCalledStationIdEnable() {
            return calledStationIdEnable;
        }

        public boolean getIncludeSsidEnable() {
            return includeSsidEnable;
        }

        public boolean getMacFormat() {
            return macFormat;
        }

        public boolean getEnableAutomaticServerStatusDetection() {
            return enableAutomaticServerStatusDetection;
        }

        public boolean getEnableAuthRequestRetransmitConfig() {
            return enableAuthRequestRetransmitConfig;
        }
    }

    /** A RADIUS attribute not sent or not received. */
    @lombok.Data
    public static class RadiusDisableAttrInfo {
        private String attributeName = "";

        private boolean disableReceive;

        private boolean disableSend;

        public boolean getDisableReceive() {
            return disableReceive;
        }

        public boolean getDisableSend() {
            return disableSend;
        }
    }

    /** One configured RADIUS attribute. */
    @lombok.Data
    public static class RadiusAttrConfigInfo {
        private String attributeName = "";

        private String attributeType = "";

        private String attributeValue = "";

        private String optionValue = "";

        private String macValue = "";

        private String dot1XValue = "";

        private String portalValue = "";
    }

    /** The account that probes the server state. */
    @lombok.Data
    public static class AutomaticServerStatusDetectionInfo {
        private String name = "";

        private String password = "";
    }

    /** Retransmission of authentication requests. */
    @lombok.Data
    public static class AuthRequestRetransmitConfigInfo {
        private int serverDownDuration;

        private int timeoutInterval;

        private int timeoutRetransmissionTimes;
    }
}
