package com.huawei.lsw.lswpgm.model;

import java.util.List;

/**
 * LswPgm多对象配置返回信息
 *
 */
public class LswPgmDto {
    /**
     * 多对象配置的pgm集合
     */
    private List<PgmConfig> pgmConfigList;

    /**
     * pgm总数
     */
    private int totalNum;

    /**
     * 获取多对象配置的pgm集合
     *
     * @return 多对象配置的pgm集合
     */
    public List<PgmConfig> getPgmConfigList() {
        // Returns the stored list reference, which is null until it is set.
        return pgmConfigList;
    }

    /**
     * 获取pgm总数
     *
     * @return pgm总数
     */
    public int getTotalNum() {
        // Set on its own, not derived from the list. It need not equal the size of pgmConfigList.
        return totalNum;
    }

    /**
     * 设置多对象配置的pgm集合
     *
     * @param pgmConfigList 多对象配置的pgm集合
     */
    public void setPgmConfigList(List<PgmConfig> pgmConfigList) {
        this.pgmConfigList = pgmConfigList;
    }

    /**
     * 设置pgm总数
     *
     * @param totalNum pgm总数
     */
    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }
}
