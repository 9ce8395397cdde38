/*
 * Serializable holder for the three text settings that describe a MAC address format, with
 * getters, setters and a readable toString.
 */
package com.huawei.campus.fabric.netfabric.dao.extendaccess.entity;

import java.io.Serializable;

/**
 * MAC地址格式
 *
 */
public class MacForMat implements Serializable {
    private static final long serialVersionUID = -7572471510758187112L;

    /**
     * All three fields start null and are stored exactly as given; no allowed values are checked
     * here.
     */
    private String connector;

    private String mode;

    private String letter;

    /**
     * 重写toString
     *
     * @return 包含connector、mode、letter的字符串
     */
    @Override
    public String toString() {
        // Reads through the getters, so unset fields print as null.
        return "MacForMat(connector=" + this.getConnector() + ", mode=" + this.getMode() + ", letter=" + this.getLetter() + ")";
    }

    public String getConnector() {
        return this.connector;
    }

    public String getMode() {
        return this.mode;
    }

    public String getLetter() {
        return this.letter;
    }

    public void setConnector(String connector) {
        this.connector = connector;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }
}
