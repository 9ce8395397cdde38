// Stand-in for the profile service's queue message of firewall SSID changes (a protobuf): its messages and builders.
package com.huawei.campus.profile.config.model;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

public class FwSsidConfigChangeMsg {

    /** The SSIDs of one template. */
    @Data
    public static class FwSsidConfigInfo {
        private String templateId;

        private List<FwSsidDetail> fwSsidList = new ArrayList<>();

        public static Builder newBuilder() {
            return new Builder();
        }

        /** Builds the message in place. */
        public static class Builder extends FwSsidConfigInfo {
            public Builder addFwSsidList(FwSsidDetail value) {
                getFwSsidList().add(value);
                return this;
            }

            public FwSsidConfigInfo build() {
                return this;
            }
        }
    }

    /** The authentication settings of one SSID. */
    @Data
    public static class FwSsidDetail {
        private String id;

        private String name;

        private String authMode;

        private String pskEncryptType;

        private String pskSecurityKey;

        private String radiusShareKey;

        private Integer accountingExpire;

        private Boolean accountingEnable;

        public static Builder newBuilder() {
            return new Builder();
        }

        /** Builds the message in place. */
        public static class Builder extends FwSsidDetail {
            public FwSsidDetail build() {
                return this;
            }
        }
    }

    /** The old and the total configuration of one change. */
    @Data
    public static class FwSsidConfigChangeInfo {
        private FwSsidConfigInfo oldConfig;

        private FwSsidConfigInfo totalConfig;

        public static Builder newBuilder() {
            return new Builder();
        }

        /** Builds the message in place. */
        public static class Builder extends FwSsidConfigChangeInfo {
            public FwSsidConfigChangeInfo build() {
                return this;
            }
        }
    }
}
