/*
 * An empty class with no fields or methods, so its instances hold no data.
 */
package com.huawei.campus.fabric.virtual.network.model.vn.query.dto;

public class QueryVNConnectionResponse
{
}
