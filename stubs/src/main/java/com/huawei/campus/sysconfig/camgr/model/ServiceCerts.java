// Stand-in for the certificate management service: ServiceCerts, with the members the licence manager calls.
package com.huawei.campus.sysconfig.camgr.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class ServiceCerts implements Serializable {
}
