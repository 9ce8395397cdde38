/*
 * Holds a DHCP server lease time as day, hour and minute values plus an unlimited flag, and
 * converts between that form and the generated lease configuration types. The constructor reads a
 * DhcpServerLeaseCfg: a LeaseTimeCfg case fills in the numbers and clears the flag, and any other
 * case sets the flag and zeroes the numbers. convertToTime builds the reverse, and toLogString
 * renders the values for logging.
 */
package com.huawei.fw.fwnetwork.model;

import lombok.Data;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.fwnetwork.business.fwnetwork.dhcp.cfg.DhcpServerLeaseCfg;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.fwnetwork.business.fwnetwork.dhcp.cfg.dhcp.server.lease.cfg.TimeCfg;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.fwnetwork.business.fwnetwork.dhcp.cfg.dhcp.server.lease.cfg.time.cfg.LeaseTimeCfg;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.fwnetwork.business.fwnetwork.dhcp.cfg.dhcp.server.lease.cfg.time.cfg.UnlimitedCfgBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.fwnetwork.business.fwnetwork.dhcp.cfg.dhcp.server.lease.cfg.time.cfg.lease.time.cfg.LeaseTimeCfgBuilder;

@Data
public class TimeConfig {
    /**
     * Stays null until set or read from a non-null lease config; convertToTime unboxes it, so it
     * must be set before that call.
     */
    private Boolean unlimit;
    private Integer day;
    private Integer minute;
    private Integer hour;

    public TimeConfig() {
    }

    /**
     * A null argument leaves every field null.
     */
    public TimeConfig(DhcpServerLeaseCfg dhcpServerLease) {
        if (null != dhcpServerLease) {
            TimeCfg time = dhcpServerLease.getTimeCfg();
            if (time instanceof LeaseTimeCfg) {
                // the case type and its inner container share the simple name LeaseTimeCfg
                org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.fwnetwork.business.fwnetwork.dhcp.cfg.dhcp.server.lease.cfg.time.cfg.lease.time.cfg.LeaseTimeCfg lease = ((LeaseTimeCfg) time)
                        .getLeaseTimeCfg();
                // Minute and hour are unboxed to int through intValue, while day is assigned as
                // returned.
                this.minute = lease.getMinute().intValue();
                this.unlimit = false;
                this.day = lease.getDay();
                this.hour = lease.getHour().intValue();
            } else {
                this.minute = 0;
                this.unlimit = true;
                this.day = 0;
                this.hour = 0;
            }
        }
    }

    public TimeCfg convertToTime() {
        if (unlimit) {
            return new UnlimitedCfgBuilder().setUnlimitedCfg(true).build();
        }

        LeaseTimeCfgBuilder leaseTimeBuilder = new LeaseTimeCfgBuilder();
        // Values outside the short range wrap when narrowed, so 40000 becomes -25536.
        leaseTimeBuilder.setMinute(minute.shortValue());
        leaseTimeBuilder.setDay(day);
        leaseTimeBuilder.setHour(hour.shortValue());
        // The inner container is built first, then wrapped in the case builder of the same simple
        // name from the outer package.
        org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.fwnetwork.business.fwnetwork.dhcp.cfg.dhcp.server.lease.cfg.time.cfg.LeaseTimeCfgBuilder lease = new org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.fwnetwork.business.fwnetwork.dhcp.cfg.dhcp.server.lease.cfg.time.cfg.LeaseTimeCfgBuilder();
        return lease.setLeaseTimeCfg(leaseTimeBuilder.build()).build();
    }

    public String toLogString() {
        // A null day prints as "0" and a null hour or minute as 0, so day 1, hour 2 and minute 30
        // give "1d2h30m".
        return (day == null ? "0" : day) + "d" + (hour == null ? 0 : hour) + "h" + (minute == null ? 0 : minute) + "m";
    }
}
