/*
 * A plain mutable holder for one URL template parameter, filled from the profile model in
 * UrlTemplateUtil. Only its key and value are carried into the portal configuration there.
 */
package com.huawei.ap.apssid;

/**
 * Url content info.
 *
 */
public class UrlContentInfo {
    /**
     * Copied as an int from the parameter model; no range is checked here.
     */
    private int urlTempParaDefineMethod;

    private String urlTempParaDescrip;

    private String urlTempParaKey;

    private String urlTempParaValue;

    public int getUrlTempParaDefineMethod() {
        return urlTempParaDefineMethod;
    }

    public String getUrlTempParaDescrip() {
        return urlTempParaDescrip;
    }

    public String getUrlTempParaKey() {
        return urlTempParaKey;
    }

    public String getUrlTempParaValue() {
        return urlTempParaValue;
    }

    public void setUrlTempParaDefineMethod(int urlTempParaDefineMethod) {
        this.urlTempParaDefineMethod = urlTempParaDefineMethod;
    }

    public void setUrlTempParaDescrip(String urlTempParaDescrip) {
        this.urlTempParaDescrip = urlTempParaDescrip;
    }

    public void setUrlTempParaKey(String urlTempParaKey) {
        this.urlTempParaKey = urlTempParaKey;
    }

    public void setUrlTempParaValue(String urlTempParaValue) {
        this.urlTempParaValue = urlTempParaValue;
    }
}
