/*
 * Keeps process-wide RADIUS traffic counters in one shared instance and writes them to the log on
 * demand. Each recording method increments one AtomicLong and then raises one of two volatile
 * flags. ifModify covers ordinary request and response counts; ifSpecialPacketModify covers drops,
 * retransmits and other exception counts. A caller polls isModify or isSpecialPacketModify and,
 * when it sees true, calls currentStatus or currentExceptionPacketStatus, which clears the
 * matching flag and logs that group. reset sets the counters it lists back to zero and raises both
 * flags, so the next poll reports the zeros.
 */
package com.huawei.secospace.radius.common;

import java.util.Date;
import java.util.concurrent.atomic.AtomicLong;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RadiusStat {

    /**
     * Created eagerly during class initialisation, so getInstance needs no locking and every
     * caller in the JVM shares the same counters.
     */
    private static RadiusStat instance = new RadiusStat();
    private static final Logger LOG = LoggerFactory.getLogger(RadiusStat.class);
    /**
     * Counters are AtomicLong so packet threads can increment them concurrently without locks;
     * each starts at zero and, being private, is changed only through the methods of this class.
     */
    private final AtomicLong recvRadiusPacketCount = new AtomicLong();
    private final AtomicLong sendRadiusPacketCount = new AtomicLong();
    /**
     * Incremented by dropPacketByQueueFull and reported only in the debug-level exception report
     * as DropQueueFull.
     */
    private final AtomicLong packetDropQueueFull = new AtomicLong();
    /**
     * Incremented by dropPacketByVerifyFail; the field name is used as spelled and reported as
     * DropVerifyFail.
     */
    private final AtomicLong pakcetDropVerifyFail = new AtomicLong();
    private final AtomicLong sendRadiusSuccessAttr = new AtomicLong();
    private final AtomicLong sendRadiusChallenge = new AtomicLong();
    private final AtomicLong sendUnkonwRadiusResponse = new AtomicLong();
    private final AtomicLong sendRadiusFailureAttr = new AtomicLong();
    private final AtomicLong packetDropEapSessionFull = new AtomicLong();
    /**
     * Raised by recvOneRadiusAccount and lowered by decrementOneRadiusAccount, so it is the only
     * counter here that can move down between resets.
     */
    private final AtomicLong recvRadiusAccountRequest = new AtomicLong();
    /**
     * 添加802.1X上下线用户总数
     */
    private final AtomicLong recvRadiusAccountStartRequestAttr = new AtomicLong();
    /**
     * 去除802.1X上下线用户总数
     */
    private final AtomicLong recvRadiusAccountStopRequestAttr = new AtomicLong();

    /**
     * Incremented by sendOneRadiusAccount and logged beside recvRadiusAccountRequest as
     * sendAccRes.
     */
    private final AtomicLong sendRadiusAccountResponse = new AtomicLong();
    /**
     * 发送802.1X认证成功用户请求应答总数
     */
    private final AtomicLong sendRadiusAccountStartResponseAttr = new AtomicLong();
    /**
     * 发送802.1X用户下线用户请求应答总数
     */
    private final AtomicLong sendRadiusAccountStopResponseAttr = new AtomicLong();

    private final AtomicLong packetDropRadiusAccountQueueFull = new AtomicLong();
    private final AtomicLong pakcetDropRadiusAccountVerifyFail = new AtomicLong();
    /**
     * Incremented by eapSessionQueueFull and reported at debug level as eapSessionQueueFull.
     */
    private final AtomicLong eapSessionQueueFullAttr = new AtomicLong();
    /**
     * Counts drops recorded by dropBySessionProcessing, reported as DropByEapSessionProcess.
     */
    private final AtomicLong dropByEapSessionProcessing = new AtomicLong();
    private final AtomicLong dropBySessionNotFoundAttr = new AtomicLong();
    private final AtomicLong dropWrongPacketRetransmitAttr = new AtomicLong();
    /**
     * 接收IP组信息次数
     */
    private final AtomicLong recvRadiusIpGroupRequestCountAttr = new AtomicLong();
    /**
     * 发送IP组信息应答次数
     */
    private final AtomicLong sendRadiusIpGroupResponseCountAttr = new AtomicLong();
    /**
     * 发送COA请求数
     */
    private final AtomicLong sendRadiusCoaRequestCountAttr = new AtomicLong();
    /**
     * 接受COA响应数据
     */
    private final AtomicLong recvRadiusCoaResponseCountAttr = new AtomicLong();
    /**
     * 发送DM请求数
     */
    private final AtomicLong sendRadiusDmRequestCountAttr = new AtomicLong();
    /**
     * 接受DM应答数
     */
    private final AtomicLong recvRadiusDmResponseCountAttr = new AtomicLong();
    /**
     * 重传的DM请求数
     */
    private final AtomicLong reSendRadiusDmRequestCountAttr = new AtomicLong();
    /**
     * 重传的COA请求数
     */
    private final AtomicLong reSendRadiusCoaRequestCountAttr = new AtomicLong();
    /**
     * 激活健康事件发送次数
     */
    private final AtomicLong addUserReqCount = new AtomicLong();
    /**
     * Pap 协议丢包
     */
    private final AtomicLong dropByPapSessionProcessing = new AtomicLong();
    /**
     * Pap 队列满 丢包
     */
    private final AtomicLong papSessionQueueFull = new AtomicLong();
    /**
     * 总共发送给接入设备的Accounting Request包数
     */
    private final AtomicLong radiusAccRequestToAccDeviceCount = new AtomicLong();

    /**
     * 总共发送给接入设备的Accounting Request包的需要确认包数
     */
    private final AtomicLong radiusAccRequestToAccDeviceNeedAckCount = new AtomicLong();

    /**
     * 总共发送给接入设备的Accounting Request重传包数
     */
    private final AtomicLong reRadiusAccRequestToAccDeviceCount = new AtomicLong();

    /**
     * 总共从接入设备收到的Accounting Response的包数
     */
    private final AtomicLong recvRadiusAccResponseFromAccDeviceCount = new AtomicLong();

    /**
     * Dirty flag for the counters that currentStatus logs; volatile so a write by a packet thread
     * is visible to the thread that polls isModify.
     */
    private volatile boolean ifModify;
    /**
     * Separate dirty flag consumed by currentExceptionPacketStatus, so clearing one report's flag
     * leaves the other report's pending change in place.
     */
    private volatile boolean ifSpecialPacketModify;

    /**
     * Returns the one shared instance; there is no other way to obtain counters from this class.
     */
    public static RadiusStat getInstance() {
        return instance;
    }

    /**
     * 总共发送给接入设备的Accounting Request包数-自增
     */
    public void addRadiusAccRequestToAccDeviceCount() {
        // The counter is incremented before the volatile flag is written, so a poller that sees
        // the flag true also sees this increment.
        this.radiusAccRequestToAccDeviceCount.addAndGet(1);
        // This method and the three below raise the special flag rather than ifModify, so they
        // mark the exception report as pending, not currentStatus.
        ifSpecialPacketModify = true;
    }

    /**
     * 总共发送给接入设备的Accounting Request包的需要确认包数-自增
     */
    public void addRadiusAccRequestToAccDeviceNeedAckCount() {
        this.radiusAccRequestToAccDeviceNeedAckCount.addAndGet(1);
        ifSpecialPacketModify = true;
    }

    /**
     * 总共发送给接入设备的Accounting Request重传包数-自增
     */
    public void addReRadiusAccRequestToAccDeviceCount() {
        this.reRadiusAccRequestToAccDeviceCount.addAndGet(1);
        ifSpecialPacketModify = true;
    }

    /**
     * 总共从接入设备收到的Accounting Response的包数-自增
     */
    public void addRecvRadiusAccResponseFromAccDeviceCount() {
        this.recvRadiusAccResponseFromAccDeviceCount.addAndGet(1);
        ifSpecialPacketModify = true;
    }

    /**
     * 接收到的Accounting Start Requests 包数-自增
     */
    public void recvRadiusAccountStartRequest() {
        // Counts Accounting Start requests separately from the total kept by recvOneRadiusAccount;
        // the caller decides whether both are incremented for one packet.
        this.recvRadiusAccountStartRequestAttr.addAndGet(1);
        ifModify = true;
    }

    /**
     * 接收到的Accounting Stop Requests 包数-自增
     */
    public void recvRadiusAccountStopRequest() {
        // Counterpart of the start counter; both are logged together on the recvAccStartReq line
        // of currentStatus.
        this.recvRadiusAccountStopRequestAttr.addAndGet(1);
        ifModify = true;
    }

    /**
     * 发出去的Accounting Start Response包数-自增
     */
    public void sendRadiusAccountStartResponse() {
        this.sendRadiusAccountStartResponseAttr.addAndGet(1);
        ifModify = true;
    }

    /**
     * 发出去Accounting Stop Response包数-自增
     */
    public void sendRadiusAccountStopResponse() {
        this.sendRadiusAccountStopResponseAttr.addAndGet(1);
        ifModify = true;
    }

    /**
     * 总共接收IP组信息次数
     */
    public void recvRadiusIpGroupRequestCount() {
        this.recvRadiusIpGroupRequestCountAttr.addAndGet(1);
        ifModify = true;
    }

    /**
     * 发送IP组信息应答次数
     */
    public void sendRadiusIpGroupResponseCount() {
        this.sendRadiusIpGroupResponseCountAttr.addAndGet(1);
        ifModify = true;
    }

    /**
     * 发送COA数
     */
    public void sendRadiusCoaRequestCount() {
        // Logged by currentStatus as sendCoaReqCount; retransmissions are counted apart by
        // reSendRadiusCoaRequestCount.
        this.sendRadiusCoaRequestCountAttr.addAndGet(1);
        ifModify = true;
    }

    /**
     * 接受COA响应数
     */
    public void recvRadiusCoaResponseCount() {
        this.recvRadiusCoaResponseCountAttr.addAndGet(1);
        ifModify = true;
    }

    /**
     * 发送DM数
     */
    public void sendRadiusDmRequestCount() {
        // Logged by currentStatus as sendDmReqCount; retransmissions are counted apart by
        // reSendRadiusDmRequestCount.
        this.sendRadiusDmRequestCountAttr.addAndGet(1);
        ifModify = true;
    }

    /**
     * 接受DM响应数
     */
    public void recvRadiusDmResponseCount() {
        this.recvRadiusDmResponseCountAttr.addAndGet(1);
        ifModify = true;
    }

    /**
     * 接收到的Accounting Request 包数-自增
     */
    public void recvOneRadiusAccount() {
        this.recvRadiusAccountRequest.addAndGet(1);
        ifModify = true;
    }

    /**
     * 接收到的Accounting Request 包数-自减
     */
    public void decrementOneRadiusAccount() {
        // Undoes one recvOneRadiusAccount with no floor at zero, so after one increment and two
        // decrements currentStatus logs recvAccReq = -1.
        this.recvRadiusAccountRequest.decrementAndGet();
        ifModify = true;
    }

    /**
     * 发出去的Accounting Response包数-自增
     */
    public void sendOneRadiusAccount() {
        this.sendRadiusAccountResponse.addAndGet(1);
        ifModify = true;
    }

    /**
     * 发出去的Challenge(Access Challenge)包数-自增
     */
    public void sendOneRadiusChallenge() {
        // Logged by currentStatus next to the Accept and Reject counts as sendChallenge.
        this.sendRadiusChallenge.addAndGet(1);
        ifModify = true;
    }

    /**
     * 收到的包数(Access Request)-自增
     */
    public void recvOneRadiusPacket() {
        // Example: two calls after a reset leave recvPacketCount at 2 and isModify true; the next
        // currentStatus logs recvPacketCount = 2 and clears the flag.
        this.recvRadiusPacketCount.addAndGet(1);
        ifModify = true;
    }

    /**
     * 发送的包数-自增
     */
    public void sendOneRadiusPacket() {
        // Counted independently of the per-type send counters, so callers must call it alongside
        // sendRadiusSuccess, sendRadiusFailure or sendOneRadiusChallenge if they want both.
        this.sendRadiusPacketCount.addAndGet(1);
        ifModify = true;
    }

    /**
     * 发送的Accept包数-自增
     */
    public void sendRadiusSuccess() {
        this.sendRadiusSuccessAttr.addAndGet(1);
        ifModify = true;
    }

    /**
     * 发送的Reject包数-自增
     */
    public void sendRadiusFailure() {
        this.sendRadiusFailureAttr.addAndGet(1);
        ifModify = true;
    }

    /**
     * 丢弃错误报文包数-自增
     */
    public void dropWrongPacketRetransmit() {
        // Raises the special flag, so it marks the exception report as pending rather than the
        // ordinary one.
        this.dropWrongPacketRetransmitAttr.addAndGet(1);
        ifSpecialPacketModify = true;
    }

    /**
     * 因为EapSession队列满而丢弃的报文数
     */
    public void eapSessionQueueFull() {
        this.eapSessionQueueFullAttr.addAndGet(1);
        ifSpecialPacketModify = true;
    }

    /**
     * 收到的包之前没有session
     */
    public void sendOneUnknowRadiusResponse() {
        // Incremented when a response is sent for a packet with no prior session, and reported at
        // debug level as sendUnkonwRes.
        this.sendUnkonwRadiusResponse.addAndGet(1);
        ifSpecialPacketModify = true;
    }

    /**
     * 因为Radius队列满而丢弃的包-自增
     */
    public void dropPacketByRadiusAccountQueueFull() {
        // Accounting queue drops are kept apart from packetDropQueueFull and reported as
        // DropAccQueueFull.
        this.packetDropRadiusAccountQueueFull.addAndGet(1);
        ifSpecialPacketModify = true;
    }

    /**
     * 因为队列满而丢弃的包-自增
     */
    public void dropPacketByQueueFull() {
        this.packetDropQueueFull.addAndGet(1);
        ifSpecialPacketModify = true;
    }

    /**
     * 因为校验错误丢弃的包-自增
     */
    public void dropPacketByVerifyFail() {
        this.pakcetDropVerifyFail.addAndGet(1);
        ifSpecialPacketModify = true;
    }

    /**
     * 因为Accounting校验错误丢弃的包-自增
     */
    public void dropRadiusAccountPacketByVerifyFail() {
        // Accounting verification drops are kept apart from pakcetDropVerifyFail and reported as
        // DropAccVerifyFail.
        this.pakcetDropRadiusAccountVerifyFail.addAndGet(1);
        ifSpecialPacketModify = true;
    }

    /**
     * 框架正在忙而丢弃的包-自增
     */
    public void dropBySessionProcessing() {
        this.dropByEapSessionProcessing.addAndGet(1);
        ifSpecialPacketModify = true;
    }

    /**
     * session找不到而丢弃的包-自增
     */
    public void dropBySessionNotFound() {
        this.dropBySessionNotFoundAttr.addAndGet(1);
        ifSpecialPacketModify = true;
    }

    /**
     * 重传DM数
     */
    public void reSendRadiusDmRequestCount() {
        // Reported at debug level as reSendDmReqCount, separate from the first-send count logged
        // by currentStatus.
        this.reSendRadiusDmRequestCountAttr.addAndGet(1);
        ifSpecialPacketModify = true;
    }

    /**
     * 重传COA数
     */
    public void reSendRadiusCoaRequestCount() {
        this.reSendRadiusCoaRequestCountAttr.addAndGet(1);
        ifSpecialPacketModify = true;
    }

    /**
     * 记录健康事件发送次数
     */
    public void sendAddUserReqCount() {
        // Uses the ordinary flag ifModify, so it is logged by currentStatus as addUserReqCount.
        this.addUserReqCount.addAndGet(1);
        ifModify = true;
    }

    /**
     * 记录Pap协议因为Session繁忙导致丢包的次数
     */
    public void dropByPapSessionProcessingCount() {
        // Raises the special flag like the EAP drop counters, keeping PAP busy-session drops in
        // their own counter.
        this.dropByPapSessionProcessing.addAndGet(1);
        ifSpecialPacketModify = true;
    }

    /**
     * 记录Pap协议因为Session队列满导致丢包的次数
     */
    public void papSessionQueueFullCount() {
        this.papSessionQueueFull.addAndGet(1);
        ifSpecialPacketModify = true;
    }

    /**
     * 记录统计数
     */
    public void currentStatus() {
        // Cleared before the counters are read, so a change made while they are read stays
        // pending. After this, isModify stays false until the next counter change or reset.
        ifModify = false;
        // Counters are read one at a time with no lock, so a single report can mix values from
        // before and after a concurrent increment; the time shown is the wall-clock time of
        // logging.
        LOG.info("current time = {};recvPacketCount = {};sendPacketCount = {}",
                new Date(System.currentTimeMillis()),
                this.recvRadiusPacketCount.get(),
                this.sendRadiusPacketCount.get());
        // Accept, Reject and Challenge counts are logged together so their sum can be compared
        // with sendPacketCount.
        LOG.info("sendSuccess = {};sendFail = {};sendChallenge = {}",
                this.sendRadiusSuccessAttr.get(),
                this.sendRadiusFailureAttr.get(),
                this.sendRadiusChallenge.get());
        LOG.info("recvAccReq = {};sendAccRes = {}", this.recvRadiusAccountRequest.get(),
                this.sendRadiusAccountResponse.get());
        LOG.info("recvAccStartReq = {};sendAccStartRes = {};recvAccStopReq = {};sendAccStopRes = {}",
                this.recvRadiusAccountStartRequestAttr.get(), this.sendRadiusAccountStartResponseAttr.get(),
                this.recvRadiusAccountStopRequestAttr.get(), this.sendRadiusAccountStopResponseAttr.get());
        LOG.info("sendCoaReqCount = {};recvCoaResCount = {};sendDmReqCount = {};recvDmRespCount = {}",
                this.sendRadiusCoaRequestCountAttr.get(), this.recvRadiusCoaResponseCountAttr.get(),
                this.sendRadiusDmRequestCountAttr.get(), this.recvRadiusDmResponseCountAttr.get());
        LOG.info("addUserReqCount = {}", this.addUserReqCount.get());
    }

    /**
     * 记录统计数
     */
    public void currentExceptionPacketStatus() {
        // Cleared before the counters are read, so a change made while they are read stays
        // pending. Cleared even when debug logging is disabled, so the pending change is consumed
        // without any output.
        ifSpecialPacketModify = false;
        // The check skips the counter reads and argument boxing when debug is off, since the
        // arguments would be evaluated before LOG.debug could discard them.
        if (LOG.isDebugEnabled()) {
            LOG.debug("sendUnkonwRes = {};eapSessionQueueFull = {};DropByEapSessionProcess = {}",
                    this.sendUnkonwRadiusResponse.get(), this.eapSessionQueueFullAttr.get(),
                    this.dropByEapSessionProcessing.get());
            LOG.debug("DropVerifyFail = {};DropQueueFull = {};DropAccVerifyFail = {}",
                    this.pakcetDropVerifyFail.get(), this.packetDropQueueFull.get(),
                    this.pakcetDropRadiusAccountVerifyFail.get());
            LOG.debug("DropAccQueueFull = {};reSendDmReqCount = {};reSendCoaReqCount = {}",
                    this.packetDropRadiusAccountQueueFull.get(),
                    this.reSendRadiusDmRequestCountAttr.get(), this.reSendRadiusCoaRequestCountAttr.get());
        }
    }

    /**
     * 返回是否有统计数变化
     */
    public boolean isModify() {
        // Volatile read: true from the first ordinary counter change after the last currentStatus
        // call, or after reset.
        return ifModify;
    }

    /**
     * 返回是否有一些特别的统计数变化
     */
    public boolean isSpecialPacketModify() {
        // Volatile read: true from the first special counter change or reset until
        // currentExceptionPacketStatus clears it.
        return this.ifSpecialPacketModify;
    }

    /**
     * 统计数重置
     */
    public void reset() {
        // Each set is a separate step, not one atomic reset, so an increment racing with reset may
        // land before or after its counter is zeroed and be lost or kept.
        this.recvRadiusPacketCount.set(0L);
        this.sendRadiusPacketCount.set(0L);
        this.sendRadiusSuccessAttr.set(0L);
        this.sendRadiusChallenge.set(0L);
        this.sendUnkonwRadiusResponse.set(0L);
        this.sendRadiusFailureAttr.set(0L);
        this.packetDropEapSessionFull.set(0L);
        this.eapSessionQueueFullAttr.set(0L);
        this.packetDropQueueFull.set(0L);
        this.pakcetDropVerifyFail.set(0L);
        this.dropByEapSessionProcessing.set(0L);
        this.dropBySessionNotFoundAttr.set(0L);
        this.packetDropRadiusAccountQueueFull.set(0L);
        this.pakcetDropRadiusAccountVerifyFail.set(0L);
        this.recvRadiusAccountRequest.set(0L);
        this.sendRadiusAccountResponse.set(0L);

        this.recvRadiusAccountStartRequestAttr.set(0L);
        this.sendRadiusAccountStartResponseAttr.set(0L);
        this.recvRadiusAccountStopRequestAttr.set(0L);
        this.sendRadiusAccountStopResponseAttr.set(0L);

        this.recvRadiusIpGroupRequestCountAttr.set(0L);
        this.sendRadiusIpGroupResponseCountAttr.set(0L);

        this.sendRadiusCoaRequestCountAttr.set(0L);
        this.recvRadiusCoaResponseCountAttr.set(0L);
        this.sendRadiusDmRequestCountAttr.set(0L);
        this.recvRadiusDmResponseCountAttr.set(0L);

        this.reSendRadiusDmRequestCountAttr.set(0L);
        this.reSendRadiusCoaRequestCountAttr.set(0L);

        this.addUserReqCount.set(0L);
        // Both flags are raised after the zeroing, so the next poll of either flag leads to one
        // report of the zeroed values.
        ifModify = true;
        ifSpecialPacketModify = true;
    }
}
