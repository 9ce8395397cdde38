/*
 * Carries the filter values for a fabric site query, bound to XML by JAXB: with access type NONE
 * only the five @XmlElement fields are mapped. The Lombok equals and toString skip the inherited
 * query parameters, so two queries that differ only there compare equal.
 */
package com.huawei.campus.fabric.fabricmanager.model.service.dto;

import com.huawei.campus.fabric.fabricmanager.model.constant.FabricManagerBaseQureyParam;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * 园区网络查询实体
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.NONE)
@Data
@EqualsAndHashCode(callSuper = false)
@ToString
public class FabricSiteQueryDto extends FabricManagerBaseQureyParam implements Serializable {
    /**
     * Fixed so serialized queries stay readable across builds while the field set is unchanged.
     */
    private static final long serialVersionUID = 5078931410845224811L;
    
    @XmlElement
    private String fabricId;

    @XmlElement
    private String tenantId;

    @XmlElement
    private Integer pattern;

    @XmlElement
    private String keyWord;

    @XmlElement
    private List<String> siteTypeList;
}
