/*
 * Serializable wrapper around a list of port-authentication settings, with a Lombok getter and
 * setter for the list.
 */
package com.huawei.campus.fabric.netfabric.dao.extendaccess.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class MgrOrchPortAuthEntity implements Serializable{
    private static final long serialVersionUID = 1L;

    private List<MgrOrchPort> mgrOrchPortList;


}
