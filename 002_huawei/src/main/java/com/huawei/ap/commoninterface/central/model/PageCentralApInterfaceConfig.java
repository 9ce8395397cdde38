/*
 * Carries one page of CentralApDeviceListIf entries together with paging figures. No field is
 * derived from another: totalPage is not computed from totalRecords and pageSize. All values, any
 * of which may be null, are only as consistent as the caller sets them.
 */
package com.huawei.ap.commoninterface.central.model;

import java.util.List;

public class PageCentralApInterfaceConfig {

    private Integer pageIndex;

    private Integer pageSize;

    private Integer totalRecords;

    private Integer totalPage;

    /**
     * Holds only the entries of the current page; totalRecords gives the count across all pages.
     */
    private List<CentralApDeviceListIf> centralApDeviceListIfList;

	public Integer getPageIndex() {
		return pageIndex;
	}

	public Integer getPageSize() {
		return pageSize;
	}

	public Integer getTotalRecords() {
		return totalRecords;
	}

	public Integer getTotalPage() {
		return totalPage;
	}

	public List<CentralApDeviceListIf> getCentralApDeviceListIfList() {
		return centralApDeviceListIfList;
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

	public void setTotalPage(Integer totalPage) {
		this.totalPage = totalPage;
	}

	public void setCentralApDeviceListIfList(
			List<CentralApDeviceListIf> centralApDeviceListIfList) {
		this.centralApDeviceListIfList = centralApDeviceListIfList;
	}
    
}
