package com.huawei.secospace.component.trace.util;

/**
 * 问题跟踪记录常量
 *
 */
public interface TraceLogConstants {

    // 业务类型
    /** COABusinessType*/
    int BUSINESS_TYPE_COA = 5;

    /** DM业务*/
    int BUSINESS_TYPE_DM = 6;


    // 事件类型
    /** EVENT_TYPE_AUTHOR_RULE_CHANGE 授权规则变更*/
    int EVENT_TYPE_AUTHOR_RULE_CHANGE = 3;

    /** VLAN变更*/
    int EVENT_TYPE_VLAN_CHANGE = 4;

    /** EVENT_FORCE_OFFLINE*/
    int EVENT_FORCE_OFFLINE = 5;

    /** 重认证*/
    int EVENT_RE_AUTH = 6;

    /** EVENT_PORT_BOUNCE */
    int EVENT_PORT_BOUNCE = 7;

    // COA
    /**COA_SCHEDULE_START COA定时任务触发COA处理入口 */
    String COA_SCHEDULE_START = "RCOASS10000";

    /**
     * 手动触发
     */
    String COA_TIMELY_START = "RCOATS10000";

    /**
     * 认证启动
     */
    String COA_ENDPOINT_START = "RCOAES10000";

    /** 下线失败*/
    String COA_OFFLINE_ERROR = "RCOAF10000";

    /** 匹配COA规则项失败*/
    String COA_MATCH_AUTHOR_RULE_ERROR = "RCOAF10001";

    /** 匹配COA策略失败*/
    String COA_MATCH_AUTHOR_RESULT_ERROR = "RCOAF10002";

    /** 端口已被禁用*/
    String COA_DEVICE_DISABLE_ERROR = "RCOAF10003";

    /** COA_AUTHOR_RULE_NAME COA触发时授权规则（触发） */
    String COA_AUTHOR_RULE_NAME = "RCOA10001";

    /** COAAuthorizationName COA触发的授权结果（结果）*/
    String COA_AUTHOR_RESULT_NAME = "RCOA10002";

    /** 判断COA对象，授权变更下线（下线）COA用户执行下线*/
    String COA_OFFLINE = "RCOAO10003";

    /** COA_NAT_OFFLINE*/
    String COA_NAT_OFFLINE = "RCOAN10003";

    /** COASendDMQ COA发送DMQ消息（DMQ）*/
    String COA_NAT_SEND_DMQ = "RCOA10003";

    /** COA授权结果无明直接发送新的授权结果消息，授权结果没有发生改变，发送消息下线，通知SACG令其触发上报刷新（消息）
     * COA重新下发授权消息*/
    String COA_SEND_MSG = "RCOAA10003";

    /** COA_AUTHOR_RESULT_NO_CHANGE */
    String COA_AUTHOR_RESULT_NO_CHANGE = "RCOARNC10003";

    // DM
    /** DMOfflineDMQ DM下线投递DMQ消息（DMQ）*/
    String DM_OFFLINE_DMQ = "RDM10000";

    /** DM_USER_OFFLINE 用户下线*/
    String DM_USER_OFFLINE = "RDM10001";

    /** DM_NAT_OFFLINE NAT用户下线*/
    String DM_NAT_OFFLINE = "RDM10002";

    /** DM_OFFLINE 判断DM对象，执行用户下线*/
    String DM_OFFLINE = "RDM10003";

    /** DM_RE_AUTH_OFFLINE */
    String DM_RE_AUTH_OFFLINE = "RDM10004";

    /** DM_PORT_BOUNCE_OFFLINE */
    String DM_PORT_BOUNCE_OFFLINE = "RDM10005";

    /** DM_OFFLINE_SHUTDOWN DMOfflineShutdown DM端口禁用下线（禁用）*/
    String DM_OFFLINE_SHUTDOWN = "RDM10006";

    /** DM_NAT_NO_OFFLINE_ERROR DM NAT用户下线失败*/
    String DM_NAT_NO_OFFLINE_ERROR = "RDMF10000";

    /** DM_EVENT_TYPE_ERROR 会话类型不支持强制认证下线*/
    String DM_EVENT_TYPE_ERROR = "RDMF10001";
}
