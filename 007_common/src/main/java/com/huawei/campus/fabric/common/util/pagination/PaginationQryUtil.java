/*
 * Cuts an in-memory list down to one page, and splits an id list into fixed-size batches for a
 * caller-supplied query. The batch results are merged in order.
 */
package com.huawei.campus.fabric.common.util.pagination;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;

/**
 * 分页查询工具类
 */
public final class PaginationQryUtil {
    private PaginationQryUtil() { }

    /**
     * filterByPagination 分页查询数据
     *
     * @param pageParams PaginationParams 分页查询参数
     * @param dataLst 分页数据列表
     * @param <T> 返回列表类型定义
     * @return T 分页查询数据列表
     */
    public static <T> List<T> filterByPagination(PaginationParamsDto pageParams, List<T> dataLst) {
        // 处理全量返回
        if (pageParams.getPageSize() <= 0) {
            // A non-positive page size returns the same list object unchanged.
            return dataLst;
        }
        // Pages are 1-based: size 10 and index 3 give begin 20 and end min(30, size), so a 25-item
        // list yields items 20 to 24 as a subList view of dataLst.
        int begin = pageParams.getPageSize() * (pageParams.getPageIndex() - 1);
        if (begin >= dataLst.size()) {
            return new ArrayList<>(0);
        } else {
            return dataLst.subList(
                    begin,
                    Integer.min(pageParams.getPageSize() * pageParams.getPageIndex(), dataLst.size())
            );
        }
    }

    /**
     * 按分页步进分批查询，合并各批结果
     *
     * @param objId2Qry String object的id集合
     * @param pageSize 查询到分页步进
     * @param queryFunc 具体查询操作
     * @param <T> 返回列表类型定义
     * @return 分页查询数据列表
     */
    public static <T> List<T> doPaginationQuery(List<String> objId2Qry, int pageSize,
            Function<List<String>, List<T>> queryFunc) {
        int count = 0;
        int totalSize = Optional
                .ofNullable(objId2Qry)
                .map(Collection::size)
                .orElse(0);
        List<T> qryResult = new ArrayList<>();
        // totalSize counts down by pageSize per batch: 25 ids with pageSize 10 run three batches
        // (0-10, 10-20, 20-25), and a null or empty list runs none.
        while (totalSize > 0) {
            List<String> id2Qry = objId2Qry.subList(count * pageSize,
                    Integer.min((count * pageSize) + pageSize, objId2Qry.size()));
            qryResult.addAll(queryFunc.apply(id2Qry));
            totalSize -= pageSize;
            count++;
        }
        return qryResult;
    }
}
