/*
 * JAXB-bound filter for queryRouteMonitorGrp. It takes tenant, fabric and device ids, a keyword,
 * and paging as pageIndex and pageSize.
 */
package com.huawei.campus.fabric.virtual.network.model.routemonitorgrp.dto;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * route monitor group query dto
 *
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.NONE)
@ToString
public class RouteMonitorGrpQueryDto implements Serializable {
    private static final long serialVersionUID = 7753504586948438563L;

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

    /**
     * Paging values are Strings here, while RouteMonitorGrpResponseDto holds them as Integer, so
     * carrying them into a response needs a parse.
     */
    @XmlElement
    @Setter
    @Getter
    private String pageIndex;

    @XmlElement
    @Setter
    @Getter
    private String pageSize;

    @XmlElement
    @Setter
    @Getter
    private String keyWord;
}
