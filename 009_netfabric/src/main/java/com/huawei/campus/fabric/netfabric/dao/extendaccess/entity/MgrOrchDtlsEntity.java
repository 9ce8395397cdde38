/*
 * Serializable holder of a DTLS on/off flag and the ids of the links it belongs to, accessed
 * through Lombok getters and setters.
 */
package com.huawei.campus.fabric.netfabric.dao.extendaccess.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class MgrOrchDtlsEntity implements Serializable{
    private static final long serialVersionUID = 1L;

    private boolean enableDtls;
    private List<String> belong2LinkIds;
}
