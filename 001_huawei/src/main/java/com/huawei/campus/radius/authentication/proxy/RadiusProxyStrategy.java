package com.huawei.campus.radius.authentication.proxy;

/**
 * 代理处理 处理代理报文 发送 以及错误请求拒绝 抽象成策略类 基于特定条件动态调用
 */
public interface RadiusProxyStrategy {
    /**
     * 是否结束认证请求处理
     *
     * @return 是否结束
     */
    boolean finishRequest();

    /**
     * 执行策略处理
     */
    public void deal();

}
