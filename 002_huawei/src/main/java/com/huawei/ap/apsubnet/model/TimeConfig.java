/*
 * Represents a DHCP server lease time that is either unlimited or a span of days, hours and
 * minutes. The constructor reads which case the generated TimeCfg holds and fills the fields from
 * it. convertToTime builds the matching case back. Two generated types share the simple name
 * LeaseTimeCfg: the imported choice case and the inner container it wraps. Because of this, one of
 * each is written fully qualified.
 */
package com.huawei.ap.apsubnet.model;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apsubnet.rev190918.apsubnet.business.network.cfg.dhcp.cfg.DhcpServerLeaseCfg;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apsubnet.rev190918.apsubnet.business.network.cfg.dhcp.cfg.dhcp.server.lease.cfg.TimeCfg;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apsubnet.rev190918.apsubnet.business.network.cfg.dhcp.cfg.dhcp.server.lease.cfg.time.cfg.LeaseTimeCfg;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apsubnet.rev190918.apsubnet.business.network.cfg.dhcp.cfg.dhcp.server.lease.cfg.time.cfg.UnlimitedCfgBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apsubnet.rev190918.apsubnet.business.network.cfg.dhcp.cfg.dhcp.server.lease.cfg.time.cfg.lease.time.cfg.LeaseTimeCfgBuilder;

@Data
@EqualsAndHashCode
public class TimeConfig {
    private Boolean unlimit;

    private Integer minute;

    private Integer hour;

    private Integer day;

    public TimeConfig() {
    }

    /**
     * A null argument leaves all four fields null. convertToTime then cannot be called until
     * unlimit is set, because it unboxes that flag.
     */
    public TimeConfig(DhcpServerLeaseCfg dhcpServerLease) {
        if (null != dhcpServerLease) {
            TimeCfg time = dhcpServerLease.getTimeCfg();
            // Any value that is not the lease case counts as unlimited, including a null TimeCfg.
            if (time instanceof LeaseTimeCfg) {
                org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apsubnet.rev190918.apsubnet.business.network.cfg.dhcp.cfg.dhcp.server.lease.cfg.time.cfg.lease.time.cfg.LeaseTimeCfg lease
                    = ((LeaseTimeCfg)time).getLeaseTimeCfg();
                unlimit = false;
                day = lease.getDay();
                // Hour and minute are stored by the generated model as a narrower number type and
                // are widened to Integer here. convertToTime narrows them back with shortValue.
                hour = Integer.valueOf(lease.getHour().intValue());
                minute = Integer.valueOf(lease.getMinute().intValue());
            } else {
                unlimit = true;
                // Zeroing the span lets toLogString print "0d0h0m" for an unlimited lease.
                day = 0;
                hour = 0;
                minute = 0;
            }
        }
    }

    public TimeCfg convertToTime() {
        // Only the flag decides the case. For an unlimited lease, day, hour and minute are
        // ignored, and hour and minute may be null.
        if (unlimit) {
            return new UnlimitedCfgBuilder()
                .setUnlimitedCfg(true)
                .build();
        } else {
            LeaseTimeCfgBuilder leaseTimeBuilder = new LeaseTimeCfgBuilder();
            leaseTimeBuilder.setDay(day);
            // Hour and minute must be non-null here, since shortValue is called on them directly.
            leaseTimeBuilder.setHour(hour.shortValue());
            leaseTimeBuilder.setMinute(minute.shortValue());
            // The inner container is built first and then wrapped in the choice-case builder,
            // which sits one package up.
            org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apsubnet.rev190918.apsubnet.business.network.cfg.dhcp.cfg.dhcp.server.lease.cfg.time.cfg.LeaseTimeCfgBuilder lease
                = new org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apsubnet.rev190918.apsubnet.business.network.cfg.dhcp.cfg.dhcp.server.lease.cfg.time.cfg.LeaseTimeCfgBuilder();
            return lease.setLeaseTimeCfg(leaseTimeBuilder.build()).build();
        }
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("");
        sb.append("{day=").append(day).append(", hour=").append(hour)
            .append(", minute=").append(minute).append('}');
        return sb.toString();
    }

    /**
     * Missing parts print as 0. For example, day 2, hour null and minute 30 give "2d0h30m",
     * whereas toString would print "hour=null".
     */
    public String toLogString() {
        return (day == null ? "0" : day) + "d"
            + (hour == null ? 0 : hour) + "h"
            + (minute == null ? 0 : minute) + "m";
    }
}
