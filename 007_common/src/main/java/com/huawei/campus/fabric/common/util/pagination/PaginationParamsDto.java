/*
 * Builds paging, sorting and filter settings from a request's query string and clamps the page
 * values into usable ranges. The constructor sets defaults first. When any query parameter is
 * present, it replaces each field through the private parsers. A missing or non-numeric page
 * parameter falls back through validatePageParam returning 0.
 */
package com.huawei.campus.fabric.common.util.pagination;

import com.huawei.campus.fabric.common.util.CommonNumUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.UriInfo;

import lombok.Data;

/**
 * 分页对象：分页查询时用到的参数对象
 */
@Data
public class PaginationParamsDto implements PaginationConstants {
    private Integer pageIndex;

    private Integer pageSize;

    private String keyWord;

    private String sortField;

    private String sortType;

    private String type;

    private boolean useful;

    private List<Integer> serviceFilter;

    public PaginationParamsDto(UriInfo uri) {
        this.pageIndex = PAGE_INDEX_DEFAULT;
        this.pageSize = PAGE_SIZE_DEFAULT;
        this.sortType = "ASC";
        MultivaluedMap<String, String> params = uri.getQueryParameters();
        // With no query parameters the defaults stay as page 1, size 0 (all rows) and ascending
        // order, while keyWord, type and serviceFilter remain null.
        if (CollectionUtil.isMapEmpty(params)) {
            return;
        }
        this.pageIndex = getValidPageIndex(params.getFirst(PAGE_INDEX));
        this.pageSize = getValidPageSize(params.getFirst(PAGE_SIZE));
        // Sets sortField and may switch sortType to DESC, so it must run after the ASC default is
        // assigned above.
        validateSortField(params.getFirst(SORT_FIELD));
        this.keyWord = params.getFirst(KEYWORD);
        this.type = params.getFirst(TYPE);
        // parseBoolean yields false for a missing value or for anything other than true in any
        // letter case.
        this.useful = Boolean.parseBoolean(params.getFirst(USEFUL));

        // 服务过滤信息
        List<Integer> serviceFilters = getServiceFilter(params.getFirst(SRV_FILTER));
        this.serviceFilter = serviceFilters;
    }

    private void validateSortField(String sortParam) {
        if (!StringUtil.isTrimStrEmpty(sortParam)) {
            String sortStr = sortParam.trim();
            // A leading sign is dropped from the field name: "-name" gives sortField name with
            // DESC, while "+name" or "name" keeps ASC.
            this.sortField = (sortStr.startsWith("+") || sortStr.startsWith("-")) ? sortStr.substring(1) : sortStr;
            if (sortStr.startsWith("-")) {
                this.sortType = "DESC";
            }
        }
    }

    /**
     * 期望的每页数据数量：<br>
     * <pre>
     * 不能为负值：小于1的一律改为0
     * 超过每页最大数据量的改为最大数据量
     * </pre>
     *
     * @param param 参数
     * @return 分页内容数量
     */
    private int getValidPageSize(String param) {
        int num = validatePageParam(param);
        // Zero means the whole list to filterByPagination; for example "250" becomes 100, and "-3"
        // or "abc" becomes 0.
        if (num < 1) {
            return 0;
        } else if (num > PAGE_SIZE_MAX) {
            return PAGE_SIZE_MAX;
        } else {
            return num;
        }
    }

    /**
     * 期望跳转的页面索引：非正整数一律改为第一页<br>
     * <pre>
     * 不能为负值：小于等于0的一律改为1
     * </pre>
     *
     * @param param 参数
     * @return 可以合法跳转的页索引
     */
    private int getValidPageIndex(String param) {
        int num = validatePageParam(param);
        // A missing, non-numeric, zero or negative index becomes page 1, so "0" and "abc" both
        // give 1.
        return 0 < num ? num : 1;
    }

    /**
     * 验证分页参数的合法性：
     * <pre>
     * 不能是非数字
     * </pre>
     *
     * @param param 参数
     * @return 参数转为的整数，非法时为0
     */
    private int validatePageParam(String param) {
        int num = 0;
        if (CommonNumUtil.isIntNumber(param)) {
            num = Integer.parseInt(param);
        }
        return num;
    }

    private List<Integer> getServiceFilter(String param) {
        if (StringUtil.isStringEmpty(param)) {
            return Collections.emptyList();
        }

        if (param.indexOf(',') > -1) {
            // Entries that fail the integer check are dropped, so "1,a,3" gives [1, 3]; a single
            // value such as "x" gives an empty list.
            String[] filters = param.split(",");
            return Arrays.stream(filters)
                .filter(filter -> CommonNumUtil.isIntNumber(filter))
                .map(filter -> Integer.parseInt(filter))
                .collect(Collectors.toList());
        } else {
            return CommonNumUtil.isIntNumber(param)
                ? Arrays.asList(Integer.parseInt(param))
                : Collections.emptyList();
        }
    }
}
