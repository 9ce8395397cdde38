package com.huawei.lsw.lswsacl.model;

import java.util.List;

/**
 * One page of SACL policy entries plus paging counters. Nothing here keeps pageIndex, pageSize,
 * totalRecords, totalPage and the size of sacls consistent. Each is set separately by the caller.
 */
public class LswSaclConfig {

    /**
     * 当前页码.
     */
    private Integer pageIndex;

    /**
     * 每页对象数目.
     */
    private Integer pageSize;

    /**
     * 总对象数.
     */
    private Integer totalRecords;

    /**
     * 总页数.
     */
    private Integer totalPage;

    /**
     * Null until set. The setter stores the given list reference, so later changes the caller
     * makes to that list show through here.
     */
    private List<LswSaclPolicyConfig> sacls;

    /**
     * 获取分页信息.
     * @return 分页信息
     */
    public Integer getPageIndex() {
        return pageIndex;
    }

    /**
     * 获取分页信息.
     * @return 分页信息
     */
    public Integer getPageSize() {
        return pageSize;
    }

    /**
     * 获取分页信息.
     * @return 分页信息
     */
    public Integer getTotalRecords() {
        return totalRecords;
    }

    /**
     * 获取分页信息.
     * @return 分页信息
     */
    public Integer getTotalPage() {
        return totalPage;
    }

    /**
     * 获取SACL策略列表.
     * @return SACL策略列表
     */
    public List<LswSaclPolicyConfig> getSacls() {
        return sacls;
    }

    /**
     * 设置分页信息.
     * @param pageIndex 当前页码
     */
    public void setPageIndex(Integer pageIndex) {
        this.pageIndex = pageIndex;
    }

    /**
     * 设置分页信息.
     * @param pageSize 每页对象数目
     */
    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * 设置分页信息.
     * @param totalRecords 总对象数
     */
    public void setTotalRecords(Integer totalRecords) {
        this.totalRecords = totalRecords;
    }

    /**
     * 设置分页信息.
     * @param totalPage 总页数
     */
    public void setTotalPage(Integer totalPage) {
        this.totalPage = totalPage;
    }

    /**
     * 设置SACL策略列表.
     * @param sacls SACL策略列表
     */
    public void setSacls(List<LswSaclPolicyConfig> sacls) {
        this.sacls = sacls;
    }
}
