/*
 * Holds the filters, paging and results of a batch query of NQA check items. The four-argument
 * constructor first passes the base query to super, then copies fabric, VN, paging and search
 * values into this class's own fields and adds device, tenant and IP-type filters. After the
 * query, totalRecords and nqaDtos hold the count and the returned items. With access type NONE,
 * only those two fields are bound in XML.
 */
package com.huawei.campus.fabric.virtual.network.model.nqa.dto;

import com.huawei.campus.fabric.virtual.network.model.common.VirtualNetworkBaseQureyParam;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import lombok.Data;

/**
 * Nqa Query Dto
 */
@Data
@XmlRootElement
@XmlAccessorType(XmlAccessType.NONE)
public class NqaQueryDto extends VirtualNetworkBaseQureyParam implements Serializable {
    private static final long serialVersionUID = -267820352152239795L;

    // device Id
    private String deviceId;

    // tenant Id
    private String tenantId;

    // nqa IP Type
    private String nqaIptype;

    // limit
    private int limit;

    // pageNum
    private int pageNum;

    // orderValue
    private String orderValue;

    // queryValue
    private String queryValue;

    // leftRange
    private Integer leftRange;

    // rightRange
    private Integer rightRange;

    // fabricId
    private String fabricId;

    // vnId
    private String nqaVnId;

    // total Records
    @XmlElement(name = "totalRecords")
    private Integer totalRecords;

    // nqaDtos
    @XmlElement(name = "nqaDtos")
    private List<NqaDto> nqaDtos;

    /**
     * Leaves every field at its default, so limit and pageNum start at 0 and the rest start as
     * null.
     */
    public NqaQueryDto() {
    }

    /**
     * NqaQueryDto
     *
     * @param param 参数
     * @param deviceId 设备Id
     * @param tenantId 租户Id
     * @param nqaIptype Nqa Ip类型
     */
    public NqaQueryDto(VirtualNetworkBaseQureyParam param, String deviceId, String tenantId, String nqaIptype) {
        // Must run first in the constructor. The lines after it copy the same values into fields
        // declared in this class.
        super(param);
        this.fabricId = param.getFabricId();
        // The base vnId is kept under the name nqaVnId.
        this.nqaVnId = param.getVnId();
        this.limit = param.getLimit();
        this.pageNum = param.getPageNum();
        this.queryValue = param.getQueryValue();
        // The last three values come from the arguments, not from param.
        this.deviceId = deviceId;
        this.tenantId = tenantId;
        this.nqaIptype = nqaIptype;
    }
}
