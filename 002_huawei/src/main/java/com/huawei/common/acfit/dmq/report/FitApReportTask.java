/*
 * Drains one ReportDistributor queue per run and passes the reports, merged per AC, to
 * FitApReportConfigService.configTask. ReportDistributor schedules one task per queue index. Each
 * run polls until the queue is empty or beans for 40 ACs are held. It then calls configTask once
 * per AC with the union of that AC's maps.
 */
package com.huawei.common.acfit.dmq.report;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * ap上报task
 *
 */
public class FitApReportTask implements Runnable{
    /**
     * Caps distinct ACs per run, not beans. A single AC may contribute any number of beans in one
     * run.
     */
    private static final int MAX_NUM = 40;

    private final Integer identifier;

    FitApReportTask(Integer identifier) {
        this.identifier = identifier;
    }

    @Override
    public void run() {
        Map<String, Set<FitApReportBean>> acId2FitApList = new HashMap<>();
        // The size check comes after each bean is grouped, so a run stops once the 40th AC is
        // added; later beans wait for the next run. Beans with a null acId are still taken off the
        // queue and discarded.
        do {
            FitApReportBean fitApReportBean = ReportDistributor.getInstance().pollFitApBeanFromQueue(identifier);
            if (null == fitApReportBean) {
                break;
            }
            String acId = fitApReportBean.getAcId();
            if (null != acId) {
                if (acId2FitApList.containsKey(acId)) {
                    acId2FitApList.get(acId).add(fitApReportBean);
                } else {
                    Set<FitApReportBean> fitApReportBeanSet = new HashSet<>();
                    fitApReportBeanSet.add(fitApReportBean);
                    acId2FitApList.put(acId, fitApReportBeanSet);
                }
            }
        } while (acId2FitApList.size() < MAX_NUM);

        batchProcess(acId2FitApList);
    }

    private void batchProcess(Map<String, Set<FitApReportBean>> acId2FitApList) {
        for (Map.Entry<String, Set<FitApReportBean>> entry : acId2FitApList.entrySet()) {
            Map<String, String> fitApEsnAndModelMap = new HashMap<>();
            Map<String, Integer> fitApEsnAndApIdMap = new HashMap<>();
            Map<String, String> fitApEsnAndNameMap = new HashMap<>();
            Set<FitApReportBean> fitApReportBeanSet = entry.getValue();
            for (FitApReportBean fitApReportBean : fitApReportBeanSet) {
                // For an ESN reported by several beans, the map keeps the value from whichever
                // bean the set yields last.
                fitApEsnAndModelMap.putAll(fitApReportBean.getFitApEsn2ModelMap());
                fitApEsnAndApIdMap.putAll(fitApReportBean.getFitApEsn2ApIdMap());
                fitApEsnAndNameMap.putAll(fitApReportBean.getFitApEsn2NameMap());
            }

            FitApReportConfigService.configTask(entry.getKey(), fitApEsnAndModelMap,
                fitApEsnAndApIdMap, fitApEsnAndNameMap);
        }
    }
}
