/*
 * Query parameters for batch virtual-network lookups, extending the front-end query DTO with
 * tenant and VN id filters plus result fields for the total count and the VN list. The
 * constructors fix paging defaults, and equals and hashCode exclude all superclass fields.
 */
package com.huawei.campus.fabric.virtual.network.dao.db.entity;

import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.QueryVirtualNetworkDto;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

/**
 * vn接口批量查询参数实体类
 *
 */
@Getter
@Setter
@EqualsAndHashCode(callSuper = false)
public class VNBatchQueryEntity extends QueryVirtualNetworkDto {
    private static final long serialVersionUID = 1L;

    /**
     * Page size used when no front-end paging applies, so one page can hold up to 10000 VNs.
     */
    private static final int VN_MAX_NUM = 10000;

    private static final int DEFAULT_PAGE_SIZE = 10;

    /**
     * tenantId
     */
    private String tenantId;

    /**
     * vnIds
     */
    private List<String> vnIds;

    /**
     * 总数量
     */
    private int totalRecords;

    /**
     * vn列表
     */
    private List<VNEntity> vnList;

    /**
     * 构造函数
     */
    public VNBatchQueryEntity() {
        this.setPageIndex(1);
        this.setPageSize(VN_MAX_NUM);
    }

    /**
     * 批量查询url参数实体类初始化
     *
     * @param param 前端url参数
     */
    public VNBatchQueryEntity(QueryVirtualNetworkDto param) {
        if (param != null) {
            this.setFabricId(param.getFabricId());
            this.setVnType(param.getVnType());
            this.setUserGwLocation(param.getUserGwLocation());
            this.setEnableVlanNet(param.getEnableVlanNet());
            this.setKeyword(param.getKeyword());
            // Null paging values fall back to page 1 with 10 per page; tenantId and vnIds are not
            // copied and stay null.
            this.setPageIndex(null == param.getPageIndex() ? 1 : param.getPageIndex());
            this.setPageSize(null == param.getPageSize() ? DEFAULT_PAGE_SIZE : param.getPageSize());
            this.setOrder(param.getOrder());
            this.setFillDefaultVN(param.getFillDefaultVN());
        } else {
            this.setPageIndex(1);
            this.setPageSize(VN_MAX_NUM);
        }
    }
}
