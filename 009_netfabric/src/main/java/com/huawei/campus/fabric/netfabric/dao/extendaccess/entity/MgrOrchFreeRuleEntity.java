/*
 * Serializable group of free-rule nodes together with the ids of the links the group belongs to,
 * exposed through Lombok accessors.
 */
package com.huawei.campus.fabric.netfabric.dao.extendaccess.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class MgrOrchFreeRuleEntity implements Serializable{
    private static final long serialVersionUID = 1L;
    private List<MgrOrchFreeRuleNode> mgrOrchFreeRuleNodeList;
    private List<String> belong2LinkIds;
}
