package com.huawei.campus.fabric.common.util.pagination;

/**
 * 常量：分页过程中常用的变量
 *
 */
public interface PaginationConstants {
    /** 每页数据数量的关键字标识 */
    String PAGE_SIZE = "pageSize";

    /** 跳转页索引的关键字标识 */
    String PAGE_INDEX = "pageIndex";

    /** 关键字的关键字标识 */
    String KEYWORD = "keyWord";

    /** 排序域的关键字标识 */
    String SORT_FIELD = "sortField";

    /** 查询类型的关键字标识 */
    String TYPE = "type";

    /** 处理无用的AP 的标识 */
    String USEFUL = "useful";

    /** 服务过滤的关键字标识 */
    String SRV_FILTER = "serviceFilter";

    /** 默认每页数据量：默认全量 */
    int PAGE_SIZE_DEFAULT = 0;

    /** 默认起始页 */
    int PAGE_INDEX_DEFAULT = 1;

    /** 每页最大数据量 */
    int PAGE_SIZE_MAX = 100;
}
