/*
 * Serializable, JAXB-bound route monitor group. It holds tenant, fabric and device placement, a
 * name and description, NqaInstance entries joined by an AND/OR Operator, and up/down trigger
 * delays. IRouteMonitorGrpService takes and returns it on create and update, and lists it in query
 * results.
 */
package com.huawei.campus.fabric.virtual.network.model.routemonitorgrp.dto;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Route Monitor group dto
 *
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.NONE)
@ToString
public class RouteMonitorGrpDto implements Serializable {

    private static final long serialVersionUID = -5137802142565009839L;

    @XmlElement
    @Getter
    @Setter
    private String id;

    @XmlElement
    @Getter
    @Setter
    private String tenantId;

    @XmlElement
    @Getter
    @Setter
    private String fabricId;

    @XmlElement
    @Getter
    @Setter
    private String deviceId;

    @XmlElement
    @Getter
    @Setter
    private String name;

    @XmlElement
    @Getter
    @Setter
    private String description;

    @XmlElement
    @Getter
    @Setter
    private List<NqaInstance> nqaList;

    /**
     * JAXB writes the enum by its constant name, such as AND, not by the code from getIntValue.
     */
    @XmlElement
    @Getter
    @Setter
    private Operator operator;

    /**
     * Integer rather than int, so a delay that was never set stays null instead of 0.
     */
    @XmlElement
    @Getter
    @Setter
    private Integer triggerUpDelay;

    @XmlElement
    @Getter
    @Setter
    private Integer triggerDownDelay;

    @Setter
    @Getter
    private String configOperation;

    @Setter
    @Getter
    private String deviceName;

}
