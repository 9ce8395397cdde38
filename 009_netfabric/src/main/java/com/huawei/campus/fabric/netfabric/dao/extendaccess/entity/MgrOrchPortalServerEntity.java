/*
 * Serializable reference to a portal server by name together with the ids of the links it belongs
 * to.
 */
package com.huawei.campus.fabric.netfabric.dao.extendaccess.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class MgrOrchPortalServerEntity implements Serializable{
    private static final long serialVersionUID = 1L;

    private String mgrPortalServerName;

    private List<String> belong2LinkIds;

}
