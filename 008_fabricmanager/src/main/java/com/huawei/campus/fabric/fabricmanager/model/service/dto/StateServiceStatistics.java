/*
 * Copies the five per-device configuration counts out of a southbound statistics result into
 * fields that Lombok exposes through accessors, equals/hashCode and toString. The no-argument
 * constructor leaves every count null.
 */
package com.huawei.campus.fabric.fabricmanager.model.service.dto;

import com.huawei.campus.southboundservice.nestatus.client.model.ConfigStateStatisticsRet;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * 服务实例中的配置状态统计<br>
 */
@Data
@ToString
@EqualsAndHashCode(callSuper = false)
@NoArgsConstructor
public class StateServiceStatistics {
    /**
     * 配置下发成功设备总数目
     */
    private Integer success;

    /**
     * 配置下发失败设备总数目
     */
    private Integer failure;

    /**
     * 设备上配置已生效设备总数目
     */
    private Integer precnfg;

    /**
     * 配置正在下发设备总数目
     */
    private Integer sending;

    /**
     * 配置下发时发生alarm设备总数目
     */
    private Integer alarm;

    /**
     * 构造函数<br>
     * 
     * @param qryRet
     *            服务实例配置统计数据原查询结果
     */
    public StateServiceStatistics(ConfigStateStatisticsRet qryRet) {
        // qryRet must not be null: this first call dereferences it, so a null argument throws
        // NullPointerException before any field is set.
        this.success = qryRet.getSuccessNum();
        this.failure = qryRet.getFailureNum();
        this.precnfg = qryRet.getPrecnfgNum();
        this.sending = qryRet.getSendingNum();
        this.alarm = qryRet.getAlarmNum();
    }
}
