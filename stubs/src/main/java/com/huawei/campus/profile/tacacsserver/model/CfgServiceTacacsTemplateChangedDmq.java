// Stand-in for the host's protobuf message of a TACACS template change (topic_campus_tacacsserver_update_info).
package com.huawei.campus.profile.tacacsserver.model;

import com.google.protobuf.CodedOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

public class CfgServiceTacacsTemplateChangedDmq {

    /**
     * Fields (protobuf wire format): 1 id, 2 tacacsId, 3 tenantId, 4 siteId, 5 tacacsSharedKey,
     * 6 tacacsEnable, 7 operationType. Unset fields are not written.
     */
    public static final class CfgServiceTacacsTemplateChangeDmqMsg {
        private final String[] texts;
        private final Boolean tacacsEnable;

        private CfgServiceTacacsTemplateChangeDmqMsg(Builder builder) {
            this.texts = builder.texts.clone();
            this.tacacsEnable = builder.tacacsEnable;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public byte[] toByteArray() {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            CodedOutputStream out = CodedOutputStream.newInstance(bytes);
            try {
                for (int i = 0; i < texts.length; i++) {
                    if (texts[i] != null) {
                        // Fields go out as 1 to 5, then 7, then 6 (operationType before
                        // tacacsEnable), whereas protobuf writes fields in number order; parsers
                        // accept either order.
                        out.writeString(i < 5 ? i + 1 : 7, texts[i]);
                    }
                }
                if (tacacsEnable != null) {
                    out.writeBool(6, tacacsEnable);
                }
                out.flush();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return bytes.toByteArray();
        }

        public static final class Builder {
            // id, tacacsId, tenantId, siteId, tacacsSharedKey, operationType
            private final String[] texts = new String[6];
            private Boolean tacacsEnable;

            /**
             * A null value is stored and its field is then skipped on write, where protobuf
             * setters throw NullPointerException.
             */
            public Builder setId(String value) {
                texts[0] = value;
                return this;
            }

            public Builder setTacacsId(String value) {
                texts[1] = value;
                return this;
            }

            public Builder setTenantId(String value) {
                texts[2] = value;
                return this;
            }

            public Builder setSiteId(String value) {
                texts[3] = value;
                return this;
            }

            public Builder setTacacsSharedKey(String value) {
                texts[4] = value;
                return this;
            }

            public Builder setOperationType(String value) {
                texts[5] = value;
                return this;
            }

            public Builder setTacacsEnable(boolean value) {
                tacacsEnable = value;
                return this;
            }

            public CfgServiceTacacsTemplateChangeDmqMsg build() {
                return new CfgServiceTacacsTemplateChangeDmqMsg(this);
            }
        }
    }
}
