package com.huawei.campus.fabric.fabricmanager.service.dmq.constants;

public interface FabricDMQConstants {
    /**
     * dmq group manager topic name
     */
    String DEVICE_GROUP_TOPIC_NAME = "topic_campus_devicegroupmgr_devicegroup";

    /**
     * dmq device manager topic name
     */
    String DEVICE_TOPIC_NAME = "topic_campus_devicemgr_device";

    /**
     * dmq stack manager topic name
     */
    String STACK_TOPIC_NAME = "topic_campus_device_stack";

    /**
     * dmq tenant manager topic name
     */
    String TENANT_TOPIC_NAME = "UserService_Organization";

    /**
     * dmq license manager topic
     */
    String LICENSE_EXPIRE_TOPIC_NAME = "topic_campus_licensemgr_expire_time";

    /**
     * dmq license manager topic
     */
    String LICENSE_DEACTIVE_TOPIC_NAME = "topic_campus_licensemanager_deactive";

    /**
     * dmq net resource event topic
     */
    String NETRESTEMPLATE_EVENT_TOPIC_NAME = "topic_campus_netresourceconfig_event";

    /**
     * dmq authen-profile event topic
     */
    String AUTHEN_PROFILE_EVENT_TOPIC_NAME = "topic_campus_profile_event";

    /**
     * dmq global free rule event topic
     */
    String GLOBAL_FREE_RULE_EVENT_TOPIC_NAME = "topic_campus_global_free_rule";

    /**
     * dmq deployed lan cfg event topic
     */
    String LAN_CFG_EVENT_TOPIC_NAME = "topic_campus_netcfg_config";

    /**
     * dmq consumer timeout
     */
    int DMQ_TIMEOUT_PROPERTIES = 5 * 1000;

    /**
     * This is ten times DMQ_TIMEOUT_PROPERTIES, 50000 against 5000, and is used only by the device
     * consumer.
     */
    int DEVICE_DMQ_TIMEOUT_PROPERTIES = 50 * 1000;

    /**
     * The device consumer sets this as max.poll.records. The other consumers keep their default.
     */
    int MAX_POLL_RECORDS = 200;
}
