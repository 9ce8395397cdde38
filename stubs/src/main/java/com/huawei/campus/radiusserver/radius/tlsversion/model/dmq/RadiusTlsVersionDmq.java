// Stand-in for the TLS-version queue message (generated protobuf in the platform): a tenant's TLS versions, carried as JSON bytes.
package com.huawei.campus.radiusserver.radius.tlsversion.model.dmq;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.protobuf.InvalidProtocolBufferException;

import java.nio.charset.StandardCharsets;

public final class RadiusTlsVersionDmq {
    private static final Gson GSON = new Gson();

    private RadiusTlsVersionDmq() {
    }

    /** A tenant's TLS versions. */
    public static final class RadiusTlsVersionMsg {
        private String tenantId;

        private String tlsVersions;

        public static RadiusTlsVersionMsg parseFrom(byte[] data) throws InvalidProtocolBufferException {
            try {
                RadiusTlsVersionMsg msg = GSON.fromJson(new String(data, StandardCharsets.UTF_8), RadiusTlsVersionMsg.class);
                // Gson gives null for empty input, and this stub then throws, whereas protobuf
                // parseFrom returns a default instance.
                if (msg == null) {
                    throw new InvalidProtocolBufferException("empty message");
                }
                return msg;
            } catch (JsonParseException e) {
                throw new InvalidProtocolBufferException(e.getMessage());
            }
        }

        public String getTenantId() {
            return tenantId;
        }

        public String getTlsVersions() {
            return tlsVersions;
        }
    }
}
