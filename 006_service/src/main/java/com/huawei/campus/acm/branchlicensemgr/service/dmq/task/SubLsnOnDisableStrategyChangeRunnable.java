/*
 * Consumes tenant disable-strategy messages. Each protobuf record is parsed, and its status
 * decides the action: init rebuilds the disabled-tenant map through SubLicenseUtil, and remove
 * takes the listed tenants out of it. Any other status is ignored. Each record is handled on its
 * own, so a parse failure or a data-access failure is logged and the rest of the batch still runs.
 */
package com.huawei.campus.acm.branchlicensemgr.service.dmq.task;

import com.google.protobuf.InvalidProtocolBufferException;
import com.huawei.campus.acm.branchlicensemgr.dmq.TenantDisableStrategyDmq;
import com.huawei.campus.acm.branchlicensemgr.service.utils.SubLicenseUtil;
import com.huawei.cloudsop.mq.api.consumer.IConsumerRecord;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class SubLsnOnDisableStrategyChangeRunnable implements Runnable {
    private static final Logger LOGGER = LoggerFactory.getLogger(SubLsnOnDisableStrategyChangeRunnable.class);

    private final List<IConsumerRecord<String, byte[]>> records;

    public SubLsnOnDisableStrategyChangeRunnable(final List<IConsumerRecord<String, byte[]>> aRecords) {
        this.records = aRecords;
    }

    @Override
    public void run() {
        LOGGER.warn("receive disable strategy change dmq runnable");
        // Records are processed one at a time in list order, so an init followed by a remove in
        // the same batch runs in that order.
        for (IConsumerRecord<String, byte[]> record : records) {
            processSingleRecord(record);
        }
    }

    private void processSingleRecord(final IConsumerRecord<String, byte[]> record) {
        TenantDisableStrategyDmq.TenantDisableStrategyMsg tenantDisableStrategyMsg;
        try {
            /* 解析消息成对象 */
            tenantDisableStrategyMsg = TenantDisableStrategyDmq.TenantDisableStrategyMsg.parseFrom(record.value());

            /* 若消息对象为空, 则丢弃改消息, 不进行后续处理 */
            if (null == tenantDisableStrategyMsg) {
                LOGGER.error("dmq message is null!");
                return;
            }

            LOGGER.debug("receive kafka disableStrategyChange msg[{}]", tenantDisableStrategyMsg);

            // The switch has no case of its own for other statuses, so they reach default and are
            // only logged at debug level.
            switch (tenantDisableStrategyMsg.getStatus()) {
                case init:
                    LOGGER.info("init disabled tenants start");
                    SubLicenseUtil.initDisabledMap();
                    LOGGER.info("init disabled tenants end");
                    break;
                case remove:
                    LOGGER.info("remove disabled tenants start");
                    removeTenantFromMessage(tenantDisableStrategyMsg);
                    LOGGER.info("remove disabled tenants end");
                    break;
                default:
                    LOGGER.debug("ignore this message");
            }
        } catch (InvalidProtocolBufferException e) {
            LOGGER.error("parse kafka disableStrategyChange msg error", e);
        } catch (DataAccessException e) {
            // A DataAccessException aborts only the current record; the log text names the init
            // step.
            LOGGER.error("init disabled tenants error", e);
        }
    }

    private void removeTenantFromMessage(final TenantDisableStrategyDmq.TenantDisableStrategyMsg
                                                 tenantDisableStrategyMsg) {
        List<String> tenantIds = tenantDisableStrategyMsg.getTenantIdList();
        // An empty tenant list removes nothing. Otherwise each id is passed to
        // removeDisabledTenant one at a time, so a duplicate id just repeats the call.
        if (!CollectionUtil.isCollectionEmpty(tenantIds)) {
            LOGGER.info("size is :{}", tenantIds.size());
            for (String tenantId : tenantIds) {
                SubLicenseUtil.removeDisabledTenant(tenantId);
            }
        }
    }

}
