package com.huawei.campus.accountservice.common.dmq.model;

import com.huawei.campus.tenantcommon.util.mqmsg.DomainMessage;

/**
 * Stand-in for the account service's queue handler kinds: the topic each listens on and its message class
 */
public enum HandlerType {
    TENANT_DMQ("topic_campus_tenant_domain", DomainMessage.class),
    ROLE_DMQ("topic_campus_account_userrole", UserRoleDmqMsg.class),
    LDAP_DMQ("topic_campus_account_ldap", LdapDmqMsg.class),
    IAE_DMQ("topic_campus_account_iae", IAEDmqMsg.class),
    SC_DMQ("topic_campus_account_sc", ScDmqMsg.class),
    SNB_CERTS_CHANGE("topic_campus_snbcerts_change", SnbcertsChangeMsg.class);

    private final String topic;

    private final Class<?> msgClass;

    HandlerType(String topic, Class<?> msgClass) {
        this.topic = topic;
        this.msgClass = msgClass;
    }

    public String getTopic() {
        return topic;
    }

    public Class<?> getMsgClass() {
        return msgClass;
    }
}
