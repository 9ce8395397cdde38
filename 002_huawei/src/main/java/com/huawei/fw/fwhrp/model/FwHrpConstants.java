/*
 * Holds the fixed strings and numbers the FW HRP code uses to query devices over NETCONF and to
 * read their replies. HRP_GETCONFIG_MSG asks for the hrp subtree of the running configuration, and
 * HRP_STATUS_MSG uses a plain get for the hrp-state subtree. Each template has a single %s where
 * the rpc message-id goes, so it must be formatted before it is sent. The DOC_NODE_ values are XML
 * element names; FwHrpStatusConfig.Builder walks data, then hrp-state, then the hrp-status,
 * peer-status, peer-esn and heartbeat-status leaves. The rest are a generated policy class name, a
 * device type, two timeout values, a lock error message key and a topic name.
 */
package com.huawei.fw.fwhrp.model;

/**
 *
 * HRP常量类
 *
 */
public final class FwHrpConstants {

    /**
     * FWHRP_POLICY policy
     */
    public static final String FWHRP_POLICY = "org.opendaylight.yang.gen.v1"
            + ".com.huawei.campus.acm.deviceconfig.fwhrp.rev181102.FwhrpBussiness";
    /**
     * DEVICE_TYPE_FW
     */
    public static final String DEVICE_TYPE_FW = "FW";
    /**
     * 消息超时
     */
    public static final int MSG_TIME_OUT = 30000;

    /**
     * NC消息模板
     */
    public static final String HRP_GETCONFIG_MSG =
            "<rpc message-id=\"%s\" xmlns=\"urn:ietf:params:xml:ns:netconf:base:1.0\"><get-config><source><running/></source><filter type=\"subtree\"><hrp xmlns=\"urn:huawei:params:xml:ns:yang:huawei-hrp\"></hrp></filter></get-config></rpc>";
    /**
     * NC消息模板
     */
    public static final String HRP_STATUS_MSG =
            "<rpc message-id=\"%s\" xmlns=\"urn:ietf:params:xml:ns:netconf:base:1.0\"><get><filter type=\"subtree\"><hrp-state xmlns=\"urn:huawei:params:xml:ns:yang:huawei-hrp\"></hrp-state></filter></get></rpc>";
    /**
     * 锁超时
     */
    public static final int LOCK_TIMEOUT = 3000;
    /**
     * 加锁失败
     */
    public static final String GET_LOCK_FAIL = "core.validator.mirrorgroup.lock.error.0304800018";
    /**
     * topic:AC_CAMPUS_MIRROR_GROUP
     */
    public static final String MIRROR_GROUP = "AC_CAMPUS_MIRROR_GROUP";
    /**
     * DOC_NODE_HRP_STATE
     */
    public static final String DOC_NODE_HRP_STATE = "hrp-state";

    /**
     * DOC_NODE_HRP_STATUS
     */
    public static final String DOC_NODE_HRP_STATUS = "hrp-status";

    /**
     * DOC_NODE_PEER_STATUS
     */
    public static final String DOC_NODE_PEER_STATUS = "peer-status";

    /**
     * DOC_NODE_PEER_ESN
     */
    public static final String DOC_NODE_PEER_ESN = "peer-esn";

    /**
     * DOC_NODE_HEARTBEAT_STATUS
     */
    public static final String DOC_NODE_HEARTBEAT_STATUS = "heartbeat-status";

    /**
     * DOC_NODE_CONFIG_MASTER
     */
    public static final String DOC_NODE_CONFIG_MASTER = "config-master";

    /**
     * DOC_NODE_DATA
     */
    public static final String DOC_NODE_DATA = "data";

    /**
     * DOC_NODE_HRP
     */
    public static final String DOC_NODE_HRP = "hrp";

    /**
     * DOC_NODE_HRPENABLE
     */
    public static final String DOC_NODE_HRPENABLE = "hrp-enable";

    /**
     * DOC_NODE_PREEMPTDELAY
     */
    public static final String DOC_NODE_PREEMPTDELAY = "preempt-delay";

    /**
     * DOC_NODE_HELLOTIMER
     */
    public static final String DOC_NODE_HELLOTIMER = "hello-timer";

    /**
     * DOC_NODE_MIRRORSESSION
     */
    public static final String DOC_NODE_MIRRORSESSION = "mirror-session";

    /**
     * DOC_NODE_WORKMODE
     */
    public static final String DOC_NODE_WORKMODE = "work-mode";

    /**
     * STR_STANDBY_ACTIVE
     */
    public static final String STR_STANDBY_ACTIVE = "standby-active";

    /**
     * DOC_NODE_DATASYNC
     */
    public static final String DOC_NODE_DATASYNC = "data-sync";

    /**
     * DOC_NODE_TRACKINTERFACE
     */
    public static final String DOC_NODE_TRACKINTERFACE = "track-interface";

    /**
     * DOC_NODE_TRACKIPLINK
     */
    public static final String DOC_NODE_TRACKIPLINK = "track-iplink";

    /**
     * DOC_NODE_MIRRORCONFIG
     */
    public static final String DOC_NODE_MIRRORCONFIG = "mirror-config";

    /**
     * DOC_NODE_ENABLED
     */
    public static final String DOC_NODE_ENABLED = "enabled";

    /**
     * DOC_NODE_MGTINTERFACE
     */
    public static final String DOC_NODE_MGTINTERFACE = "mgt-interface";

    /**
     * DOC_NODE_HEARTIF
     */
    public static final String DOC_NODE_HEARTIF = "heart-if";

    /**
     * DOC_NODE_HEARTIFNAME
     */
    public static final String DOC_NODE_HEARTIFNAME = "heart-if-name";

    /**
     * DOC_NODE_HEARTREMOTEIP
     */
    public static final String DOC_NODE_HEARTREMOTEIP = "heart-remote-ip";

    /**
     * DOC_NODE_HEARTONLYFLAG
     */
    public static final String DOC_NODE_HEARTONLYFLAG = "heart-only-flag";

    /**
     * STR_TRUE
     */
    public static final String STR_TRUE = "true";

    /**
     * HRP_STATE_ACTIVE
     */
    public static final String HRP_STATE_ACTIVE = "active";

    /**
     * HRP_STATE_STANDBY
     */
    public static final String HRP_STATE_STANDBY = "standby";
    /**
     * The private constructor stops instantiation, since the class only carries static values.
     * Several element names here (hrp-status, peer-status, peer-esn, heartbeat-status,
     * config-master) are also defined separately in HrpStateEventConstants. Renaming one copy does
     * not change the other, so both must be kept in step with the device XML.
     */
    private FwHrpConstants() {}
}
