// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.acm.cfgservice.devicemgr.device.reg.plugin.fitap.model;

public class FitApAuthReport {

    /** Fit APs an AC or switch reports as bound to it; the bytes on the queue are its JSON. */
    @lombok.Data
    public static class FitApAuthReportMsg {
        private String acId;

        private java.util.List<String> fitApEsnList;

        private java.util.List<String> fitApModelList;

        private java.util.List<Integer> apIdList;

        private java.util.List<String> fitApNameList;

        public static FitApAuthReportMsg parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
            try {
                return new com.google.gson.Gson().fromJson(
                    new String(data, java.nio.charset.StandardCharsets.UTF_8), FitApAuthReportMsg.class);
            } catch (com.google.gson.JsonParseException e) {
                throw new com.google.protobuf.InvalidProtocolBufferException(e.getMessage());
            }
        }
    }
}
