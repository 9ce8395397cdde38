// Stand-in for the profile service's queue message of SSID changes (a protobuf): its messages and builders.
package com.huawei.campus.profile.config.model;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

public class ApSsidConfigChangeMsg {

    /** The SSIDs of one template. */
    @Data
    public static class ApSsidConfigInfo {
        private String templateId;

        private List<ApSsidDetail> apSsidList = new ArrayList<>();

        public static Builder newBuilder() {
            return new Builder();
        }

        /** Builds the message in place. */
        public static class Builder extends ApSsidConfigInfo {
            public Builder addApSsidList(ApSsidDetail value) {
                // Here the message's own list is live and mutable, so this adds to it; in
                // protobuf, a built message's repeated-field list cannot be changed.
                getApSsidList().add(value);
                return this;
            }

            /**
             * The builder is the message itself, so build() returns the same object and later
             * builder calls still change it; protobuf's build() gives a separate, immutable
             * message.
             */
            public ApSsidConfigInfo build() {
                return this;
            }
        }
    }

    /** The authentication settings of one SSID. */
    @Data
    public static class ApSsidDetail {
        /**
         * In this stub, an unset field reads null, where protobuf answers its default (false, 0 or
         * ""). The Lombok setters also accept null, which protobuf's builder setters reject with a
         * NullPointerException.
         */
        private Boolean accountingEnable;

        private Boolean anonyAuthEnable;

        private Boolean coADMEnable;

        private Boolean enableMacAuth;

        private Boolean fastPushEnable;

        private Boolean googleEnable;

        private Boolean macAutoBinding;

        private Boolean normalEnable;

        private Boolean oneKeyAuthEnable;

        private Boolean passCodeEnable;

        private Boolean qqEnable;

        private Boolean qrCodeAuthEnable;

        private Boolean serviceTypeEnable;

        private Boolean sinaEnable;

        private Boolean smsAuthEnable;

        private Boolean smsUserRegisterEnable;

        private Boolean socialMediaEnable;

        private Boolean twitterEnable;

        private Boolean userRegisterEnable;

        private Boolean userSyncEnable;

        private Boolean weChatAuthEnable;

        private Boolean wechatUrlAuthEnable;

        private Integer accountingExpire;

        private Integer portalAuthExpire;

        private Integer smsPasswordExpire;

        private Integer smsUserExpire;

        private Integer userRegisterExpire;

        private Integer smsUserMaxAccessNumber;

        private Integer userRegisterMaxAccessNumber;

        private Integer portalProtocolType;

        private String accountingExpireUnit;

        private String authFailedUrlKey;

        private String authMode;

        private String backPortalIaeId;

        private String backPortalShareKey;

        private String dot1XTypeValue;

        private String escapeStrategy;

        private String freeAuthType;

        private String id;

        private String logoutFailedUrlKey;

        private String logoutSuccessUrlKey;

        private String logoutUrlKey;

        private String macAuthMethod;

        private String macTypeValue;

        private String name;

        private String passwordKey;

        private String portalAuthExpireUnit;

        private String portalIaeId;

        private String portalMode;

        private String portalPageId;

        private String portalShareKey;

        private String portalTypeValue;

        private String pskEncryptType;

        private String pskSecurityKey;

        private String radiusModelId;

        private String radiusShareKey;

        private String smsPasswordExpireUnit;

        private String smsUserExpireUnit;

        private String smsUserGroupId;

        private String successUrlKey;

        private Integer totalAuthExpireUnit;

        private Integer urlMatchMode;

        private String userGroupId;

        private String userNameKey;

        private String userRegisterExpireUnit;

        private List<ApSsidFreeAuthRule> ssidFreeAuthRule = new ArrayList<>();

        public boolean hasAccountingEnable() {
            return accountingEnable != null;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        /** Builds the message in place. */
        public static class Builder extends ApSsidDetail {
            public Builder addSsidFreeAuthRule(ApSsidFreeAuthRule value) {
                getSsidFreeAuthRule().add(value);
                return this;
            }

            public ApSsidDetail build() {
                return this;
            }
        }
    }

    /** A destination reachable before authentication. */
    @Data
    public static class ApSsidFreeAuthRule {
        private String mode;

        private String ip;

        private Integer port;

        public static Builder newBuilder() {
            return new Builder();
        }

        /** Builds the message in place. */
        public static class Builder extends ApSsidFreeAuthRule {
            public ApSsidFreeAuthRule build() {
                return this;
            }
        }
    }

    /** The SSID configuration before and after a change. */
    @Data
    public static class ApSsidConfigChangeInfo {
        private ApSsidConfigInfo oldConfig;

        private ApSsidConfigInfo totalConfig;

        public static Builder newBuilder() {
            return new Builder();
        }

        /** Builds the message in place. */
        public static class Builder extends ApSsidConfigChangeInfo {
            public ApSsidConfigChangeInfo build() {
                return this;
            }
        }
    }
}
