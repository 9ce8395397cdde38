package com.huawei.campus.acm.branchlicensemgr.service.license.external;

import lombok.Data;

/**
 * ActiveCodeResult
 *
 */
@Data
public class ActiveCodeResult {

    /**
     * ESN
     */
    private String esn;

    /**
     * 权利激活代码的唯一ID
     */
    private String activationId;

    /**
     * 订购的权利对象ID
     */
    private String entitlmentId;

    /**
     * 权利对应的产品
     */
    private String product;

    /**
     * 产品版本
     */
    private String productVersion;

    /**
     * 权利行项目类型
     */
    private String entLineType;

    /**
     * 合同标识
     */
    private String po;

    /**
     * BG或子公司
     */
    private String bgType;

    /**
     * 框架合同编号
     */
    private String frameContractNo;

    /**
     * OPPTY号或BO号
     */
    private String orderNo;

    /**
     * 任务单号
     */
    private String taskOrder;

    /**
     * BOQ
     */
    private String boq;

    /**
     * 交付站点
     */
    private String siteinfo;

    /**
     * 激活状态
     */
    private String state;
}
