/*
 * Publishes one LDAP management message per call to a fixed DMQ topic. It builds an LdapMgrDmqMsg
 * carrying the tenant id, an operation type chosen from the send type string, and resource ids,
 * then serializes it and sends it through the shared DmqProducer instance. Create and Update carry
 * the single create/update id, while Delete and ExternalGroupDelete carry the delete list.
 */
package com.huawei.campus.ldap.service.utils;

import com.huawei.campus.accountservice.ldap.model.dmq.LdapMgrDmq;
import com.huawei.campus.common.commonclient.mq.DmqProducer;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 发送放通消息dmq
 *
 */
public final class SendDmqUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(SendDmqUtil.class);

    private static final String TOPIC = "topic_campus_account_ldapmgr";

    private SendDmqUtil() {
    }

    /**
     * 发送放通消息dmq
     * 
     * @param sendType 发送类型：Create/Update：createOrUpdateDataResourceId
     *                                      Delete：deleteDataResourceId
     * @param createOrUpdateDataResourceId createOrUpdateDataResourceId
     * @param deleteDataResourceId deleteDataResourceId
     * @param tenantId tenantId
     */
    public static void sendLdapMgrDmq(String sendType, String createOrUpdateDataResourceId,
            List<String> deleteDataResourceId, String tenantId) {
        // ids stays null when the create/update id is empty. It is only used for the Create and
        // Update cases.
        List<String> ids = null;
        if (StringUtil.isNotEmpty(createOrUpdateDataResourceId)) {
            ids = new ArrayList<>();
            ids.add(createOrUpdateDataResourceId);
        }
        LdapMgrDmq.LdapMgrDmqMsg.Builder msg = LdapMgrDmq.LdapMgrDmqMsg.newBuilder();
        msg.setTenantId(tenantId);
        // Matching is exact and case-sensitive. Switching on a null sendType throws a
        // NullPointerException before anything is sent.
        switch (sendType) {
            case "Create":
                msg.setOperType(LdapMgrDmq.LdapMgrDmqMsg.OperType.add);
                msg.addAllDataResourceId(ids);
                break;
            case "Delete":
                msg.setOperType(LdapMgrDmq.LdapMgrDmqMsg.OperType.delete);
                msg.addAllDataResourceId(deleteDataResourceId);
                break;
            case "Update":
                msg.setOperType(LdapMgrDmq.LdapMgrDmqMsg.OperType.modify);
                msg.addAllDataResourceId(ids);
                break;
            case "ExternalGroupDelete":
                msg.setOperType(LdapMgrDmq.LdapMgrDmqMsg.OperType.externalGroupDelete);
                msg.addAllDataResourceId(deleteDataResourceId);
                break;
            // After logging, control still reaches the send below, so a message with only the
            // tenant id set is published.
            default:
                LOGGER.error("dmq sendType error.");
                break;
        }
        // Every branch that completes reaches this send, so each call publishes exactly one
        // serialized message to the same topic.
        DmqProducer.getInstance().sendMessage(TOPIC, msg.build().toByteArray());
    }
}
