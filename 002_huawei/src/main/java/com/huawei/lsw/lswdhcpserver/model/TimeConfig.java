/*
 * Represents a DHCP lease duration as either unlimited or a day, hour and minute triple, and
 * converts between that flat form and the generated TimeCfg choice. The constructor reads a
 * DhcpServerLeaseCfg and picks the case by the runtime type of its TimeCfg. convertToTime goes the
 * other way, building an UnlimitedCfg or nesting the inner LeaseTimeCfg container inside its
 * choice-case wrapper. Hour and minute are widened to Integer on read and narrowed back to short
 * on write.
 */
package com.huawei.lsw.lswdhcpserver.model;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.dhcp.server.cfg.dhcp.cfg.DhcpServerLeaseCfg;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.dhcp.server.cfg.dhcp.cfg.dhcp.server.lease.cfg.TimeCfg;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.dhcp.server.cfg.dhcp.cfg.dhcp.server.lease.cfg.time.cfg.LeaseTimeCfg;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.dhcp.server.cfg.dhcp.cfg.dhcp.server.lease.cfg.time.cfg.UnlimitedCfgBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.dhcp.server.cfg.dhcp.cfg.dhcp.server.lease.cfg.time.cfg.lease.time.cfg.LeaseTimeCfgBuilder;

public class TimeConfig {
    /**
     * Selects the branch taken in convertToTime; when true, day, hour and minute are not read
     * there.
     */
    private Boolean unlimit;
    private Integer minute;
    private Integer hour;
    private Integer day;

    public TimeConfig() {
    }

    /**
     * A null argument leaves every field null.
     */
    public TimeConfig(DhcpServerLeaseCfg dhcpServerLease) {
        if (null != dhcpServerLease) {
            TimeCfg time = dhcpServerLease.getTimeCfg();
            // Any TimeCfg that is not the LeaseTimeCfg case, including a null one (instanceof is
            // false for null), is treated as unlimited.
            if (time instanceof LeaseTimeCfg) {
                // Two generated types share the simple name LeaseTimeCfg: the imported choice case
                // and this inner container holding day, hour and minute, so the inner one has to
                // be written fully qualified.
                org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig
                        .lswdhcpserver.rev180523.lsw.dhcp.server.business.dhcp.server.cfg.dhcp.cfg.dhcp.server.lease.cfg
                        .time.cfg.lease.time.cfg.LeaseTimeCfg lease = ((LeaseTimeCfg) time).getLeaseTimeCfg();
                this.unlimit = false;
                this.day = lease.getDay();
                this.hour = lease.getHour().intValue();
                this.minute = lease.getMinute().intValue();
            } else {
                // Unlimited leases store zeros rather than null, so toString still prints numbers
                // for them.
                this.unlimit = true;
                this.day = 0;
                this.hour = 0;
                this.minute = 0;
            }
        }
    }

    /**
     * 租期配置转换为TimeCfg
     *
     * @return TimeCfg
     */
    public TimeCfg convertToTime() {
        if (unlimit) {
            return new UnlimitedCfgBuilder().setUnlimitedCfg(Boolean.TRUE).build();
        } else {
            LeaseTimeCfgBuilder leaseTimeBuilder = new LeaseTimeCfgBuilder();
            leaseTimeBuilder.setDay(day);
            // The generated builder takes hour and minute as short, so the Integer fields are
            // narrowed here.
            leaseTimeBuilder.setHour(hour.shortValue());
            leaseTimeBuilder.setMinute(minute.shortValue());
            // This is the choice-case builder; it wraps the inner container built just above,
            // mirroring the unwrapping done in the constructor.
            org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig
                    .lswdhcpserver.rev180523.lsw.dhcp.server.business.dhcp.server.cfg.dhcp.cfg.dhcp.server.lease.cfg.time
                    .cfg.LeaseTimeCfgBuilder lease = new
                    org.opendaylight.yang.gen.v1.com.huawei.campus.acm
                            .deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.dhcp.server.cfg.dhcp.cfg.dhcp
                            .server.lease.cfg.time.cfg.LeaseTimeCfgBuilder();
            return lease.setLeaseTimeCfg(leaseTimeBuilder.build())
                    .build();
        }
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        // Prints only the duration, not the unlimit flag, so an unlimited lease built by the
        // constructor reads as {day=0, hour=0, minute=0}.
        sb.append("{day=").append(day).append(", hour=").append(hour)
                .append(", minute=").append(minute).append('}');
        return sb.toString();
    }


    public Boolean getUnlimit() {
        return unlimit;
    }

    public Integer getMinute() {
        return minute;
    }

    public Integer getHour() {
        return hour;
    }

    public Integer getDay() {
        return day;
    }

    public void setUnlimit(Boolean unlimit) {
        this.unlimit = unlimit;
    }

    public void setMinute(Integer minute) {
        this.minute = minute;
    }

    public void setHour(Integer hour) {
        this.hour = hour;
    }

    public void setDay(Integer day) {
        this.day = day;
    }
}
