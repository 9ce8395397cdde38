// Stand-in for the profile service's queue message (the profile-change protobuf); the bytes on the queue are its JSON,
// in the one form that every consumer of topic_campus_profile_event reads (also
// com.huawei.campus.cfgservice.profile.common.dmq's): the repeated field businessProfileInfo, empty when not set as in
// protobuf, and the profile types of both.
package com.huawei.campus.profile.common.dmq;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.protobuf.InvalidProtocolBufferException;

import lombok.Data;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class ProfileMessage {
    private ProfileMessage() {
    }

    /** One profile-change message. */
    @Data
    public static class ProfileInfo {
        private ProfileType profileType;

        private List<BusinessProfileInfo> businessProfileInfo = new ArrayList<>();

        private String operType;

        private String profileId;

        private String tenantId;

        public BusinessProfileInfo getBusinessProfileInfo(int index) {
            return businessProfileInfo.get(index);
        }

        public static ProfileInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
            try {
                return new Gson().fromJson(new String(data, StandardCharsets.UTF_8), ProfileInfo.class);
            } catch (JsonParseException e) {
                throw new InvalidProtocolBufferException(e.getMessage());
            }
        }
    }

    /** The kind of profile a message is about. */
    public enum ProfileType {
        AuthenticationProfile,
        PortalServerProfile,
        RadiusServerProfile,
        EscapeProfile,
        SecurityGroupProfile,
        AclProfile,
        CustomAppProfile,
        FlowQueueProfile,
        SoftgreProfile,
        TacacsServerProfile,
        TrafficBehaviorProfile,
        TrafficClassifierProfile,
        UrlCategoryProfile,
        VpnProposalProfile,
        TimeRangeProfile
    }

    /** The changed profile: the field of its type is set. */
    @Data
    public static class BusinessProfileInfo {
        private AuthenticationProfileMsg.AuthenticationProfileInfo authenticationProfileInfo;

        private PortalServerProfileMsg.PortalServerProfileInfo portalServerProfileInfo;

        private RadiusServerProfileMsg.RadiusServerProfileInfo radiusServerProfileInfo;

        private EscapeProfileMsg.EscapeProfileInfo escapeProfileInfo;

        private SecurityGroupProfileMsg.SecurityGroupProfileInfo securityGroupProfileInfo;

        private AclProfileMsg.AclProfileInfo aclProfileInfo;
    }
}
