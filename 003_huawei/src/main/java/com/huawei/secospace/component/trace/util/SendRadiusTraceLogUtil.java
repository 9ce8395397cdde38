/*
 * Passes RADIUS trace records from reporting threads to message publishing: reportTraceLog puts a
 * TraceLogEntity into a bounded in-memory queue, and run, started on a background thread, takes
 * each record, converts it to a protobuf AccessDiagnoseLog byte array and sends it to one fixed
 * DMQ topic. The queue is the only state that caller threads and the loop share. A record is read
 * only when it is taken, so changes made to it after enqueueing appear in the sent message.
 */
package com.huawei.secospace.component.trace.util;

import com.alibaba.fastjson.JSON;
import com.huawei.campus.account.service.radius.accessdiagnose.proto.AccessDiagnoseLogMessage;
import com.huawei.campus.common.commonclient.mq.DmqProducer;
import com.huawei.campus.accesscommon.cbb.util.mac.MacUtil;
import com.huawei.secospace.component.trace.entity.TraceLogEntity;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Radius问题跟踪Protobuf日志上传类
 *
 */
public final class SendRadiusTraceLogUtil implements Runnable {

    private static final Logger log = LoggerFactory.getLogger(SendRadiusTraceLogUtil.class);

    /**
     * When 100000 records are waiting, further ones are dropped with an error log instead of
     * blocking the caller.
     */
    private static final int TRACE_LOG_QUEUE_SIZE = 100000;

    /**
     * Created eagerly, and the constructor is private, so every caller shares this one queue.
     */
    private static final SendRadiusTraceLogUtil INSTANCE = new SendRadiusTraceLogUtil();

    private static final String TOPIC_CAMPUS_TRACE_LOG = "topic_campus_access_diagnose_log";

    /**
     * Thread-safe; take waits while the queue is empty and offer returns at once.
     */
    private final BlockingQueue<TraceLogEntity> traceLogQueue = new LinkedBlockingQueue<>(TRACE_LOG_QUEUE_SIZE);


    private SendRadiusTraceLogUtil() {
    }

    /**
     * 获取RADIUS跟踪日志上报类.
     *
     * @return the instance
     */
    public static SendRadiusTraceLogUtil getInstance() {
        return INSTANCE;
    }

    /**
     * 启动线程上报跟踪日志.
     */
    @Override
    public void run() {
        log.info("begin to run the trace log report thread.");
        // Runs until its executor thread is interrupted; queued entries stay for the next run.
        while (true) {
            try {
                // Blocks until a record arrives; an interrupt while waiting throws
                // InterruptedException and ends the loop.
                TraceLogEntity traceLogEntity = traceLogQueue.take();
                byte[] msg = convert2TraceMsg(traceLogEntity);
                // If sending fails, the catch below logs it and the record is not put back in the
                // queue.
                DmqProducer.getInstance().sendMessage(TOPIC_CAMPUS_TRACE_LOG, msg);
                log.debug("The trace log has reported success,{}", traceLogEntity.getId());
            } catch (InterruptedException e) {
                log.info("The trace log report thread is stopped.");
                // Ends the thread; records still queued stay in memory.
                return;
            } catch (Exception e) {
                // Any other error, including a failed conversion, costs only this record, and the
                // loop goes on to the next one.
                log.error("The trace log report thread occur Exception", e);
            }
        }
    }

    /**
     * 跟踪日志入队.
     *
     * @param traceLogEntity the trace log entity
     */
    public void reportTraceLog(TraceLogEntity traceLogEntity) {
        // Non-blocking: returns false when the queue is full, and a null entity throws
        // NullPointerException.
        if (!traceLogQueue.offer(traceLogEntity)) {
            log.error("Add the tracelog to queue failed.");
        }
    }


    /**
     * convert2TraceMsg
     * 将TraceLogEntity的数据转换为Protobuf对象
     * @param traceLogEntity the traceLogEntity
     */
    private byte[] convert2TraceMsg(TraceLogEntity traceLogEntity) {
        // Copies the entity field by field; the trace type is always RADIUS, whatever the entity's
        // traceType holds.
        AccessDiagnoseLogMessage.AccessDiagnoseLog.Builder traceLogBuilder =
                AccessDiagnoseLogMessage.AccessDiagnoseLog.newBuilder();
        // Id and tenant id are set as they are, so they must not be null: generated protobuf
        // string setters reject null, and run would then drop the record.
        traceLogBuilder.setId(traceLogEntity.getId());
        traceLogBuilder.setTraceType(AccessDiagnoseLogMessage.AccessDiagnoseLog.TraceType.RADIUS);
        traceLogBuilder.setTenantId(traceLogEntity.getTenantId());
        traceLogBuilder.setTraceBeginTime(traceLogEntity.getTraceBeginTime());
        traceLogBuilder.setTraceEndTime(traceLogEntity.getTraceEndTime());
        traceLogBuilder.setUserName(convertNull(traceLogEntity.getUserName()));
        traceLogBuilder.setUserType(traceLogEntity.getUserType());
        traceLogBuilder.setDeviceIp(convertNull(traceLogEntity.getDeviceIp()));
        // Both MACs go through formatMac, which upper-cases the result in English locale.
        traceLogBuilder.setDeviceMac(formatMac(traceLogEntity.getDeviceMac()));
        traceLogBuilder.setTerminalIp(convertNull(traceLogEntity.getTerminalIp()));
        traceLogBuilder.setTerminalIpv6(convertNull(traceLogEntity.getTerminalIpv6()));
        traceLogBuilder.setTerminalMac(formatMac(traceLogEntity.getTerminalMac()));
        traceLogBuilder.setServerIp(convertNull(traceLogEntity.getServerIp()));
        traceLogBuilder.setProtocolType(traceLogEntity.getProtocolType());
        traceLogBuilder.setBusinessType(traceLogEntity.getBusinessType());
        traceLogBuilder.setEventType(traceLogEntity.getEventType());
        traceLogBuilder.setResult(traceLogEntity.getResult());
        traceLogBuilder.setErrorCode(convertNull(traceLogEntity.getErrorCode()));
        traceLogBuilder.setFixSuggestion(convertNull(traceLogEntity.getFixSuggestion()));
        traceLogBuilder.setAuthenticationRuleName(convertNull(traceLogEntity.getAuthenticationRuleName()));
        traceLogBuilder.setAuthorizationRuleName(convertNull(traceLogEntity.getAuthorizationRuleName()));
        // Always JSON, so an empty step list becomes "[]"; each step serializes its stepNum,
        // stepCode, param, time and errorFlag.
        traceLogBuilder.setDetailProcess(JSON.toJSONString(traceLogEntity.getDetailProcess()));
        // Unlike the steps, an empty list becomes "" and a list of "a" and "b" becomes ["a","b"];
        // a null list throws NullPointerException.
        traceLogBuilder.setAdditionalProcess(convertNull(traceLogEntity.getAdditionalInfo()));
        return traceLogBuilder.build().toByteArray();
    }

    private String convertNull(String value) {
        // Protobuf string fields take "" in place of null.
        return null == value ? "" : value;
    }

    private static String convertNull(List<String> value) {
        return value.isEmpty() ? "" : JSON.toJSONString(value);
    }

    private static String formatMac(String mac) {
        // The English locale keeps upper-casing the same whatever the default locale is.
        return MacUtil.transferToMAC(mac).toUpperCase(Locale.ENGLISH);
    }

}
