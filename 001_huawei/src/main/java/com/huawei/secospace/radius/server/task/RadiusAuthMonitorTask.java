/*
 * Watches a running RADIUS authentication future and answers the NAS with an Access-Reject when
 * that work does not finish properly. run waits up to TIME_OUT seconds. An interrupt, a timeout,
 * or a failure whose message lacks the business-reject code leads to a reject built on the same
 * request and sent over the Netty auth channel, and the failure and sent-packet counters are
 * bumped.
 */
package com.huawei.secospace.radius.server.task;

import com.huawei.campus.radius.netty.response.RadiusNettyResponse;
import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.campuscontroller.request.RequestBaseUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.secospace.radius.common.RadiusStat;

import io.netty.buffer.Unpooled;
import io.netty.channel.socket.DatagramPacket;

import java.security.InvalidKeyException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RadiusAuthMonitorTask implements Runnable {
    private static final Logger log = LoggerFactory.getLogger(RadiusAuthMonitorTask.class);

    private static final long TIME_OUT = 10L;

    private final Future<Object> monitor;

    private final RadiusRequest request;

    public RadiusAuthMonitorTask(Future<Object> monitor, RadiusRequest request) {
        this.monitor = monitor;
        this.request = request;
    }

    @Override
    public void run() {
        if (!monitorTask()) {
            sendRadiusProcessTimeOutResponsePacket();
        }
    }

    /**
     * Returns true when the future completes within 10 seconds. It also returns true when the
     * failure message contains the business-reject code, because no timeout reply is sent in that
     * case. Every other failure returns false.
     */
    private boolean monitorTask() {
        try {
            monitor.get(TIME_OUT, TimeUnit.SECONDS);
            return true;
        } catch (InterruptedException | ExecutionException e) {
            if (!StringUtil.isStringEmpty(e.getMessage()) && e.getMessage().contains("publicinfocode.internal.err.0x00c80018")) {
                log.debug("it is business reject");
                return true;
            }
            log.error("Radius Auth Task Failed.", e);
            return false;
        } catch (TimeoutException e) {
            log.error("RadiusAuthTask stopped, time out.");
            return false;
        }
    }

    /**
     * Sets code 3, rebuilds the response bytes, and sends them to the request's remote address.
     */
    private void sendRadiusProcessTimeOutResponsePacket() {
        try {
            // Access-Reject
            request.setResponseCode((byte) 3);
            RequestBaseUtil.buildRadiusResponse(request);

            // A null byte array means the build produced nothing, so no packet is sent and the
            // stats are left unchanged.
            if (null != request.getSendByte()) {
                RadiusNettyResponse.sendAuthResponse(
                        new DatagramPacket(Unpooled.copiedBuffer(request.getSendByte()), request.getRemoteAddress()));
                RadiusStat.getInstance().sendRadiusFailure();
                RadiusStat.getInstance().sendOneRadiusPacket();
            } else {
                log.error("request getSendByte return value is null.");
            }
        } catch (InvalidKeyException e) {
            log.error("send response failed.");
        }
    }
}
