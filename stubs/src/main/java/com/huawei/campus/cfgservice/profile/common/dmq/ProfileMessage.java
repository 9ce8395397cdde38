// Stand-in for the profile service's queue message (the profile-change protobuf); the bytes on the queue are its JSON,
// in the one form that every consumer of topic_campus_profile_event reads (com.huawei.campus.profile.common.dmq's too):
// the repeated field businessProfileInfo, the profile types of both. As in protobuf, the list is empty when not set
// and a business answers an empty part for a kind not set.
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

        public VpnProposalProfileMsg.VpnProposalProfileInfo getVpnProposalProfileInfo() {
            return vpnProposalProfileInfo == null
                ? new VpnProposalProfileMsg.VpnProposalProfileInfo() : vpnProposalProfileInfo;
        }

        public boolean hasVpnProposalProfileInfo() {
            return vpnProposalProfileInfo != null;
        }

        public AclProfileMsg.AclProfileInfo getAclProfileInfo() {
            return aclProfileInfo == null ? new AclProfileMsg.AclProfileInfo() : aclProfileInfo;
        }

        public boolean hasAclProfileInfo() {
            return aclProfileInfo != null;
        }

        public CustomAppProfileMsg.CustomAppProfileInfo getCustomAppProfileInfo() {
            return customAppProfileInfo == null ? new CustomAppProfileMsg.CustomAppProfileInfo() : customAppProfileInfo;
        }

        public FlowQueueProfileMsg.FlowQueueProfileInfo getFlowQueueProfileInfo() {
            return flowQueueProfileInfo == null ? new FlowQueueProfileMsg.FlowQueueProfileInfo() : flowQueueProfileInfo;
        }

        public boolean hasFlowQueueProfileInfo() {
            return flowQueueProfileInfo != null;
        }

        public RadiusServerProfileMsg.RadiusServerProfileInfo getRadiusServerProfileInfo() {
            return radiusServerProfileInfo == null
                ? new RadiusServerProfileMsg.RadiusServerProfileInfo() : radiusServerProfileInfo;
        }

        public boolean hasRadiusServerProfileInfo() {
            return radiusServerProfileInfo != null;
        }

        public TacacsServerMsg.TacacsServerInfo getTacacsServerInfo() {
            return tacacsServerInfo == null ? new TacacsServerMsg.TacacsServerInfo() : tacacsServerInfo;
        }

        public boolean hasTacacsServerInfo() {
            return tacacsServerInfo != null;
        }

        public UrlCategoryMsg.UrlCategoryInfo getUrlCategoryInfo() {
            return urlCategoryInfo == null ? new UrlCategoryMsg.UrlCategoryInfo() : urlCategoryInfo;
        }

        public TrafficBehaviorProfileMsg.TrafficBehaviorProfileInfo getTrafficBehaviorProfileInfo() {
            return trafficBehaviorProfileInfo == null
                ? new TrafficBehaviorProfileMsg.TrafficBehaviorProfileInfo() : trafficBehaviorProfileInfo;
        }

        public TrafficClassifierProfileMsg.TrafficClassifierProfileInfo getTrafficClassifierProfileInfo() {
            return trafficClassifierProfileInfo == null
                ? new TrafficClassifierProfileMsg.TrafficClassifierProfileInfo() : trafficClassifierProfileInfo;
        }

        public PortalServerProfileMsg.PortalServerProfileInfo getPortalServerProfileInfo() {
            return portalServerProfileInfo == null
                ? new PortalServerProfileMsg.PortalServerProfileInfo() : portalServerProfileInfo;
        }

        public boolean hasPortalServerProfileInfo() {
            return portalServerProfileInfo != null;
        }

        public TimerangeProfileMsg.TimerangeProfileInfo getTimerangeProfileInfo() {
            return timerangeProfileInfo == null ? new TimerangeProfileMsg.TimerangeProfileInfo() : timerangeProfileInfo;
        }

        public boolean hasTimerangeProfileInfo() {
            return timerangeProfileInfo != null;
        }

        public EscapeProfileMsg.EscapeProfileInfo getEscapeProfileInfo() {
            return escapeProfileInfo == null ? new EscapeProfileMsg.EscapeProfileInfo() : escapeProfileInfo;
        }

        public boolean hasEscapeProfileInfo() {
            return escapeProfileInfo != null;
        }

        public SoftgreProfileMsg.SoftgreProfileInfo getSoftgreProfileInfo() {
            return softgreProfileInfo == null ? new SoftgreProfileMsg.SoftgreProfileInfo() : softgreProfileInfo;
        }

        public boolean hasSoftgreProfileInfo() {
            return softgreProfileInfo != null;
        }
    }

    /** One profile-change message: which kind of profile, the change, and the businesses bound to it. */
    @Data
    public static class ProfileInfo {
        /** The kind of profile changed. */
        public enum ProfileType {
            AclProfile, CustomAppProfile, EscapeProfile, FlowQueueProfile, RadiusServerProfile, SoftgreProfile,
            TacacsServerProfile, TrafficBehaviorProfile, TrafficClassifierProfile, UrlCategoryProfile,
            VpnProposalProfile, PortalServerProfile, TimeRangeProfile, AuthenticationProfile, SecurityGroupProfile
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

        private List<BusinessProfileInfo> businessProfileInfo = new ArrayList<>();

        public List<BusinessProfileInfo> getBusinessProfileInfoList() {
            return businessProfileInfo;
        }

        public BusinessProfileInfo getBusinessProfileInfo(int index) {
            return businessProfileInfo.get(index);
        }

        public void setBusinessProfileInfoList(List<BusinessProfileInfo> businessProfileInfo) {
            this.businessProfileInfo = businessProfileInfo;
        }

        /**
         * A byte array that is empty, or that holds only whitespace, makes Gson return null here,
         * where protobuf's parseFrom gives a message with every field at its default. Only a
         * JsonParseException turns into InvalidProtocolBufferException.
         */
        public static ProfileInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
            try {
                return new Gson().fromJson(new String(data, StandardCharsets.UTF_8), ProfileInfo.class);
            } catch (JsonParseException e) {
                throw new InvalidProtocolBufferException(e.getMessage());
            }
        }

        /**
         * Writes the fields that are not null as JSON, so bytes from a real protobuf encoder will
         * not parse with parseFrom above, nor the other way round.
         */
        public byte[] toByteArray() {
            return new Gson().toJson(this).getBytes(StandardCharsets.UTF_8);
        }
    }
}
