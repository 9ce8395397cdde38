// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.profile.config.model;

import java.util.ArrayList;
import java.util.List;

/** The AR SSID change message: the new and old SSID settings of a template, as the profile service reads them. */
public class ArSsidConfigChangeMsg {
    @lombok.Getter
    @lombok.Builder(builderClassName = "Builder", builderMethodName = "newBuilder", setterPrefix = "set")
    public static class ArSsidConfigChangeInfo {
        private ArSsidConfigInfo totalConfig;

        private ArSsidConfigInfo oldConfig;
    }

    @lombok.Getter
    @lombok.Builder(builderClassName = "Builder", builderMethodName = "newBuilder", setterPrefix = "set")
    public static class ArSsidConfigInfo {
        private String templateId;

        private List<ArSsidDetail> arSsidList;

        public static class Builder {
            public Builder addArSsidList(ArSsidDetail detail) {
                if (arSsidList == null) {
                    arSsidList = new ArrayList<>();
                }
                arSsidList.add(detail);
                return this;
            }
        }
    }

    @lombok.Getter
    @lombok.Builder(builderClassName = "Builder", builderMethodName = "newBuilder", setterPrefix = "set")
    public static class ArSsidDetail {
        private Object accountingEnable;
        private Object accountingExpire;
        private Object accountingExpireUnit;
        private Object anonyAuthEnable;
        private Object authMode;
        private Object escapeStrategy;
        private Object fastPushEnable;
        private Object freeAuthType;
        private Object id;
        private Object name;
        private Object normalEnable;
        private Object oneKeyAuthEnable;
        private Object passCodeEnable;
        private Object portalAuthExpire;
        private Object portalAuthExpireUnit;
        private Object portalMode;
        private Object portalPageId;
        private Object pskEncryptType;
        private Object pskSecurityKey;
        private Object pushProtocol;
        private Object qrCodeAuthEnable;
        private Object smsAuthEnable;
        private Object smsPasswordExpire;
        private Object smsPasswordExpireUnit;
        private Object smsUserExpire;
        private Object smsUserExpireUnit;
        private Object smsUserGroupId;
        private Object smsUserMaxAccessNumber;
        private Object smsUserRegisterEnable;
        private Object socialMediaEnable;
        private Object totalAuthExpireUnit;
        private Object userGroupId;
        private Object userRegisterEnable;
        private Object userRegisterExpire;
        private Object userRegisterExpireUnit;
        private Object userRegisterMaxAccessNumber;
        private Object weChatAuthEnable;
        private Object wechatUrlAuthEnable;

        private List<ArSsidFreeAuthRule> ssidFreeAuthRule;

        public static class Builder {
            public Builder addSsidFreeAuthRule(ArSsidFreeAuthRule rule) {
                if (ssidFreeAuthRule == null) {
                    ssidFreeAuthRule = new ArrayList<>();
                }
                ssidFreeAuthRule.add(rule);
                return this;
            }
        }
    }

    @lombok.Getter
    @lombok.Builder(builderClassName = "Builder", builderMethodName = "newBuilder", setterPrefix = "set")
    public static class ArSsidFreeAuthRule {
        private Object mode;

        private Object ip;

        private Object port;
    }
}
