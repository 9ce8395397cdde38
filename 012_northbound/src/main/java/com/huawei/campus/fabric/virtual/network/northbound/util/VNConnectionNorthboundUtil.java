/*
 * Maps virtual network connection data between the northbound DTOs and the entity and wrapper
 * types, and turns raw paging strings into a QueryVNConnectionParam. Each converter returns a new
 * empty object for null input instead of null. toVNConnectionQueryOutputDto reuses
 * toVNConnectionDto for each row. toQueryVNConnectionParam applies defaults to blank values and
 * throws ValidatorException for out-of-range ones.
 */
package com.huawei.campus.fabric.virtual.network.northbound.util;

import com.huawei.campus.fabric.common.util.CommonNumUtil;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VNConnection;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VNConnectionWrapper;
import com.huawei.campus.fabric.virtual.network.model.vn.query.dto.QueryVNConnectionParam;
import com.huawei.campus.fabric.virtual.network.northbound.vnconn.dto.VNConnectionDto;
import com.huawei.campus.fabric.virtual.network.northbound.vnconn.dto.VNConnectionQueryOutputDto;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * VNConnectionNorthboundUtil
 *
 */
public final class VNConnectionNorthboundUtil {
    /**
     * Parameter names placed in the ValidatorException arguments, telling the caller which paging
     * value was rejected.
     */
    private static final String PAGE_NUM = "pageNum";

    private static final String PAGE_LIMIT = "limit";

    /**
     * Used when limit and page number are blank: 20 rows per page, starting from page 1.
     */
    private static final int DEFAULT_LIMIT = 20;

    private static final int DEFAULT_PAGENUM = 1;

    /**
     * Upper bound on the page limit; values from 0 through 100 are accepted.
     */
    private static final int LIMIT_MAX = 100;

    private VNConnectionNorthboundUtil() {
        super();
    }

    /**
     * 将VNConnectionDto转化为VNConnection对象
     *
     * @param connectDto 普通下行vnConn创建dto
     * @return VNConnection 联通关系实体类
     */
    public static VNConnection toVNConnection(VNConnectionDto connectDto) {
        // A null DTO yields an entity with no fields set. Local and peer VN names are not copied;
        // only their ids are.
        VNConnection result = new VNConnection();
        if (null != connectDto) {
            result.setId(connectDto.getId());
            result.setName(connectDto.getName());
            result.setDescription(connectDto.getDescription());
            result.setTenantId(connectDto.getTenantId());
            result.setFabricId(connectDto.getFabricId());
            result.setLocalVnId(connectDto.getLocalVnId());
            result.setLocalCidr(connectDto.getLocalCidr());
            result.setPeerVnId(connectDto.getPeerVnId());
            result.setPeerCidr(connectDto.getPeerCidr());
            result.setDefaultAction(connectDto.getDefaultAction());
            result.setLocalIPv6Cidr(connectDto.getLocalIPv6Cidr());
            result.setPeerIPv6Cidr(connectDto.getPeerIPv6Cidr());
            result.setVnConnBorder(connectDto.getVnConnBorder());
        }
        return result;
    }

    /**
     * 将VNConnection对象转换为VNConnectionDto
     *
     * @param input 数据库查询的联通关系实体类
     * @return VNConnectionDto 可供展示的联通关系Dto
     */
    public static VNConnectionDto toVNConnectionDto(VNConnection input) {
        // Also copies the local and peer VN names, which toVNConnection does not set.
        VNConnectionDto result = new VNConnectionDto();
        if (null != input) {
            result.setId(input.getId());
            result.setName(input.getName());
            result.setDescription(input.getDescription());
            result.setTenantId(input.getTenantId());
            result.setFabricId(input.getFabricId());
            result.setLocalVnId(input.getLocalVnId());
            result.setLocalVnName(input.getLocalVnName());
            result.setLocalCidr(input.getLocalCidr());
            result.setPeerVnId(input.getPeerVnId());
            result.setPeerVnName(input.getPeerVnName());
            result.setPeerCidr(input.getPeerCidr());
            result.setDefaultAction(input.getDefaultAction());
            result.setLocalIPv6Cidr(input.getLocalIPv6Cidr());
            result.setPeerIPv6Cidr(input.getPeerIPv6Cidr());
            result.setVnConnBorder(input.getVnConnBorder());
        }
        return result;
    }

    /**
     * 将数据库查询出来的分页体实体类转化为Dto
     *
     * @param vncWrapper 数据库查询出来的分页的联通关系实体类(全量)
     * @return 用于展示的分页Dto
     */
    public static VNConnectionQueryOutputDto toVNConnectionQueryOutputDto(VNConnectionWrapper vncWrapper) {
        // A null wrapper gives an output DTO with no paging data and no list. A wrapper with no
        // connections gives an empty list.
        VNConnectionQueryOutputDto result = new VNConnectionQueryOutputDto();
        if (null != vncWrapper) {
            result.setPageIndex(vncWrapper.getPageIndex());
            result.setPageSize(vncWrapper.getPageSize());
            result.setTotalRecords(vncWrapper.getTotalRecords());
            List<VNConnectionDto> vncDtos = new ArrayList<>();
            if (!CollectionUtil.isCollectionEmpty(vncWrapper.getVnconnections())) {
                for (VNConnection vnc : vncWrapper.getVnconnections()) {
                    vncDtos.add(toVNConnectionDto(vnc));
                }
            }
            result.setVnconnections(vncDtos);
        }
        return result;
    }

    /**
     * <功能描述:封装查询分页参数>
     *
     * @param pageNum    当前页
     * @param pageLimit  每一页行数
     * @param fabricId  fabric Id
     * @param queryValue search信息
     * @return QueryVNConnectionParam 查询参数类
     */
    public static QueryVNConnectionParam toQueryVNConnectionParam(String pageNum, String pageLimit, String fabricId,
                                                                  String queryValue) throws ValidatorException {
        QueryVNConnectionParam param = new QueryVNConnectionParam();
        if (StringUtil.isTrimStrEmpty(pageNum)) {
            param.setPageNum(DEFAULT_PAGENUM);
        } else {
            // The || short-circuits, so Integer.parseInt runs only after isIntNumber accepts the
            // string. Values such as "0" or "-3" are rejected as pageNum.
            if (!CommonNumUtil.isIntNumber(pageNum) || Integer.parseInt(pageNum) <= 0) {
                throw new ValidatorException(
                        "publicinfocode.input.para.invalid.validator.0x00c80035", new String[] {PAGE_NUM});
            }
            param.setPageNum(Integer.parseInt(pageNum));
        }

        if (StringUtil.isTrimStrEmpty(pageLimit)) {
            param.setLimit(DEFAULT_LIMIT);
        } else {
            // The accepted range is 0 through 100, so "0" passes and "101" fails with the limit
            // parameter name.
            if (!CommonNumUtil.isIntNumber(pageLimit) || Integer.parseInt(pageLimit) < 0
                    || Integer.parseInt(pageLimit) > LIMIT_MAX) {
                throw new ValidatorException(
                        "publicinfocode.input.para.invalid.validator.0x00c80035", new String[] {PAGE_LIMIT});
            }
            param.setLimit(Integer.parseInt(pageLimit));
        }
        // An empty queryValue leaves the query value unset, while fabricId is always copied as
        // given.
        if (StringUtil.isNotEmpty(queryValue)) {
            param.setQueryValue(queryValue);
        }
        param.setFabricId(fabricId);
        return param;
    }

}
