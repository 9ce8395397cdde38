/*
 * Carries one page of AP subnet configs together with paging counters. The counters are
 * independent fields: nothing here derives the page count from totalRecords and pageSize, so the
 * caller must set all of them consistently. equals, hashCode and toString cover all five fields,
 * and comparing the list falls back to ApSubnetConfig.equals element by element.
 */
package com.huawei.ap.apsubnet.model;

import java.util.List;

public class ApSubnetPageConfig {

    /**
     * 页码
     */
    private Integer pageIndex;

    /**
     * 每页个数
     */
    private Integer pageSize;

    /**
     * 总数
     */
    private Integer totalRecords;

    /**
     * 总页数
     */
    private Integer tootalPage;
    
    
    /**
     * ApSubnetConfig列表
     */
    private List<ApSubnetConfig> networkConfigList;
    

	public Integer getPageIndex() {
		return pageIndex;
	}

	public Integer getPageSize() {
		return pageSize;
	}

	public Integer getTotalRecords() {
		return totalRecords;
	}

	/**
	 * The field is spelled tootalPage, and the accessor names and the toString key follow that
	 * spelling. Renaming it would change the bean property name.
	 */
	public Integer getTootalPage() {
		return tootalPage;
	}

	public List<ApSubnetConfig> getNetworkConfigList() {
		return networkConfigList;
	}

	public void setPageIndex(Integer pageIndex) {
		this.pageIndex = pageIndex;
	}

	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}

	public void setTotalRecords(Integer totalRecords) {
		this.totalRecords = totalRecords;
	}

	public void setTootalPage(Integer tootalPage) {
		this.tootalPage = tootalPage;
	}

	/**
	 * Stores the caller's list reference, so later changes to that list show up in this object's
	 * equals, hashCode and toString.
	 */
	public void setNetworkConfigList(List<ApSubnetConfig> networkConfigList) {
		this.networkConfigList = networkConfigList;
	}

	@Override
	public boolean equals(final Object o) {
		if (o == this)
			return true;
		if (!(o instanceof ApSubnetPageConfig))
			return false;
		final ApSubnetPageConfig other = (ApSubnetPageConfig) o;
		// The canEqual call on other keeps equality symmetric when a subclass overrides canEqual.
		if (!other.canEqual((Object) this))
			return false;
		final Object this$pageIndex = this.getPageIndex();
		final Object other$pageIndex = other.getPageIndex();
		if (this$pageIndex == null ? other$pageIndex != null : !this$pageIndex.equals(other$pageIndex))
			return false;
		final Object this$pageSize = this.getPageSize();
		final Object other$pageSize = other.getPageSize();
		if (this$pageSize == null ? other$pageSize != null : !this$pageSize.equals(other$pageSize))
			return false;
		final Object this$totalRecords = this.getTotalRecords();
		final Object other$totalRecords = other.getTotalRecords();
		if (this$totalRecords == null ? other$totalRecords != null : !this$totalRecords.equals(other$totalRecords))
			return false;
		final Object this$tootalPage = this.getTootalPage();
		final Object other$tootalPage = other.getTootalPage();
		if (this$tootalPage == null ? other$tootalPage != null : !this$tootalPage.equals(other$tootalPage))
			return false;
		final Object this$networkConfigList = this.getNetworkConfigList();
		final Object other$networkConfigList = other.getNetworkConfigList();
		if (this$networkConfigList == null ? other$networkConfigList != null
				: !this$networkConfigList.equals(other$networkConfigList))
			return false;
		return true;
	}

	protected boolean canEqual(final Object other) {
		return other instanceof ApSubnetPageConfig;
	}

	/**
	 * Uses the same scheme of multiplying by 59 and adding 43 for null. With all five fields null
	 * the result runs 102, 6061, 357642 and ends at 21100921.
	 */
	@Override
	public int hashCode() {
		final int PRIME = 59;
		int result = 1;
		final Object $pageIndex = this.getPageIndex();
		result = result * PRIME + ($pageIndex == null ? 43 : $pageIndex.hashCode());
		final Object $pageSize = this.getPageSize();
		result = result * PRIME + ($pageSize == null ? 43 : $pageSize.hashCode());
		final Object $totalRecords = this.getTotalRecords();
		result = result * PRIME + ($totalRecords == null ? 43 : $totalRecords.hashCode());
		final Object $tootalPage = this.getTootalPage();
		result = result * PRIME + ($tootalPage == null ? 43 : $tootalPage.hashCode());
		final Object $networkConfigList = this.getNetworkConfigList();
		result = result * PRIME + ($networkConfigList == null ? 43 : $networkConfigList.hashCode());
		return result;
	}

	@Override
	public String toString() {
		// Includes the whole config list, so each ApSubnetConfig's toString is expanded inline.
		return "ApSubnetPageConfig(pageIndex=" + this.getPageIndex() + ", pageSize=" + this.getPageSize()
				+ ", totalRecords=" + this.getTotalRecords() + ", tootalPage=" + this.getTootalPage()
				+ ", networkConfigList=" + this.getNetworkConfigList() + ")";
	}
  
	
}
