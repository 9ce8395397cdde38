// Stand-in for the certificate management service: RegisterServiceInfo, with the members the licence manager calls.
package com.huawei.campus.sysconfig.camgr.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class RegisterServiceInfo implements Serializable {
    private Object i18n;
    private String serviceId;
    private String serviceName;
    private Object spCertType;
    private int visible;
}
