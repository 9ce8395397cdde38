package com.huawei.campus.fabric.fabricmanager.model.constant.infocode;

/**
 * 一级错误码前缀：fabricmanager
 * 二级错误码：reactor分层
 * 三级错误码：业务模块
 * 四级错误码：错误类型（相同的错误消息的错误码相同 使用根据场景的错误码尽量做到该错误码上报提示可以提示该错误具体内容）
 *
 */
public interface IFabricTopoInfoCode {

    /**
     * 前缀 : fabricmanager.topo.validator
     * 业务 : FM 0x14b
     * 模块 : Validator 0x04
     */

    String INFOCODE_PREFIX = "fabricmanager.topo.validator.";

    /**
     * 端口不存在
     */
    String PORT_NOT_EXIST_FABRIC = INFOCODE_PREFIX + "port.not.exist.0x014b0401";

    /**
     * 到Edge或Border的路径不存在
     */
    String PATH_NOT_EXIST_ACCTOEDGEORBORDER = INFOCODE_PREFIX + "path.not.exist.0x014b1401";

    /**
     * 到Edge或Border的路径多于一条
     */
    String PATH_EXIST_MORE_THAN_ONE_ACCTOEDGEORBORDER = INFOCODE_PREFIX + "path.exist.more.than.one.0x014b1501";

    /**
     * 路径深度超过限制
     */
    String PATH_DEEPTH_TOO_DEEP = INFOCODE_PREFIX + "path.depth.too.deep.0x014b1601";
}
