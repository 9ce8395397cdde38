/*
 * Carries one calibrate-finish report for an AP: its ESN, progress, finish time and a list of
 * per-radio RadioInfoConfig entries. The converting constructor copies these from the
 * YANG-generated CalibradeFinishBussiness object and wraps each RadioInfo in its own
 * RadioInfoConfig. The no-arg constructor and setters let callers fill the object field by field
 * instead.
 */
package com.huawei.ap.calibratefinish.model;

import java.util.ArrayList;
import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.calibradefinish.rev151008.CalibradeFinishBussiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.calibradefinish.rev151008.calibrade.finish.bussiness.RadioInfo;

/**
 * 校准完成配置.
 */
public class CalibrateFinishConfig {

    /**
     * 进度
     */
    private int progress;

    /**
     * 校准完成时间
     */
    private String finishTime;

    /**
     * ap的esn.
     */
    private String esn;

    /**
     * 射频信息.
     */
     private List<RadioInfoConfig> radioInfo;

    /**
     * 默认构造函数
     */
    public CalibrateFinishConfig() {
    }

    /**
     * 带参构造函数
     *
     * @param config yang转换的数据对象
     */
    public CalibrateFinishConfig(CalibradeFinishBussiness config) {
        // With a null config every field keeps its default: progress 0, esn and finishTime null,
        // and radioInfo null rather than an empty list.
        if (null != config) {
            esn = config.getEsn();
            progress = config.getProgress();
            finishTime = config.getFinishTime();
            // The list is created whenever config is non-null, so a config with no radio entries
            // yields an empty list, not null.
            radioInfo = new ArrayList<>();
            if (null != config.getRadioInfo()) {
                // One RadioInfoConfig per source entry, kept in the source list's order.
                for (RadioInfo radio : config.getRadioInfo()) {
                    RadioInfoConfig radioInfoConfig = new RadioInfoConfig(radio);
                    radioInfo.add(radioInfoConfig);
                }
            }
        }
    }

    /**
     * 获取进度
     *
     * @return 进度
     */
    public int getProgress() {
        return progress;
    }

    /**
     * getFinishTime
     *
     * @return finishTime
     */
    public String getFinishTime() {
        return finishTime;
    }

    /**
     * getEsn
     *
     * @return esn
     */
    public String getEsn() {
        return esn;
    }

    /**
     * getRadioInfo
     *
     * @return radioInfo
     */
    public List<RadioInfoConfig> getRadioInfo() {
        // Returns the same list instance held in this object, so changes made through it by a
        // caller show up here too.
        return radioInfo;
    }

    /**
     * setProgress
     *
     * @param progress 进度
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * setFinishTime
     *
     * @param finishTime 完成时间
     */
    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    /**
     * setEsn
     *
     * @param esn esn
     */
    public void setEsn(String esn) {
        this.esn = esn;
    }

    /**
     * setRadioInfo
     *
     * @param radioInfo radioInfo
     */
    public void setRadioInfo(List<RadioInfoConfig> radioInfo) {
        // Stores the caller's list reference as is; a null here makes getRadioInfo return null.
        this.radioInfo = radioInfo;
    }
}
