package com.huawei.campus.acm.timeflowpolicy.dao.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

/**
 * Stand-in for the account service's time and flow policy row (t_campus_accscfg_timeflow)
 */
@Entity
@Table(name = "t_campus_accscfg_timeflow")
@Data
public class TimeFlowEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    private String id;

    private String objectId;

    private String templateId;

    private String tenantId;

    private String name;

    private String description;

    private String timeUnit;

    private String timeValue;

    private String flowUnit;

    private String flowValue;

    private String recountEnable;

    private String anonymousEnable;

    private String policyIdentification;

    private String policyId;

    private String oneTimeValue;

    private String siteEnable;

    private String policyType;

    private String terminalTimeUnit;

    private String terminalTimeValue;

    private String terminalFlowUnit;

    private String terminalFlowValue;

    private String terminalRecountEnable;

    private String notInDeviceGroupEnable;

    private String parameterConfigs;
}
