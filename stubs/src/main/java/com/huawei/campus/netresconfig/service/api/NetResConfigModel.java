// Stand-in for the resource-template service's queue message (a protobuf); the bytes on the queue are its JSON.
package com.huawei.campus.netresconfig.service.api;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.protobuf.InvalidProtocolBufferException;

import lombok.Data;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class NetResConfigModel {
    private NetResConfigModel() {
    }

    /** A tenant's resource template change: the templates before and after. */
    @Data
    public static class NetResourceTemplate {
        private String tenantId;

        private int resType;

        private List<NetResTemplateDto> oldTemplateList = new ArrayList<>();

        private List<NetResTemplateDto> newTemplateList = new ArrayList<>();

        public static NetResourceTemplate parseFrom(byte[] data) throws InvalidProtocolBufferException {
            try {
                return new Gson().fromJson(new String(data, StandardCharsets.UTF_8), NetResourceTemplate.class);
            } catch (JsonParseException e) {
                throw new InvalidProtocolBufferException(e.getMessage());
            }
        }
    }

    /** One template segment. */
    @Data
    public static class NetResTemplateDto {
        private String id;

        private String begin;

        private String end;

        private int mask;
    }
}
