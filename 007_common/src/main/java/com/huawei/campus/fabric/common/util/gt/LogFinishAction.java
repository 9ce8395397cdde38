/*
 * Hooks operation-log handling into the end of a transaction by extending CommonFinishAction.
 * After the superclass finishes a commit, it calls redoLogEntryAsyn on the log service; after a
 * rollback, it calls undoLogEntryAsyn. Both calls pass only the value of getGid(), with every
 * other argument null.
 */
package com.huawei.campus.fabric.common.util.gt;

import com.huawei.campus.core.gt.util.CommonFinishAction;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.fabric.common.util.log.api.ILogService;
import com.huawei.controller.gtmadapter.workflow.entity.OutputJudge;

/**
 * LogFinishAction
 *
 */
public abstract class LogFinishAction extends CommonFinishAction {
    private static final long serialVersionUID = -2910779951679595731L;

    /**
     * The log service is looked up by bean name when each instance is created, so the Spring
     * context must already hold that bean at that point.
     */
    private final ILogService iLogService = (ILogService) SpringBeanFactory.getBean("campus_fabric_LogServiceImpl");

    /**
     * finishCommit
     *
     * @param outputJudge   outputJudge
     * @param isSuccess     isSuccess
     * @param exception     exception
     */
    @Override
    protected void finishCommit(OutputJudge outputJudge, boolean isSuccess, Throwable exception) {
        super.finishCommit(outputJudge, isSuccess, exception);
        // Runs after the superclass's commit handling, so the log call sees whatever state that
        // handling left.
        iLogService.redoLogEntryAsyn(null, getGid(), null, null, null);
    }

    /**
     * finishRollback
     *
     * @param outputJudge   outputJudge
     * @param isSuccess     isSuccess
     * @param exception     exception
     */
    @Override
    protected void finishRollback(OutputJudge outputJudge, boolean isSuccess, Throwable exception) {
        super.finishRollback(outputJudge, isSuccess, exception);
        // Runs after the superclass's rollback handling, in the same order as finishCommit.
        iLogService.undoLogEntryAsyn(null, getGid(), null, null, null);
    }
}
