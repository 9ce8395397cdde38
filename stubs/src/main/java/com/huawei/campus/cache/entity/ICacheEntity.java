// Stand-in for the cache library's entry type.
package com.huawei.campus.cache.entity;

import java.io.Serializable;

public interface ICacheEntity extends Serializable {
}
