/*
 * Holds the real-time accounting interval and enable flag and maps them to and from the generated
 * RealtimeAccount type.
 */
package com.huawei.fw.fwsecureath.model;

import lombok.Getter;
import lombok.Setter;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwsecureauth.rev171121.radius.content.radius.RealtimeAccount;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwsecureauth.rev171121.radius.content.radius.RealtimeAccountBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Setter
@Getter
public class RealTime {

    private static final Logger LOGGER = LoggerFactory.getLogger(RealTime.class);

    /**
     * These are primitive fields, so the no-argument constructor leaves the interval at 0 and the
     * flag false.
     */
    private int realTimeInterval;

    private boolean realTimeEnable;

    public RealTime(RealtimeAccount realtimeAccount) {
        this.realTimeInterval= realtimeAccount.getRealtimeInterval();
        this.realTimeEnable = realtimeAccount.isRealtimeEnable();
    }

    public RealTime(){
        LOGGER.debug("do nothing");
    }

    /**
     * A new builder is made on each call, and both values are always set, including 0 and false.
     */
    public RealtimeAccountBuilder convertToRealTimeBuilder() {
        RealtimeAccountBuilder realtimeAccountBuilder = new RealtimeAccountBuilder();
        realtimeAccountBuilder.setRealtimeInterval(realTimeInterval);
        realtimeAccountBuilder.setRealtimeEnable(realTimeEnable);
        return realtimeAccountBuilder;
    }

    @Override
    public String toString() {
        return "RealTime(" + "realTimeInterval=" + getRealTimeInterval() + ", " + "realTimeEnable=" + isRealTimeEnable() + ")";
    }
}
