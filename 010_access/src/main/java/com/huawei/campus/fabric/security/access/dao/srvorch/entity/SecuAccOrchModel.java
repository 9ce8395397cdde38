/*
 * Bundles what one orchestration pass works with: the access entity, its service, device and port
 * lists, a per-device deploy status map and an operation type string; Lombok @Data supplies
 * accessors, equals and hashCode.
 */
package com.huawei.campus.fabric.security.access.dao.srvorch.entity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Data;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.DeployStatus;

/**
 * orch model
 *
 */
@Data
public class SecuAccOrchModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private SecuAccEntity secuAcc;
    private List<SecuAccSvcEntity> secuAccSvcLst;

    private List<SecuAccDevEntity> secuAccDevLst;

    private List<SecuAccPortEntity> secuAccPortLst;

    /**
     * Starts as an empty HashMap so statuses can be put without a null check.
     */
    private Map<String, DeployStatus> accDev2StatusMap = new HashMap<>();

    private String optType;

}
