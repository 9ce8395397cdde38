package com.huawei.campus.fabric.common.util;

import javax.ws.rs.core.Response;

/**
 * 统一返回值处理类
 *
 */
public final class CommonResponseUtil {
    /**
     * 返回成功status值
     */
    public static final int OK = Response.Status.OK.getStatusCode();

    private CommonResponseUtil() {
    }

    /**
     * 查询
     *
     * @param ob o
     * @return Response response
     */
    public static Response buildQueryResponse(Object ob) {
        // ok(ob) keeps the entity, and the status is set to 200 explicitly.
        return Response.ok(ob).status(Response.Status.OK).build();
    }

    /**
     * 新增
     *
     * @param ob o
     * @return Response response
     */
    public static Response buildCreateResponse(Object ob) {
        // ok(ob) sets 200 with the entity, then status(CREATED) changes it to 201.
        return Response.ok(ob).status(Response.Status.CREATED).build();
    }

    /**
     * 删除
     *
     * @param ob o
     * @return Response response
     */
    public static Response buildDeleteResponse(Object ob) {
        // With no body the reply is 204. Otherwise it is 200 with the entity.
        if (ob == null) {
            return Response.status(Response.Status.NO_CONTENT).build();
        }

        return Response.ok(ob).status(Response.Status.OK).build();
    }

    /**
     * 修改
     *
     * @param ob o
     * @return Response response
     */
    public static Response buildUpdateResponse(Object ob) {
        return Response.ok(ob).status(Response.Status.OK).build();
    }

    /**
     * 公共接口
     *
     * @param ob o
     * @return Response response
     */
    public static Response buildCommonResponse(Object ob) {
        return Response.ok(ob).status(Response.Status.OK).build();
    }
}
