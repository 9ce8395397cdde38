/*
 * Converts an AP auth-mode/result report into a FitApReportBean and queues it on the
 * ReportDistributor singleton. The ESN list drives the work: model, AP id and name values are
 * paired with ESNs by list index into three ESN-keyed maps. Entries with a blank ESN are dropped.
 * When an ESN repeats, the later index overwrites the earlier one.
 */
package com.huawei.common.acfit.dmq;

import com.huawei.campus.reliable.dmq.task.ConsumerWorkTask;
import com.huawei.common.acfit.dmq.report.FitApReportBean;
import com.huawei.common.acfit.dmq.report.ReportDistributor;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 上报AP设备AP认证模式/上报结果任务
 *
 */
public class FitApReportConfigTask extends ConsumerWorkTask {
    private static final Logger LOGGER = LoggerFactory.getLogger(FitApReportConfigTask.class);

    /**
     * All four lists are index-aligned with fitApEsnList; entry i of each describes the AP with
     * ESN i.
     */
    private String acId;
    private List<String> fitApEsnList;
    private List<String> fitApModelList;
    private List<Integer> fitApApIdList;
    private List<String> fitApNameList;

    @Override
    public void work() {
        LOGGER.info("FitApReportConfigTask report config acId is {}, fitApEsnList is {}", acId, fitApEsnList);
        FitApReportBean bean = new FitApReportBean();
        bean.setAcId(acId);
        Map<String, String> fitApEsn2ModelMap = new HashMap<>();
        // The loop runs over the ESN list and reads the model at the same index, so fitApModelList
        // must have at least as many entries as fitApEsnList.
        for (int i = 0; i < fitApEsnList.size(); i++) {
            // 去除数据中的空字符串，避免出现脏数据
            if(StringUtil.isTrimStrEmpty(fitApEsnList.get(i))) {
                continue;
            }
            // A model of "unknown" is stored as a null value and the ESN key is kept. For example,
            // ESNs [A, " ", B] with models [M1, x, unknown] give {A=M1, B=null}.
            if ("unknown".equals(fitApModelList.get(i))) {
                fitApEsn2ModelMap.put(fitApEsnList.get(i), null);
            } else {
                fitApEsn2ModelMap.put(fitApEsnList.get(i), fitApModelList.get(i));
            }
        }
        bean.setFitApEsn2ModelMap(fitApEsn2ModelMap);

        Map<String, Integer> fitApEsn2ApIdMap = new HashMap<>();
        // AP ids are optional. The loop runs over the id list and reads the ESN at the same index,
        // so the ESN list must be at least that long.
        if (!CollectionUtil.isCollectionEmpty(fitApApIdList)) {
            for (int i = 0; i < fitApApIdList.size(); i++) {
                // 去除数据中的空字符串，避免出现脏数据
                if(StringUtil.isTrimStrEmpty(fitApEsnList.get(i))) {
                    continue;
                }
                fitApEsn2ApIdMap.put(fitApEsnList.get(i), fitApApIdList.get(i));
            }
        }
        bean.setFitApEsn2ApIdMap(fitApEsn2ApIdMap);

        Map<String, String> fitApEsn2NameMap = new HashMap<>();
        // Names are optional and follow the same index pairing and blank-ESN skip as the AP id
        // map.
        if (!CollectionUtil.isCollectionEmpty(fitApNameList)) {
            for (int i = 0; i < fitApNameList.size(); i++) {
                // 去除数据中的空字符串，避免出现脏数据
                if(StringUtil.isTrimStrEmpty(fitApEsnList.get(i))) {
                    continue;
                }
                fitApEsn2NameMap.put(fitApEsnList.get(i), fitApNameList.get(i));
            }
        }
        bean.setFitApEsn2NameMap(fitApEsn2NameMap);
        // The filled bean is handed to the distributor queue; work() returns without waiting for
        // it to be processed.
        ReportDistributor.getInstance().add2Queue(bean);
    }

    /**
     * 构建 AP上报模式/上报结果任务构造类
     *
     */
    public static final class FitApReportConfigTaskBuilder {
        private String acId;
        private List<String> fitApEsnList;
        private List<String> fitApModelList;
        private List<Integer> fitApApIdList;
        private List<String> fitApNameList;

        /**
         * The setters are package-private and are called by the consumer factory in the same
         * package.
         */
        void setAcId(String acId) {
            this.acId = acId;
        }

        void setFitApEsnList(List<String> fitApEsnList) {
            this.fitApEsnList = fitApEsnList;
        }

        void setFitApModelList(List<String> fitApModelList) {
            this.fitApModelList = fitApModelList;
        }

        void setFitApApIdList(List<Integer> fitApApIdList) {
            this.fitApApIdList = fitApApIdList;
        }

        void setFitApNameList(List<String> fitApNameList) {
            this.fitApNameList = fitApNameList;
        }

        /**
         * Only acId, the ESN list and the model list are required; a blank acId counts as missing.
         */
        public FitApReportConfigTask build() throws ValidatorException {
            if (StringUtil.isTrimStrEmpty(acId) || CollectionUtil.isCollectionEmpty(fitApEsnList)
                    || CollectionUtil.isCollectionEmpty(fitApModelList)) {
                LOGGER.error("acId is {}, fitApEsnList is {} fitApModelList is {}", acId, fitApEsnList, fitApModelList);
                throw new ValidatorException("input param for FitApReportConfigTask is empty.");
            }
            FitApReportConfigTask task = new FitApReportConfigTask();
            task.acId = this.acId;
            task.fitApEsnList = this.fitApEsnList;
            task.fitApModelList = this.fitApModelList;
            task.fitApApIdList = this.fitApApIdList;
            task.fitApNameList = this.fitApNameList;
            return task;
        }
    }
}
