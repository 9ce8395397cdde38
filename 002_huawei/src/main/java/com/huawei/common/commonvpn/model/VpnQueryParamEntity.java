/*
 * Extends the base paging and query parameters with VPN filters by VPN id, device type and
 * configuration state.
 */
package com.huawei.common.commonvpn.model;

import com.huawei.campus.acm.cbbs.entity.QueryParamEntity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class VpnQueryParamEntity extends QueryParamEntity {
    private String vpnId;
    private String deviceType;
    private String configState;

    public VpnQueryParamEntity() {
    }

    /**
     * Copies the eight inherited paging, ordering, query and range fields from param, which must
     * not be null. The three VPN filter fields stay null and must be set separately.
     */
    public VpnQueryParamEntity(QueryParamEntity param) {
        super.setLimit(param.getLimit());
        super.setPageNum(param.getPageNum());
        super.setTotalRecords(param.getTotalRecords());
        super.setOrderValue(param.getOrderValue());
        super.setQueryValue(param.getQueryValue());
        super.setType(param.getType());
        super.setLeftRange(param.getLeftRange());
        super.setRightRange(param.getRightRange());
    }

    @Override
    public String toString() {
        return "VpnQueryParamEntity [vpnId=" + vpnId + ", deviceType=" + deviceType + ", configState=" + configState
            + ", queryParam=" + super.toString() + "]";
    }
}
