/*
 * One port-authentication setting, a profile name plus an open flag, exposed through Lombok
 * getters and setters.
 */
package com.huawei.campus.fabric.netfabric.dao.extendaccess.entity;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class MgrOrchPort implements Serializable{
    private static final long serialVersionUID = 1L;
    private String mgrPortauthProfileName;
    private boolean mgrPortOpenFlag;
}
