/*
 * Consumes TLS version change messages, decodes each protobuf payload into a TlsVersionEntity and
 * passes tenant and version to TlsServiceSchedule.linstenerTlsVersion, which writes them to the
 * local cache. Records from other topics and payloads that fail to parse are skipped, and process
 * returns true in every case.
 */
package com.huawei.secospace.radius.tls;

import com.google.protobuf.InvalidProtocolBufferException;
import com.huawei.campus.common.commonclient.mq.IDataProcessTask;
import com.huawei.campus.radiusserver.radius.tlsversion.model.dmq.RadiusTlsVersionDmq;
import com.huawei.cloudsop.mq.api.consumer.IConsumerRecord;
import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Tls版本变更DMQ消息消费处理类。
 *
 */
public class TlsVersionConsumer implements IDataProcessTask<String, byte[]> {

    /**
     * Records are filtered against this constant, not against the topic given to the constructor.
     */
    public static final String TOPIC = "topic_campus_radius_tlsversions";

    private static final Logger LOGGER = LoggerFactory.getLogger(TlsVersionConsumer.class);

    private final String topic;
    private final boolean asyn;

    /**
     * topic and asyn are only reported back through getTopic and isAsyn.
     */
    public TlsVersionConsumer(String topic, boolean asyn) {
        this.topic = topic;
        this.asyn = asyn;
    }

    /**
     * Dmq监听返回实现体
     *
     * @param iConsumerRecords 数据
     * @return boolean
     */
    public boolean process(List<IConsumerRecord<String, byte[]>> iConsumerRecords) {
        // A null or empty batch is reported as handled without doing anything.
        if (CollectionUtil.isCollectionEmpty(iConsumerRecords)) {
            return true;
        }
        for (IConsumerRecord<String, byte[]> value : iConsumerRecords) {
            // Only records whose topic equals TOPIC are processed; others are skipped silently.
            if (!TOPIC.equals(value.topic())) {
                continue;
            }
            TlsVersionEntity tlsVersionEntity = convertTlsVersionEntity(value);
            // 消息解析失败时跳过
            if (tlsVersionEntity == null) {
                continue;
            }
            //业务消息处理方法.
            TlsServiceSchedule.linstenerTlsVersion(tlsVersionEntity.getTenantId(),
                    tlsVersionEntity.getTlsVersions());
        }
        return true;
    }

    @Override
    public String getTopic() {
        return topic;
    }

    @Override
    public boolean isAsyn() {
        return asyn;
    }

    /**
     * Returns null for a null record or a payload that protobuf cannot parse; the parse error is
     * logged.
     */
    private TlsVersionEntity convertTlsVersionEntity(IConsumerRecord<String, byte[]> value) {
        if (value == null) {
            return null;
        }
        TlsVersionEntity tlsVersionEntity = new TlsVersionEntity();
        RadiusTlsVersionDmq.RadiusTlsVersionMsg radiusTlsVersionMsg;
        try {
            radiusTlsVersionMsg = RadiusTlsVersionDmq.RadiusTlsVersionMsg.parseFrom(value.value());
            tlsVersionEntity.setTenantId(radiusTlsVersionMsg.getTenantId());
            tlsVersionEntity.setTlsVersions(radiusTlsVersionMsg.getTlsVersions());
        } catch (InvalidProtocolBufferException e) {
            LOGGER.error("TlsVersionConsumer consumer process parse msg error,{}", e);
            return null;
        }
        return tlsVersionEntity;
    }
}
