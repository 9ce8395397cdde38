// Stand-in for the licence library (no key, no signature check: it refuses every licence file).
package com.adaptivelm.license.productmgr;

import java.util.List;

public class LicPrdInfo {
    private LicPrdBaseInfo base;
    private LicPrdExtendInfo extend;
    private String prdKey;
    private List<LicPrdBBOMInfo> bboms;
    private String errMsg;
    private int ret;

    public LicPrdBaseInfo getBase() {
        return base;
    }

    public void setBase(LicPrdBaseInfo base) {
        this.base = base;
    }

    public LicPrdExtendInfo getExtend() {
        return extend;
    }

    public void setExtend(LicPrdExtendInfo extend) {
        this.extend = extend;
    }

    public String getPrdKey() {
        return prdKey;
    }

    public void setPrdKey(String prdKey) {
        this.prdKey = prdKey;
    }

    public List<LicPrdBBOMInfo> getBboms() {
        return bboms;
    }

    public void setBboms(List<LicPrdBBOMInfo> bboms) {
        this.bboms = bboms;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }
}
