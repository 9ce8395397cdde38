/*
 * Turns records from the tenant-management MQ topic into tenant work tasks. buildConfigTask
 * decodes the record value as UTF-8 JSON, takes its "body" field and deserializes that into a
 * DomainMessage. A "delete" notification gathers every non-null org ID into a
 * TenantListenerDeleteImplTask. An "add" notification keeps only domains whose "type" tag names
 * one of the four tenant types and hands them to a TenantListenerCreateImplTask. Any other
 * notification type, including null, yields no task.
 */
package com.huawei.common.tenantlistenlmpl;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.huawei.campus.acm.cfgframework.base.listener.ConfigBaseMqListenerTaskFactory;
import com.huawei.campus.core.utils.serialization.SerializeUtil;
import com.huawei.campus.reliable.dmq.task.ConsumerWorkTask;
import com.huawei.campus.tenantcommon.util.mqmsg.DomainInfo;
import com.huawei.campus.tenantcommon.util.mqmsg.DomainMessage;
import com.huawei.campus.tenantcommon.util.mqmsg.Tag;
import com.huawei.cloudsop.mq.api.consumer.IConsumerRecord;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TenantListenImplFactory implements ConfigBaseMqListenerTaskFactory {
    private static final Logger LOGGER = LoggerFactory.getLogger(TenantListenImplFactory.class);

    /**
     * getTopicList returns a one-element list holding only this topic.
     */
    private static final String TENANT_MGR_MESSAGE_TOPIC = "UserService_Organization";

    /**
     * These are the four tag values isTenantCreation accepts; matching is exact and
     * case-sensitive.
     */
    private static final String TENANT_TYPE_DSVPN = "tenant";
    private static final String TENANT_TYPE_EVPN = "evpntenant";
    private static final String TENANT_TYPE_EVPN_NORTH = "evpnnorthboundtenant";
    private static final String TENANT_TYPE_DSVPN_NORTH = "northboundtenant";

    public static Collection<String> getTopicList() {
        return Arrays.asList(TENANT_MGR_MESSAGE_TOPIC);
    }

    @Override
    public ConsumerWorkTask buildConfigTask(IConsumerRecord<String, byte[]> consumerRecord) throws BusinessException {
        try {
            LOGGER.info("start to buildConfigTask for TenantListenImplFactory");
            // If the payload has no "body" key, get returns null and toString throws a
            // NullPointerException, which this method does not catch.
            String body =
                    JSONObject.parseObject(new String(consumerRecord.value(), "UTF-8")).get("body").toString();
            DomainMessage domainMessage = SerializeUtil.getInstance().fromJson(body, DomainMessage.class);
            LOGGER.info("get tenant(domain) message, {}", domainMessage);
            List<String> tenantIds = new ArrayList<>();
            // Comparing from the literal side means a null notification type falls through to the
            // final branch instead of throwing.
            if ("delete".equals(domainMessage.getNotificationType())) {
                fillDelTenantIds(domainMessage, tenantIds);
                return new TenantListenerDeleteImplTask(tenantIds);
            } else if ("add".equals(domainMessage.getNotificationType())) {
                fillAddTenantIds(domainMessage, tenantIds);
                return new TenantListenerCreateImplTask(tenantIds);
            }else {
                return null;
            }
        } catch (UnsupportedEncodingException e) {
            // This is raised only if the charset name "UTF-8" were unsupported, which every Java
            // platform must support; the record then yields a null task.
            LOGGER.error("Unexpected InvalidProtocolBufferException ", e);
            return null;
        }
    }

    /**
     * Example: content with org ID "a" tagged type=tenant, org ID "b" tagged type=site and a null
     * org ID leaves tenantIds as ["a"].
     */
    private void fillAddTenantIds(DomainMessage domainMessage, List<String> tenantIds) {
        for (DomainInfo domainInfo : domainMessage.getContent()) {
            String tenantId = domainInfo.getOrgId();
            if (tenantId == null || !isTenantCreation(domainInfo.getTags())) {
                continue;
            }
            tenantIds.add(tenantId);
        }
    }

    /**
     * Deletes skip the tag check, so every domain with an org ID is passed on whatever its type.
     */
    private void fillDelTenantIds(DomainMessage domainMessage, List<String> tenantIds) {
        for (DomainInfo domainInfo : domainMessage.getContent()) {
            String tenantId = domainInfo.getOrgId();
            if (tenantId == null) {
                continue;
            }
            tenantIds.add(tenantId);
        }
    }

    private boolean isTenantCreation(List<Tag> domainTags) {
        // Only the first "type" tag counts; later tags with the same key are ignored.
        Optional<Tag> typeTag = domainTags.stream().filter(tag -> "type".equals(tag.getKey())).findFirst();
        if (!typeTag.isPresent()) {
            LOGGER.error("type tag missing!domainEventMessage={}", domainTags);
            return false;
        }

        return Lists.newArrayList(TENANT_TYPE_DSVPN, TENANT_TYPE_EVPN, TENANT_TYPE_DSVPN_NORTH, TENANT_TYPE_EVPN_NORTH)
                .contains(typeTag.get().getValue());
    }


}
