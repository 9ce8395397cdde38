// Stand-in for the profile service's queue message (a protobuf): its payloads as the consumers read them.
// As in protobuf, a field not set answers its default: "" for a string, 0 or false, an empty list.
package com.huawei.campus.profile.common.dmq;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

public final class RadiusServerProfileMsg {
    private RadiusServerProfileMsg() {
    }

    /** One payload of the message. */
    @Data
    public static class RadiusServerProfileInfo {
        private String iaeIp = "";

        private String iaeSlaveIp = "";

        private String id = "";

        private Boolean radiusServerTypeTag = false;

        private String tenantId = "";

        private List<RadiusServer> masterAuthServer = new ArrayList<>();

        private List<RadiusServer> slaveAuthServer = new ArrayList<>();

        private List<RadiusServer> masterAccountServer = new ArrayList<>();

        private List<RadiusServer> slaveAccountServer = new ArrayList<>();

        public List<RadiusServer> getMasterAuthServerList() {
            return masterAuthServer;
        }

        public RadiusServer getMasterAuthServer(int index) {
            return masterAuthServer.get(index);
        }

        public List<RadiusServer> getSlaveAuthServerList() {
            return slaveAuthServer;
        }

        public RadiusServer getSlaveAuthServer(int index) {
            return slaveAuthServer.get(index);
        }

        public List<RadiusServer> getMasterAccountServerList() {
            return masterAccountServer;
        }

        public RadiusServer getMasterAccountServer(int index) {
            return masterAccountServer.get(index);
        }

        public List<RadiusServer> getSlaveAccountServerList() {
            return slaveAccountServer;
        }

        public RadiusServer getSlaveAccountServer(int index) {
            return slaveAccountServer.get(index);
        }
    }

    /** One RADIUS server of a profile. */
    @Data
    public static class RadiusServer {
        private String address = "";
    }
}
