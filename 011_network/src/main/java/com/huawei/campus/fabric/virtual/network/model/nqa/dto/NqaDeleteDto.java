/*
 * Carries a request to delete NQA check items and its outcome: the caller fills deleteIds, and
 * each item's result goes into the success or the failure list. With access type NONE, only fields
 * marked XmlElement are bound in XML.
 */
package com.huawei.campus.fabric.virtual.network.model.nqa.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import lombok.Data;

/**
 * Nqa Delete Dto
 */
@Data
@XmlRootElement
@XmlAccessorType(XmlAccessType.NONE)
public class NqaDeleteDto implements Serializable {
    private static final long serialVersionUID = 867437146878505390L;
    /**
     * Has no XmlElement mark, so it is never read from or written to XML.
     */
    private String tenantId;

    @XmlElement(name = "deleteIds")
    private List<String> deleteIds;

    /**
     * Starts empty rather than null, so results can be added without a null check.
     */
    @XmlElement(name = "successResult")
    private List<DeleteResultDto> successResult = new ArrayList<>(0);

    @XmlElement(name = "failResult")
    private List<DeleteResultDto> failResult = new ArrayList<>(0);
}
