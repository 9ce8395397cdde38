/*
 * Serializable Lombok @Data bean holding an interface type and number as strings, with generated
 * accessors, equals and hashCode.
 */
package com.huawei.campus.fabric.security.access.model.mgrorch.model;

import java.io.Serializable;

import lombok.Data;

/**
 * 源接口bean
 *
 **/
@Data
public class SourceIfModel implements Serializable {
    private static final long serialVersionUID = 950194609903426581L;

    private String ifType;

    private String ifNum;
}
