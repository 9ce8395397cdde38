/*
 * Pairs a parsed notification document with the logic session ID it arrived on. converMsgToNotify
 * creates these and parseCalibrateInfo reads the document through getDoc. Lombok @Data sits
 * alongside explicit accessors with the same signatures.
 */
package com.huawei.ap.calibratefinish;

import lombok.Data;

import org.w3c.dom.Document;

/**
 * 射频校准结果通知实体
 *
 */
@Data
public class NotificationBean {
    /**
     * 逻辑通道id
     */
    private String logicSessionId;
    /**
     * 结果数据
     */
    private Document doc;

    public NotificationBean(Document doc, String logicSessionId) {
        this.logicSessionId = logicSessionId;
        this.doc = doc;
    }

    public String getLogicSessionId() {
        return logicSessionId;
    }

    public Document getDoc() {
        return doc;
    }

    public void setLogicSessionId(String logicSessionId) {
        this.logicSessionId = logicSessionId;
    }

    public void setDoc(Document doc) {
        this.doc = doc;
    }
}
