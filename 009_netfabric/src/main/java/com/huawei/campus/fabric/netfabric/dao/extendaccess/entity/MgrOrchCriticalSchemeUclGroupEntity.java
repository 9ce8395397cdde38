/*
 * Holds one UCL group as a serializable entity, copied from the YANG-generated UclGroup model by
 * the second constructor or filled field by field through the Lombok setters after the no-argument
 * constructor. Lombok also generates the getters and a toString over all five fields.
 */
package com.huawei.campus.fabric.netfabric.dao.extendaccess.entity;

import java.io.Serializable;
import java.util.List;
import java.util.stream.Collectors;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.UclGroup;

@Getter
@Setter
@ToString
public class MgrOrchCriticalSchemeUclGroupEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private String groupId;
    private String groupName;
    private String groupType;
    private List<String> ips;
    private String description;

    public MgrOrchCriticalSchemeUclGroupEntity() {
    }

    /**
     * Copies each value from the model. Any null scalar is stored as is, but getIps() must not
     * return null because it is streamed.
     */
    public MgrOrchCriticalSchemeUclGroupEntity(UclGroup uclGroupParam) {

        // String.valueOf turns the id into text whatever its type, so a null object reference
        // would become the text "null" rather than a null field.
        this.groupId = String.valueOf(uclGroupParam.getGroupId());
        this.groupName = uclGroupParam.getName();
        this.groupType = uclGroupParam.getGroupType();
        this.description = uclGroupParam.getDescription();
        // Collecting the stream builds a new list, so later edits to this entity's ips do not
        // reach the model's list.
        this.ips = uclGroupParam.getIps().stream().collect(Collectors.toList());
    }

}
