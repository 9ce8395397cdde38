/*
 * Holds a DHCP address pool lease time as days, hours and minutes, or as unlimited, and converts
 * it to and from the generated TimeCfg choice. The constructor picks the lease-time case or the
 * unlimited case, and convertToTime rebuilds the matching case. Hours and minutes are held as
 * Integer here but are short values in the model, so each direction converts them. Lombok @Data
 * adds equals, hashCode and toString; the explicit accessors are kept because Lombok does not
 * generate accessors that already exist.
 */
package com.huawei.ar.arnetwork.model;

import lombok.Data;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.network.dhcp.cfg.DhcpServerLeaseCfg;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.network.dhcp.cfg.dhcp.server.lease.cfg.TimeCfg;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.network.dhcp.cfg.dhcp.server.lease.cfg.time.cfg.LeaseTimeCfg;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.network.dhcp.cfg.dhcp.server.lease.cfg.time.cfg.UnlimitedCfgBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.network.dhcp.cfg.dhcp.server.lease.cfg.time.cfg.lease.time.cfg.LeaseTimeCfgBuilder;

/**
 * 地址池租约时间.<br/>
 */
@Data
public class TimeConfig {
    /**
     * Converted with shortValue on the way out to the model.
     */
    private Integer hour;

    private Integer day;

    /**
     * convertToTime unboxes this value, so it must be set before that call.
     */
    private Boolean unlimit;

    private Integer minute;

    /**
     * 构造函数
     */
    public TimeConfig() {
    }

    /**
     * 构造函数
     *
     * @param dhcpServerLease 路由器配置地址中租约对象
     */
    public TimeConfig(DhcpServerLeaseCfg dhcpServerLease) {
        // A null lease leaves all four fields null.
        if (null != dhcpServerLease) {
            TimeCfg timeCfg = dhcpServerLease.getTimeCfg();
            // TimeCfg is a choice. Only the LeaseTimeCfg case carries day, hour and minute; any
            // other case is treated as unlimited.
            if (timeCfg instanceof LeaseTimeCfg) {
                // Fully qualified because the inner container shares the simple name LeaseTimeCfg
                // with the choice case being tested.
                org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.network.dhcp.cfg.dhcp.server.lease.cfg.time.cfg.lease.time.cfg.LeaseTimeCfg leaseTimeCfg = ((LeaseTimeCfg) timeCfg).getLeaseTimeCfg();
                this.unlimit = false;
                this.day = leaseTimeCfg.getDay();
                // Hours and minutes are short in the model and are widened to Integer here.
                this.hour = leaseTimeCfg.getHour().intValue();
                this.minute = leaseTimeCfg.getMinute().intValue();
            } else {
                // Zeros are stored so the numeric fields are non-null even when the lease is
                // unlimited.
                this.unlimit = true;
                this.day = 0;
                this.hour = 0;
                this.minute = 0;
            }
        }
    }

    /**
     * 地址池使用时间转换为地址池接口时间
     *
     * @return TimeCfg 租约时间
     */
    public TimeCfg convertToTime() {
        // When unlimited, the day, hour and minute fields are ignored.
        if (this.unlimit) {
            return new UnlimitedCfgBuilder().setUnlimitedCfg(true).build();
        }
        LeaseTimeCfgBuilder leaseTimeBuilder = new LeaseTimeCfgBuilder();
        leaseTimeBuilder.setDay(this.day);
        // Narrowing to short keeps only the low 16 bits. For example, 40000 becomes -25536, so
        // values must stay within the short range.
        leaseTimeBuilder.setHour(this.hour.shortValue());
        leaseTimeBuilder.setMinute(this.minute.shortValue());
        // The outer builder is for the choice case, with the same simple name as the inner builder
        // imported above. It wraps the inner lease time container.
        org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.network.dhcp.cfg.dhcp.server.lease.cfg.time.cfg.LeaseTimeCfgBuilder leaseBuilder = new org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.network.dhcp.cfg.dhcp.server.lease.cfg.time.cfg.LeaseTimeCfgBuilder();
        return leaseBuilder.setLeaseTimeCfg(leaseTimeBuilder.build()).build();
    }

    /**
     * 获取地址池使用时间[时]
     *
     * @return hour 地址池使用时间[时]
     */
    public Integer getHour() {
        return hour;
    }

    /**
     * 获取地址池使用时间[天]
     *
     * @return day 地址池使用时间[天]
     */
    public Integer getDay() {
        return day;
    }

    /**
     * 获取地址池使用时间[无限制]
     *
     * @return unlimit 地址池使用时间[无限制]
     */
    public Boolean getUnlimit() {
        return unlimit;
    }

    /**
     * 获取地址池使用时间[分钟]
     *
     * @return minute 地址池使用时间[分]
     */
    public Integer getMinute() {
        return minute;
    }

    /**
     * 设置地址池使用时间[时]
     *
     * @param hour 地址池使用时间[时]
     */
    public void setHour(Integer hour) {
        this.hour = hour;
    }

    /**
     * 设置地址池使用时间[天]
     *
     * @param day 地址池使用时间[天]
     */
    public void setDay(Integer day) {
        this.day = day;
    }

    /**
     * 设置地址池使用时间[无限制]
     *
     * @param unlimit 地址池使用时间[无限制]
     */
    public void setUnlimit(Boolean unlimit) {
        this.unlimit = unlimit;
    }

    /**
     * 设置地址池使用时间[分钟]
     *
     * @param minute 地址池使用时间[分钟]
     */
    public void setMinute(Integer minute) {
        this.minute = minute;
    }
}
