// Stand-in for the profile service's queue message (the profile-change protobuf); the bytes on the queue are its JSON.
package com.huawei.campus.cfgservice.profile.common.dmq;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.protobuf.InvalidProtocolBufferException;

import lombok.Data;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class ProfileMessage {

    /** One business bound to the changed profile; the info of the profile's kind is set. */
    @Data
    public static class BusinessProfileInfo {
        private VpnProposalProfileMsg.VpnProposalProfileInfo vpnProposalProfileInfo;

        private AclProfileMsg.AclProfileInfo aclProfileInfo;

        private CustomAppProfileMsg.CustomAppProfileInfo customAppProfileInfo;

        private FlowQueueProfileMsg.FlowQueueProfileInfo flowQueueProfileInfo;

        private RadiusServerProfileMsg.RadiusServerProfileInfo radiusServerProfileInfo;

        private TacacsServerMsg.TacacsServerInfo tacacsServerInfo;

        private UrlCategoryMsg.UrlCategoryInfo urlCategoryInfo;

        private TrafficBehaviorProfileMsg.TrafficBehaviorProfileInfo trafficBehaviorProfileInfo;

        private TrafficClassifierProfileMsg.TrafficClassifierProfileInfo trafficClassifierProfileInfo;

        private PortalServerProfileMsg.PortalServerProfileInfo portalServerProfileInfo;

        private TimerangeProfileMsg.TimerangeProfileInfo timerangeProfileInfo;

        private EscapeProfileMsg.EscapeProfileInfo escapeProfileInfo;

        private SoftgreProfileMsg.SoftgreProfileInfo softgreProfileInfo;
    }

    /** One profile-change message: which kind of profile, the change, and the businesses bound to it. */
    @Data
    public static class ProfileInfo {
        /** The kind of profile changed. */
        public enum ProfileType {
            AclProfile, CustomAppProfile, EscapeProfile, FlowQueueProfile, RadiusServerProfile, SoftgreProfile,
            TacacsServerProfile, TrafficBehaviorProfile, TrafficClassifierProfile, UrlCategoryProfile,
            VpnProposalProfile, PortalServerProfile, TimeRangeProfile
        }

        /** The change. */
        public enum OperType {
            Add, Modify, Delete;

            public int getNumber() {
                return ordinal();
            }
        }

        private ProfileType profileType;

        private OperType operType;

        private List<BusinessProfileInfo> businessProfileInfoList = new ArrayList<>();

        public static ProfileInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
            try {
                return new Gson().fromJson(new String(data, StandardCharsets.UTF_8), ProfileInfo.class);
            } catch (JsonParseException e) {
                throw new InvalidProtocolBufferException(e.getMessage());
            }
        }

        public byte[] toByteArray() {
            return new Gson().toJson(this).getBytes(StandardCharsets.UTF_8);
        }
    }
}
