/*
 * Serializable request pairing a virtual network id with the anyrpc id to deploy; Lombok @Data
 * generates accessors and equality.
 */
package com.huawei.campus.fabric.virtual.network.service.api;

import lombok.Data;

import java.io.Serializable;

/**
 * 任意点下发实体
 *
 */
@Data
public class AnyrpcInput implements Serializable {
    /**
     * Java serialization rejects a stream whose stored id differs from this value.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 虚网id
     */
    private String vnId;

    /**
     * 任意点下发当前需要下发的anyrpc_id
     */
    private String anyrpcId;
}
