/*
 * Full view of one tenant license resource: name, status, type, mode, purchase, used and remaining
 * quantities, and several long timestamps.
 */
package com.huawei.campus.acm.branchlicensemgr.model.sublsndto;

import java.io.Serializable;

import lombok.Data;

@Data
public class SubLsnResInfoDto implements Serializable {
    /**
     * Lombok derives getAcitvationTime and setAcitvationTime from this exact name.
     */
    private long acitvationTime;
    private int deviceQuantity;
    private long expiredTime;
    private long fiscalTime;
    private String id;
    private int mode;
    private String name;
    /**
     * Untyped, unlike the int type and mode fields.
     */
    private Object pkgType;
    private int purchaseQuantity;
    private long remainQuantity;
    private String status;
    private String tenantId;
    private long totalQuantity;
    private int type;
    private long unavailableTime;
    private long usedQuantity;
}
