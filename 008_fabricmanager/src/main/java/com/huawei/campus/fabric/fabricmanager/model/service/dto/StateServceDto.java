package com.huawei.campus.fabric.fabricmanager.model.service.dto;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 业务配置分发状态信息 <br>
 */
@Data
@ToString
@EqualsAndHashCode(callSuper = false)
public class StateServceDto {

    /**
     * 服务实例id
     */
    private String servceId;

    /**
     * fabricId
     */
    private String fabricId;

    /**
     * 服务实例名称
     */
    private String servceName;

    /**
     * 服务实例类型
     */
    private String servceType;

    /**
     * Fabric名称
     */
    private String fabricName;

    /**
     * 最近一次操作的执行时间
     */
    private String date;

    /**
     * 服务实例最近一次配置状态
     */
    private int state;
}
