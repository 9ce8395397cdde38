/*
 * Carries one fabric's access orchestration view for JAXB binding: its device and interface lists
 * plus paging and keyword search fields, with Lombok generating accessors and only @XmlElement
 * fields bound.
 */
package com.huawei.campus.fabric.security.access.model.srvorch.dto;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import lombok.Getter;
import lombok.Setter;

/**
 *    Tenant LAN Orchestration view Dto
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.NONE)
@Getter
@Setter
public class SrvAccOrchDto implements Serializable {
    private static final long serialVersionUID = 1L;

    @XmlElement
    private String fabricId;

    @XmlElement
    private List<SrvAccDevOrchDto> devicesList;

    /**
     * Each entry is an SrvAccInterfaceDto, so the same interface fields travel nested here.
     */
    @XmlElement
    private List<SrvAccInterfaceDto> interfaceList;

    /**
     * Paging Index
     */
    @XmlElement
    private Integer pageIndex;

    /**
     * Paging NUmber of records
     */
    @XmlElement
    private Integer pageLimit;

    /**
     * Total Records
     */
    @XmlElement
    private int totalRecords;

    /**
     * Search keyword
     */
    @XmlElement
    private String keyWord;

    @Override
    public String toString() {
        // Prints only fabricId and devicesList; interfaceList, paging and keyWord are left out.
        return "SrvAccOrchDto{" + "fabricId='" + fabricId + '\'' + ", devicesList=" + devicesList + '}';
    }
}
