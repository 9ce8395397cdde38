/*
 * Serializable link record with a node id and a port name for each end; Lombok generates its
 * accessors, equals, hashCode and toString.
 */
package com.huawei.campus.fabric.fabricmanager.dao.entity;

import java.io.Serializable;

import lombok.Data;

/**
 * 链路实体
 *
 */
@Data
public class LinkInfo implements Serializable {

    private static final long serialVersionUID = 1254983115556688298L;

    private String leftNodeId;
    private String rightNodeId;
    private String leftPortName;
    private String rightPortName;
}
