/*
 * Mutable holder for a paged query's page size, page index and keyword. It does no validation, so
 * zero or negative sizes, indexes and a null keyword are stored as given.
 */
package com.huawei.common.commonutil;

/**
 * 通用分页查询类
 */

public class CommonSearchDto {
    /**
     * 分页大小
     */
    private int pageSize;

    /**
     * 分页起始索引
     */
    private int pageIndex;

    /**
     * 关键字
     */
    private String keyWord;

    public int getPageSize() {
        return pageSize;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    /**
     * This is the only constructor, so an instance always starts with all three values supplied by
     * the caller.
     */
    public CommonSearchDto(int pageSize, int pageIndex, String keyWord) {
        this.pageSize = pageSize;
        this.pageIndex = pageIndex;
        this.keyWord = keyWord;
    }
}
