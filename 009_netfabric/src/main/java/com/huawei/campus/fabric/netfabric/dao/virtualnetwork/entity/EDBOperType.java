package com.huawei.campus.fabric.netfabric.dao.virtualnetwork.entity;

/**
 * 数据库操作类型
 *
 **/
public enum EDBOperType {

    /**
     * 创建操作
     *
     */
    CREATE(0),

    /**
     * 更新操作
     *
     */
    UPDATE(1),

    /**
     * 删除操作
     *
     */
    DELETE(2);

    /**
     * Codes are set explicitly, so reordering constants changes ordinal() but not getValue().
     */
    private int value;

    /**
     * 构造方法，用于初始化枚举值
     *
     * @param value 枚举值
     */
    EDBOperType(int value) {
        this.value = value;
    }

    /**
     * 获取枚举值
     *
     * @return 枚举值
     */
    public int getValue() {
        return this.value;
    }

}
