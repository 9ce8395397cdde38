/*
 * Periodically probes the main and standby OCSP URLs of each enabled cached OCSP configuration. It
 * records reachability in the OcspEntity connect flags that OcspHelper.ocspVerify reads before
 * sending a request. start obtains a managed scheduled pool once and schedules OcspTimeOutMonitor;
 * stop shuts the pool down and clears the field so start can create it again.
 */
package com.huawei.campus.radius.pki;

import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;
import com.huawei.campus.radius.pki.entity.OcspCfg;
import com.huawei.campus.radiusserver.spi.accountservice.pki.entity.OcspEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * OCSP超时连接判断定时器
 */
public final class OcspTimeOutSchedule {
    private static final Logger LOG = LoggerFactory.getLogger(OcspTimeOutSchedule.class);

    // http
    private static final String HTTP = "http";

    // 延迟120s
    private static final int DELAY = 120;

    // 周期300s
    private static final int PERIOD = 300;

    // HTTP连接超时时间
    private static final int TIME_OUT = 5000;

    // OcspTimeOutSchedule的实例
    private static final OcspTimeOutSchedule INSTANCE = new OcspTimeOutSchedule();

    /**
     * Null until start succeeds and again after stop; start does nothing while it is set.
     */
    private ScheduledThreadPoolExecutor executor;

    private OcspTimeOutSchedule() {

    }

    public static OcspTimeOutSchedule getInstance() {
        return INSTANCE;
    }

    /**
     * radius—ocsp定时检查服务启动
     */
    public void start() {
        LOG.info("OcspTimeOutSchedule is starting...");
        if (null == this.executor) {
            this.executor = ManagedExecutors.getInstance().getScheduledThreadPool("ac_campus",
                    "radiusAuth-OcspTimeOutThread");
            if (null == this.executor) {
                LOG.error("Get radiusAuth-OcspTimeOutThread failed!");
                return;
            }
            // The first run comes after 120 seconds, and each later run starts 300 seconds after
            // the previous one finished, so slow probes delay the next run instead of overlapping
            // it.
            this.executor.scheduleWithFixedDelay(new OcspTimeOutMonitor(), DELAY, PERIOD, TimeUnit.SECONDS);
            LOG.info("Get radiusAuth-OcspTimeOutThread successfully!");
        }
    }

    /**
     * OCSP超时监控类
     */
    class OcspTimeOutMonitor implements Runnable {
        @Override
        public void run() {
            if (CollectionUtil.isCollectionEmpty(OcspCfgUtil.getOcspCfgLocalCache().asMap().entrySet())) {
                LOG.debug("no ocsps, pass");
                return;
            }
            for (Map.Entry<String, OcspCfg> entry : OcspCfgUtil.getOcspCfgLocalCache().asMap().entrySet()) {
                OcspEntity ocsp = entry.getValue().getOcspEntity();
                // A missing or disabled entity is left untouched, so its connect flags keep their
                // last values.
                if (null != ocsp && ocsp.isEnableOCSP()) {
                    if (checkUrlTimeOut(ocsp.getMainUrl())) {
                        ocsp.setMainConnect(false);
                        LOG.error("main ocsp timeout...");
                    } else {
                        ocsp.setMainConnect(true);
                        LOG.info("main ocsp not timeout...");
                    }

                    if (checkUrlTimeOut(ocsp.getStandbyUrl())) {
                        ocsp.setStandByConnect(false);
                        LOG.error("standby ocsp timeout...");
                    } else {
                        ocsp.setStandByConnect(true);
                        LOG.info("standby ocsp not timeout...");
                    }
                } else {
                    LOG.error("main ocsp and standby ocsp not timeout...");
                    continue;
                }
            }
        }
    }

    /**
     * radius—ocsp定时检查服务停止
     */
    public void stop() {
        if (this.executor != null) {
            this.executor.shutdown();
            this.executor = null;
        }

        LOG.info("Stoping OcspTimeOutSchedule completed.");
    }

    /**
     * Returns true, meaning timed out, for a blank URL or a connect or read timeout of 5000 ms
     * each. A non-http scheme such as https, any HTTP response code, or any other IOException,
     * including a malformed URL, returns false, so that server is marked reachable.
     */
    private boolean checkUrlTimeOut(String ocspUrl) {
        if (StringUtil.isTrimStrEmpty(ocspUrl)) {
            return true;
        }
        HttpURLConnection con = null;
        try {
            URL url = new URL(ocspUrl);

            String protocol = url.getProtocol();
            if (protocol.equals(HTTP)) {
                con = (HttpURLConnection) url.openConnection();
                con.setConnectTimeout(TIME_OUT);
                con.setReadTimeout(TIME_OUT);
                // 此处为观察OCSP响应码，判断是否解析异常
                con.getResponseCode();
            }
        } catch (SocketTimeoutException e) {
            LOG.error("", e);
            return true;
        } catch (IOException e) {
            LOG.error("[Error!]--");
            return false;
        } finally {
            if (con != null) {
                // Releases the connection whether the probe returned a code or threw.
                con.disconnect();
            }
        }
        return false;
    }
}
