/*
 * Mutable holder that pairs a parsed notification XML document with the logic session id used to
 * find the device.
 */
package com.huawei.lsw.lswinterface.notify;

import org.w3c.dom.Document;

/**
 * com.huawei.lsw.lswinterface.notify.NotificationBean
 */
public class NotificationBean {
    private Document doc;
    private String logicSessionId;

    public NotificationBean(Document doc, String logicSessionId) {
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
