/*
 * Shared exception message texts for cache key and cache lookup checks.
 */
package com.huawei.campus.accesscommon.cbb.constant;

/**
 * 公共的异常提示语
 */
public interface CommonException {

    String KEY_IS_EMPTY = "the key is empty.";

    String CACHE_IS_NULL = "the cache is null.";

    String CACHE_ENTITY_IS_NULL = "cache entity is null.";
}
