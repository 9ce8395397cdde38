package com.huawei.common.acfit.dmq.notify;

import org.w3c.dom.Document;

/**
 * 交换机fit设备上报AP序列号后事件通知bean
 */
public class LswFitApReportNotifyBean {
    /**
     * 反序列化上报资源文件
     */
    private Document doc;
    /**
     * 链路id
     */
    private String logicSessionId;

    /**
     * 构造方法
     *
     * @param doc 对象
     * @param logicSessionId id
     */
    public LswFitApReportNotifyBean(Document doc, String logicSessionId) {
        // Both values are stored as given, with no check. The event task stops early when the
        // session id is empty or maps to no device with a device group.
        this.doc = doc;
        this.logicSessionId = logicSessionId;
    }

    /**
     * set Document
     *
     * @param doc Document
     */
    public void setDoc(Document doc) {
        this.doc = doc;
    }

    /**
     * set logicSessionId
     *
     * @param logicSessionId logicSessionId
     */
    public void setLogicSessionId(String logicSessionId) {
        this.logicSessionId = logicSessionId;
    }

    /**
     * 设备反序列化上报信息
     *
     * @return 内容
     */
    public Document getDoc() {
        return doc;
    }

    /**
     * 链路id
     *
     * @return 内容
     */
    public String getLogicSessionId() {
        return logicSessionId;
    }
}
