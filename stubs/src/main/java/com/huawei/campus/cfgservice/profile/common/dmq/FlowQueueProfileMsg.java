// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.profile.common.dmq;

public class FlowQueueProfileMsg {

    /** A flow queue profile as the profile service sends it. */
    @lombok.Data
    public static class FlowQueueProfileInfo {
        private String id;

        private String name;

        private java.util.List<FlowQueue> flowQueueListList;
    }

    /** One queue of a flow queue profile. */
    @lombok.Data
    public static class FlowQueue {
        private Integer queueId;

        private Integer shaping;

        private CustomAppProfileMsg.OperType operator;

        private java.util.List<CustomAppProfileMsg.CustomAppProfileInfo> customAppListList;
    }
}
