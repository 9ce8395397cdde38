package com.huawei.ar.arinterface;

/**
 * 静态IP上联口是否在用
 *
 */
public interface IsStaticUpPortInUsed {

    /**
     * 静态IP上联口是否在用
     *
     * @return 静态IP上联口是否在用
     */
    boolean isStaticIpUpPortUsed();
}
