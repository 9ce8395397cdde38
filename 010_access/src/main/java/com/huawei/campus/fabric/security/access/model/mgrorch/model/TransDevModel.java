/*
 * Serializable @Data bean describing an intermediate device by ID, with its up and down port names
 * and its upstream and downstream neighbours.
 */
package com.huawei.campus.fabric.security.access.model.mgrorch.model;

import java.io.Serializable;

import lombok.Data;

/**
 * 中间设备信息
 *
 **/
@Data
public class TransDevModel implements Serializable {
    private static final long serialVersionUID = -3008203246537815179L;

    private String transDevId;

    private String transDevUpPortName;

    private String transDevDownPortName;

    private String upStreamDev;

    private String downStreamDev;
}
