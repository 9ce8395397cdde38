// Stand-in for the platform paging helper: cuts one page (1-based index) out of a list held in memory.
package com.huawei.campus.common.util.page;

import java.util.Collections;
import java.util.List;

public final class PageUtil {
    private PageUtil() {
    }

    public static <T> Page<T> logicalPaging(List<T> list, int pageIndex, int pageSize) {
        Page<T> page = new Page<>();
        int from = Math.max(pageIndex - 1, 0) * pageSize;
        if (list == null || pageSize <= 0 || from >= list.size()) {
            page.dataList = Collections.emptyList();
        } else {
            page.dataList = list.subList(from, Math.min(from + pageSize, list.size()));
        }
        return page;
    }

    public static class Page<T> {
        private List<T> dataList;

        public List<T> getDataList() {
            return dataList;
        }
    }
}
