// Stand-in for the protobuf-generated auto-study message (topic_campus_auto_study); writes the protobuf wire format.
package com.huawei.campus.acm.autostudy.model.dmq;

import com.google.protobuf.CodedOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes the auto-study messages with protobuf's CodedOutputStream, but unlike generated protobuf
 * code, which leaves unset fields off the wire, toByteArray writes every field, so unset strings
 * go out as empty fields and the user type is always written.
 */
public final class AutoStudyDmq {
    private AutoStudyDmq() {
    }

    private static byte[] write(Writer writer) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        try {
            writer.write(out);
            out.flush();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }

    private interface Writer {
        void write(CodedOutputStream out) throws IOException;
    }

    /** A device binding: device IP, port and VLAN. */
    public static final class BindDeviceInfo {
        private final String deviceIp;

        private final String port;

        private final String vlan;

        private BindDeviceInfo(Builder builder) {
            deviceIp = builder.deviceIp;
            port = builder.port;
            vlan = builder.vlan;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public byte[] toByteArray() {
            return write(out -> {
                out.writeString(1, deviceIp);
                out.writeString(2, port);
                out.writeString(3, vlan);
            });
        }

        public static final class Builder {
            private String deviceIp = "";

            private String port = "";

            private String vlan = "";

            public Builder setDeviceIp(String value) {
                deviceIp = value;
                return this;
            }

            public Builder setPort(String value) {
                port = value;
                return this;
            }

            public Builder setVlan(String value) {
                vlan = value;
                return this;
            }

            public BindDeviceInfo build() {
                return new BindDeviceInfo(this);
            }
        }
    }

    /** The bindings learnt for a user, a MAC account or a mobile terminal. */
    public static final class AutoStudyMsg {
        private final Builder fields;

        private AutoStudyMsg(Builder builder) {
            // The message keeps the builder itself, so builder calls made after build() still
            // change what toByteArray writes, unlike generated protobuf messages, which never
            // change once built.
            fields = builder;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public byte[] toByteArray() {
            return write(out -> {
                out.writeEnum(1, fields.userType.ordinal());
                out.writeString(2, fields.userId);
                out.writeString(3, fields.bindIp);
                out.writeString(4, fields.bindMac);
                out.writeString(5, fields.bindEsn);
                out.writeString(6, fields.bindImsi);
                for (BindDeviceInfo info : fields.bindDeviceInfo) {
                    out.writeByteArray(7, info.toByteArray());
                }
                for (BindDeviceInfo info : fields.bindAccDeviceInfo) {
                    out.writeByteArray(8, info.toByteArray());
                }
                out.writeString(9, fields.terminalId);
                out.writeString(10, fields.terminalBindImsi);
                out.writeString(11, fields.terminalBindImei);
                out.writeString(12, fields.terminalBindMsisdn);
            });
        }

        /** Kind of the learning subject. */
        public enum UserType {
            user, mac, terminal
        }

        public static final class Builder {
            private UserType userType = UserType.user;

            private String userId = "";

            private String bindIp = "";

            private String bindMac = "";

            private String bindEsn = "";

            private String bindImsi = "";

            private final List<BindDeviceInfo> bindDeviceInfo = new ArrayList<>();

            private final List<BindDeviceInfo> bindAccDeviceInfo = new ArrayList<>();

            private String terminalId = "";

            private String terminalBindImsi = "";

            private String terminalBindImei = "";

            private String terminalBindMsisdn = "";

            public Builder setUserType(UserType value) {
                userType = value;
                return this;
            }

            /**
             * A null is stored here and fails only in toByteArray, whereas generated protobuf
             * setters throw NullPointerException at once.
             */
            public Builder setUserId(String value) {
                userId = value;
                return this;
            }

            public Builder setBindIp(String value) {
                bindIp = value;
                return this;
            }

            public Builder setBindMac(String value) {
                bindMac = value;
                return this;
            }

            public Builder setBindEsn(String value) {
                bindEsn = value;
                return this;
            }

            public Builder setBindImsi(String value) {
                bindImsi = value;
                return this;
            }

            public Builder addAllBindDeviceInfo(Iterable<BindDeviceInfo> values) {
                values.forEach(bindDeviceInfo::add);
                return this;
            }

            public Builder addAllBindAccDeviceInfo(Iterable<BindDeviceInfo> values) {
                values.forEach(bindAccDeviceInfo::add);
                return this;
            }

            public Builder setTerminalId(String value) {
                terminalId = value;
                return this;
            }

            public Builder setTerminalBindImsi(String value) {
                terminalBindImsi = value;
                return this;
            }

            public Builder setTerminalBindImei(String value) {
                terminalBindImei = value;
                return this;
            }

            public Builder setTerminalBindMsisdn(String value) {
                terminalBindMsisdn = value;
                return this;
            }

            public AutoStudyMsg build() {
                return new AutoStudyMsg(this);
            }
        }
    }
}
