/*
 * Non-persistent Lombok bean of resource query criteria: a keyword, an untyped status, a tenant ID
 * and an int type.
 */
package com.huawei.campus.acm.branchlicensemgr.dao.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class QueryResourceInfoDto implements Serializable {
    private String keyword;
    private Object status;
    private String tenantId;
    private int type;
}
