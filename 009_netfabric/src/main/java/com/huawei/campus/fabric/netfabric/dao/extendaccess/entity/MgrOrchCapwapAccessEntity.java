/*
 * Serializable bean for a CAPWAP management interface: its name, its description and the IDs of
 * the links it belongs to, with Lombok accessors.
 */
package com.huawei.campus.fabric.netfabric.dao.extendaccess.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class MgrOrchCapwapAccessEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    // CAPWAP管理接口
    private String mgrCapwapAccInterface;

    // CAPWAP管理接口描述
    private String mgrCapwapAccInterfaceDescription;

    // 所属的链路ID
    private List<String> belong2LinkIds;
}
