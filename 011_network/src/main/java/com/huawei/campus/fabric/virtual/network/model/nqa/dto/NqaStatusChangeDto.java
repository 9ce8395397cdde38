/*
 * Serializable pair of an NQA item ID and its tenant ID, with Lombok generating the accessors,
 * equals and hashCode.
 */
package com.huawei.campus.fabric.virtual.network.model.nqa.dto;

import java.io.Serializable;

import lombok.Data;

/**
 * Nqa Status Change Dto
 */
@Data
public class NqaStatusChangeDto implements Serializable {
    private static final long serialVersionUID = 2683278346065659270L;
    private String nqaId;
    private String tenantId;
}
