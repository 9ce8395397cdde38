/*
 * Base for message-queue consumer tasks: process passes each record's value bytes, in order, to
 * the subclass's handle and reports whether the whole batch went through. An empty or null batch
 * counts as success. The first IOException or BaseException ends the loop, so later records in
 * that batch are not handled and the batch is reported as failed.
 */
package com.huawei.campus.fabric.common.util.dmq;

import com.huawei.campus.common.commonclient.mq.IDataProcessTask;
import com.huawei.cloudsop.mq.api.consumer.IConsumerRecord;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.io.IOException;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 处理业务数据通用基础类
 *
 */
public abstract class FabricBaseDmqTask implements IDataProcessTask<String, byte[]> {
    private static final Logger log = LoggerFactory.getLogger(FabricBaseDmqTask.class);

    @Override
    public boolean process(List<IConsumerRecord<String, byte[]>> list) {
        if (CollectionUtil.isCollectionEmpty(list)) {
            return true;
        }

        boolean isSuccess = true;

        try {
            for (IConsumerRecord<String, byte[]> item : list) {
                handle(item.value());
            }
        } catch (IOException | BaseException ex) {
            log.error("Failed to process dmq msg.");
            isSuccess = false;
        }

        return isSuccess;
    }

    /**
     * transformation.
     *
     * @param data data
     * @throws IOException error
     * @throws BaseException error
     */
    protected abstract void handle(byte[] data) throws IOException, BaseException;

    /**
     * Marks the task as synchronous.
     */
    @Override
    public boolean isAsyn() {
        return false;
    }
}
