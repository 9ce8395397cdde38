/*
 * Serializable bean pairing an SSID name with an authentication profile ID; Lombok generates its
 * getters, setters and toString.
 */
package com.huawei.campus.fabric.security.access.model.mgrorch.model;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * SsidConfig Model
 *
 **/
@Getter
@Setter
@ToString
public class SsidConfigModel implements Serializable {
    private static final long serialVersionUID = -5917922033534218134L;
    private String ssidName;

    private String authenProfileId;
}
