// Stand-in for the security center's model: a security baseline item and its secure and insecure values.
package com.huawei.campus.radiusserver.spi.securitycenter.model;

import java.util.List;

import lombok.Data;

@Data
public class BaselineItem {
    private String nameEN;

    private String nameZH;

    private String valueType;

    private List<String> security;

    private List<String> inSecurity;

    private List<String> enable;
}
