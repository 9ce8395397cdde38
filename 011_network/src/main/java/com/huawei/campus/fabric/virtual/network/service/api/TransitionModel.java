/*
 * Serializable triple; @AllArgsConstructor takes arguments in field order: gid, serviceId,
 * vrfName.
 */
package com.huawei.campus.fabric.virtual.network.service.api;

import lombok.AllArgsConstructor;
import lombok.Data;

import java.io.Serializable;

/**
 * 转换Model
 *
 */
@Data
@AllArgsConstructor
public class TransitionModel implements Serializable {
    /**
     * Reordering fields changes the generated constructor's parameter order.
     */
    private static final long serialVersionUID = 1L;
    /**
     * gid
     */
    private String gid;

    /**
     * serviceId
     */
    private String serviceId;

    /**
     * vrfName
     */
    private String vrfName;
}
