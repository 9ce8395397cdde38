// Stand-in for a platform service or model of the host that the device-config handlers call.
// As in protobuf, a field not set answers its default: "" for a string, 0 or false, an empty list or part.
package com.huawei.campus.cfgservice.profile.common.dmq;

public class FlowQueueProfileMsg {

    /** A flow queue profile as the profile service sends it. */
    @lombok.Data
    public static class FlowQueueProfileInfo {
        private String id = "";

        private String name = "";

        private java.util.List<FlowQueue> flowQueueListList = new java.util.ArrayList<>();
    }

    /** One queue of a flow queue profile. */
    @lombok.Data
    public static class FlowQueue {
        private Integer queueId = 0;

        private Integer shaping = 0;

        private CustomAppProfileMsg.OperType operator;

        private java.util.List<CustomAppProfileMsg.CustomAppProfileInfo> customAppListList =
            new java.util.ArrayList<>();
    }
}
