/*
 * Holds the six text fields of one error entry for operation logs and renders them as a
 * JSON-shaped object string. The constructor fills every field except the code, which is set
 * afterwards through setErrcode and trimmed to its last dot-separated segment.
 */
package com.huawei.common.util.logutil;

/**
 * 类/接口描述 日志输出LogErrorInfo实体
 */
public class LogErrorInfo {
    private String errcode;

    private String errmsg;

    private String errdesc;

    private String errreason;

    private String errdetail;

    private String erradvice;

    /**
     * Leaves errcode null, so toString prints "null" for the code until setErrcode is called.
     */
    public LogErrorInfo(String errmsg, String errdesc, String errreason, String errdetail, String erradvice) {
        this.errmsg = errmsg;
        this.errdesc = errdesc;
        this.errreason = errreason;
        this.errdetail = errdetail;
        this.erradvice = erradvice;
    }

    /**
     * A null argument is ignored and keeps the previous code.
     */
    public void setErrcode(String errCode) {
        if (errCode != null) {
            // Keeps the text after the last dot, for example "a.b.0x01" becomes "0x01"; with no
            // dot, lastIndexOf gives -1, so the whole string is kept.
            this.errcode = errCode.substring(errCode.lastIndexOf('.') + 1);
        }
    }

    @Override
    public String toString() {
        // Field order is fixed as code, msg, desc, reason, detail, advice. Values are inserted
        // between quotes as they are, so a null field shows as "null".
        StringBuilder sb = new StringBuilder();
        sb.append("{\"errcode\":\"").append(errcode).append('\"');
        sb.append(", \"errmsg\":\"").append(errmsg).append('\"');
        sb.append(", \"errdesc\":\"").append(errdesc).append('\"');
        sb.append(", \"errreason\":\"").append(errreason).append('\"');
        sb.append(", \"errdetail\":\"").append(errdetail).append('\"');
        sb.append(", \"erradvice\":\"").append(erradvice).append('\"');
        sb.append('}');
        return sb.toString();
    }

    public String getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public String getErrdesc() {
        return errdesc;
    }

    public String getErrreason() {
        return errreason;
    }

    public String getErrdetail() {
        return errdetail;
    }

    public String getErradvice() {
        return erradvice;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public void setErrdesc(String errdesc) {
        this.errdesc = errdesc;
    }

    public void setErrreason(String errreason) {
        this.errreason = errreason;
    }

    public void setErrdetail(String errdetail) {
        this.errdetail = errdetail;
    }

    public void setErradvice(String erradvice) {
        this.erradvice = erradvice;
    }
}
