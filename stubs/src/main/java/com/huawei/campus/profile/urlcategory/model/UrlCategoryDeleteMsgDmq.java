// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.profile.urlcategory.model;

public class UrlCategoryDeleteMsgDmq {

    /** A URL category was deleted; the bytes on the queue are its JSON. */
    @lombok.Data
    public static class UrlCategoryDeleteMsg {
        private String profileId;

        public static Builder newBuilder() {
            return new Builder();
        }

        public byte[] toByteArray() {
            return new com.google.gson.Gson().toJson(this).getBytes(java.nio.charset.StandardCharsets.UTF_8);
        }

        /** Builds the message. */
        public static class Builder {
            private final UrlCategoryDeleteMsg msg = new UrlCategoryDeleteMsg();

            public Builder setProfileId(String profileId) {
                msg.setProfileId(profileId);
                return this;
            }

            public UrlCategoryDeleteMsg build() {
                return msg;
            }
        }
    }
}
