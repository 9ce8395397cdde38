/*
 * Holds the fixed values shared by the switch AP-report consumer and the reply sender. The Kafka
 * topic, consumer group and namespace come first, followed by standard Kafka consumer property
 * names and a poll size. Next are the XML node names that LswFitApReportProcessTask looks for, in
 * nesting order: up-report-ap-sn, ap-instances, ap-instance, then ap-id and esn. Last are the text
 * fragments that ReplyToLswProcessTask joins into a NETCONF rpc. The message-id placeholder "%s"
 * in REPLY_HEAD is never formatted; the reply code overwrites that attribute after parsing.
 */
package com.huawei.common.acfit.dmq.notify;

/**
 * 交换机fit设备上报消息队列常量类
 */
public final class LswFitApReportConstants {
    // fitap上报AP序列号消息队列topic
    public static final String LSW_FITAP_REPORT_TOPIC = "topic_campus_ncf_notification_lsw_fitap_report";
    // fitap上报AP序列号消费者组id
    public static final String LSW_FITAP_REPORT_GROUP_ID = "campus_cfg_service_lsw_fitap_report_group_id";
    // kafka命名空间
    public static final String LSW_FITAP_REPORT_NAMESPACE = "ac_campus";

    /**
     * Single underscore character, kept for joining names.
     */
    public static final String STR_UNDERLINE = "_";
    /**
     * key.deserializer
     */
    public static final String KEY_DESERIALIZER = "key.deserializer";
    /**
     * value.deserializer
     */
    public static final String VALUE_DESERIALIZER = "value.deserializer";
    /**
     * group.id
     */
    public static final String GROUP_ID = "group.id";
    /**
     * max.poll.records
     */
    public static final String MAX_POLL_RECORDS_KEY = "max.poll.records";
    /**
     * max.poll.records_value
     */
    public static final String MAX_POLL_RECORDS_VALUE = "200";
    /**
     * up-report-ap-sn
     */
    public static final String NODE_UP_REPORT_AP_SN = "up-report-ap-sn";
    /**
     * ap-instances
     */
    public static final String NODE_AP_INSTANCES = "ap-instances";
    /**
     * ap-instance
     */
    public static final String NODE_AP_INSTANCE = "ap-instance";
    /**
     * ap-id
     */
    public static final String NODE_AP_ID = "ap-id";
    /**
     * esn
     */
    public static final String NODE_ESN = "esn";
    /**
     * apsn-sync-flag
     */
    public static final String NODE_APSN_SYNC_FLAG = "apsn-sync-flag";
    /**
     * 10 seconds
     */
    public static final long TEN_SECONDS = 10 * 1000L;
    /**
     * waiting for poll
     */
    public static final int WAIT_FOR_POLL = 5000;

    /**
     * reply head
     */
    public static final String REPLY_HEAD =
            "<rpc xmlns=\"urn:ietf:params:xml:ns:netconf:base:1.0\" "
                    + "message-id=\"%s\"><register-apsyncflag-notify xmlns=\""
                    + "urn:huawei:params:xml:ns:yang:huawei-wlan-groupdevice\"><ap-instances>";
    /**
     * reply end
     */
    public static final String REPLY_END =
            "</ap-instances></register-apsyncflag-notify></rpc>";
    /**
     * apinstance head
     */
    public static final String APINSTANCE_HEAD = "<ap-instance><esn>";
    /**
     * apinstance middle
     */
    public static final String APINSTANCE_MIDDLE = "</esn><ap-id>";
    /**
     * apinstance end
     */
    public static final String APINSTANCE_END = "</ap-id></ap-instance>";
    /**
     * msg time out
     */
    public static final int MSG_TIME_OUT = 120000;
    /**
     * messageID
     */
    public static final String MESSAGEID = "message-id";

    /**
     * Private constructor, so the class is used only through its static fields.
     */
    private LswFitApReportConstants() {
    }
}
