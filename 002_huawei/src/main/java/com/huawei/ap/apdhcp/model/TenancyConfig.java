/*
 * Holds a DHCP lease duration as separate day, hour and minute values and converts it to and from
 * the generated DhcpLeaseCfg model. The model side has two time cases: a lease-time case with
 * day/hour/minute, and an unlimited case. Reading a model copies the lease-time values and turns
 * any other case into all zeros. Writing back maps all zeros to the unlimited case, so an
 * unlimited lease survives a read-then-write round trip. The validator checks the ranges before
 * conversion and fills in a default of one day when no lease is given.
 */
package com.huawei.ap.apdhcp.model;

import com.huawei.campus.cfgservice.util.commontool.ConfigPackgeUtil;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apdhcp.rev160217.apdhcp.business.DhcpLeaseCfg;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apdhcp.rev160217.apdhcp.business.DhcpLeaseCfgBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apdhcp.rev160217.apdhcp.business.dhcp.lease.cfg.TimeCfg;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apdhcp.rev160217.apdhcp.business.dhcp.lease.cfg.time.cfg.LeaseTimeCfg;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apdhcp.rev160217.apdhcp.business.dhcp.lease.cfg.time.cfg.UnlimitedCfgBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apdhcp.rev160217.apdhcp.business.dhcp.lease.cfg.time.cfg.lease.time.cfg.LeaseTimeCfgBuilder;

/**
 * 租期设置
 */
@SuppressWarnings("all")
public class TenancyConfig {
    /**
     * Lease days. Null until set, and left null when the model constructor receives a null config.
     */
    private Integer day;

    private Integer hour;

    private Integer minute;

    /**
     * 空构造函数
     */
    public TenancyConfig() {
    }

    /**
     * 租期设置构造函数
     *
     * @param dhcpLeaseCfg 租期设置
     */
    public TenancyConfig(DhcpLeaseCfg dhcpLeaseCfg) {
        // A null config leaves all three fields null, which convertToLogDetail then reports as
        // empty strings.
        if (null != dhcpLeaseCfg) {
            TimeCfg time = dhcpLeaseCfg.getTimeCfg();
            // Only the lease-time case carries day/hour/minute. The unlimited case, or any other
            // time value, falls through to the all-zero branch below.
            if (time instanceof LeaseTimeCfg) {
                LeaseTimeCfg lease = (LeaseTimeCfg) time;

                // The case object wraps an inner container of the same simple name from a deeper
                // package, which holds the actual day, hour and minute.
                org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apdhcp.rev160217.apdhcp.business
                        .dhcp.lease.cfg.time.cfg.lease.time.cfg.LeaseTimeCfg leaseTimeCfg = lease.getLeaseTimeCfg();
                this.day = leaseTimeCfg.getDay();
                this.hour = leaseTimeCfg.getHour();
                this.minute = leaseTimeCfg.getMinute();
            } else {
                // Zeros are how an unlimited lease is represented here;
                // covertToDhcpLeaseCfgBuilder turns all zeros back into the unlimited case.
                this.day = 0;
                this.hour = 0;
                this.minute = 0;
            }
        }
    }

    /**
     * 租期设置构造函数
     *
     * @param day    day
     * @param hour   hour
     * @param minute minute
     */
    public TenancyConfig(int day, int hour, int minute) {
        this.day = day;
        this.hour = hour;
        this.minute = minute;
    }

    /**
     * 转换租期设置
     *
     * @return 租期设置
     */
    public DhcpLeaseCfgBuilder covertToDhcpLeaseCfgBuilder() {
        DhcpLeaseCfgBuilder dhcpLeaseCfgBuilder = new DhcpLeaseCfgBuilder();
        TimeCfg timeCfg = null;
        // The unlimited case is chosen only when comparedInteger matches each of day, hour and
        // minute against 0. A value such as 0 days, 0 hours, 30 minutes goes to the lease-time
        // branch instead.
        if (ConfigPackgeUtil.comparedInteger(this.day, 0) && ConfigPackgeUtil.comparedInteger(this.hour, 0)
                && ConfigPackgeUtil.comparedInteger(this.minute, 0)) {
            timeCfg = new UnlimitedCfgBuilder().setUnlimitedCfg(true).build();
        } else {
            LeaseTimeCfgBuilder leaseTimeBuilder = new LeaseTimeCfgBuilder();
            leaseTimeBuilder.setDay(this.day);
            leaseTimeBuilder.setHour(this.hour);
            leaseTimeBuilder.setMinute(this.minute);

            // This is the outer case builder, distinct from the imported inner-container builder
            // of the same name. It wraps the built day/hour/minute container so that it can be set
            // as the TimeCfg.
            org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apdhcp.rev160217.apdhcp.business
                    .dhcp.lease.cfg.time.cfg.LeaseTimeCfgBuilder lease =
                    new org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apdhcp.rev160217.apdhcp.business
                            .dhcp.lease.cfg.time.cfg.LeaseTimeCfgBuilder();
            lease.setLeaseTimeCfg(leaseTimeBuilder.build());
            timeCfg = lease.build();
        }

        dhcpLeaseCfgBuilder.setTimeCfg(timeCfg);
        return dhcpLeaseCfgBuilder;
    }

    /**
     * 数据增加租期设置详细日志
     *
     * @return 租期设置详细日志
     */
    public String[] convertToLogDetail() {
        // Fixed order for the log parameters: index 0 is day, 1 is hour, 2 is minute; a null field
        // becomes an empty string rather than "null".
        String[] params = new String[3];

        int index = 0;
        params[index] = null == this.day ? "" : this.day.toString();
        index++;
        params[index] = null == this.hour ? "" : this.hour.toString();
        index++;
        params[index] = null == this.minute ? "" : this.minute.toString();
        return params;
    }

    /**
     * 获取天
     *
     * @return 天
     */
    public Integer getDay() {
        return day;
    }

    /**
     * set day
     *
     * @param day day数值
     */
    public void setDay(Integer day) {
        this.day = day;
    }

    /**
     * get函数
     *
     * @return 小时
     */
    public Integer getHour() {
        return hour;
    }

    /**
     * 小时设置
     *
     * @param hour hour数值
     */
    public void setHour(Integer hour) {
        this.hour = hour;
    }

    /**
     * get函数
     *
     * @return 分钟
     */
    public Integer getMinute() {
        return minute;
    }

    /**
     * 分钟设置
     *
     * @param minute minute值
     */
    public void setMinute(Integer minute) {
        this.minute = minute;
    }
}
