/*
 * Pairs a parsed notification Document with the logical session id it arrived on. The queue
 * consumer builds it, and HrpStateEventConfig.Builder reads its document.
 */
package com.huawei.fw.fwhrp.notifyinfo;

import org.w3c.dom.Document;

/**
 *
 * 通知的消息
 *
 */
public class FwNotificationBean {
    private Document doc;
    private String logicSessionId;

    /**
     * 带参数的构造方法，初始化两个内部字段。
     * @param doc document
     * @param logicSessionId 逻辑SessionId
     */
    public FwNotificationBean(Document doc, String logicSessionId) {
        // Both values are kept as given by reference. The Document is not copied, so later changes
        // to it show through.
        this.doc = doc;
        this.logicSessionId = logicSessionId;
    }

    public Document getDoc() {
        return doc;
    }

    public String getLogicSessionId() {
        return logicSessionId;
    }

    public void setDoc(Document doc) {
        this.doc = doc;
    }

    public void setLogicSessionId(String logicSessionId) {
        this.logicSessionId = logicSessionId;
    }

}
