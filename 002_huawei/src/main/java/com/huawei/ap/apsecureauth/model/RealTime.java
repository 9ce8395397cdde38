package com.huawei.ap.apsecureauth.model;

import lombok.Getter;
import lombok.ToString;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.radius.content.radius.RealtimeAccount;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.radius.content.radius.RealtimeAccountBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Realtime account 更新信息.
 *
 */
@Getter
@ToString
public class RealTime {
    /**
     * Logger logger.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(RealTime.class);

    /**
     * Real time interval.
     */
    private int realTimeInterval;

    /**
     * Real time enable.
     */
    private boolean realTimeEnable;

    /**
     * Real Time.
     *
     * @param realtimeAccount Realtime交互信息
     */
    public RealTime(RealtimeAccount realtimeAccount) {
        // The argument is dereferenced without a null check; RadiusContent calls this only with a
        // non-null account. If a getter returns a boxed null, unboxing into the primitive fields
        // throws.
        this.realTimeInterval = realtimeAccount.getRealtimeInterval();
        this.realTimeEnable = realtimeAccount.isRealtimeEnable();
    }

    /**
     * Real Time.
     */
    public RealTime() {
        // A no-arg instance has interval 0 and realtime disabled.
        LOGGER.debug("do nothing");
    }

    /**
     * RealTime对接.
     *
     * @return RealtimeAccountBuilder
     */
    public RealtimeAccountBuilder convertToRealTimeBuilder() {
        // The primitive fields mean the built account always carries both leaves. An unset value
        // cannot be told apart from 0 or false.
        final RealtimeAccountBuilder realtimeAccountBuilder = new RealtimeAccountBuilder();
        realtimeAccountBuilder.setRealtimeInterval(realTimeInterval);
        realtimeAccountBuilder.setRealtimeEnable(realTimeEnable);
        return realtimeAccountBuilder;
    }

    /**
     * 设置Real time interval.
     *
     * @param realTimeInterval Real time interval
     */
    public void setRealTimeInterval(int realTimeInterval) {
        this.realTimeInterval = realTimeInterval;
    }

    /**
     * 设置Real time enable.
     *
     * @param realTimeEnable Real time enable
     */
    public void setRealTimeEnable(boolean realTimeEnable) {
        this.realTimeEnable = realTimeEnable;
    }
}
