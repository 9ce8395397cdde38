/*
 * Lombok's @Data generates getters, setters, equals, hashCode and toString for these service
 * registration fields, which include an i18n map, several int flags and a nested SupportCertType.
 */
package com.huawei.campus.ldap.model.cer.register;

import lombok.Data;

import java.util.Map;

/**
 * The type Service info.
 */
@Data
public class ServiceInfo {
    private String serviceId;

    private String serviceName;

    private Map<String, Object> i18n;

    private int isReportAlarm;

    private String parent;

    private SupportCertType spCertType;

    private int visible;

    private int isMultiTenant;

    private int needReboot;

    private String label;

    private int feedbackResult;

    private String multiTenantPermissions;
}
