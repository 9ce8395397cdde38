/*
 * Collects the validated link-change tasks for one fabric and passes them to the orchestration
 * side. The fabric id is the step input, and the tasks are checked against this transaction's gid.
 * When there are tasks, the topology links are refreshed first and then the tasks are stored as an
 * array in the task's context map. The step returns SUCCESS whether or not any tasks were found.
 */
package com.huawei.campus.fabric.fabricmanager.service.action.topo.linkchg;

import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.CommonSyncAction;
import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.fabricmanager.model.topo.common.LinkChgTaskInfo;
import com.huawei.campus.fabric.fabricmanager.topo.linkmgr.process.LinkChgHandler;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.Collection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * update service orch data with link chg msg
 * include refresh topo links and store the link chg tasks in the task context
 */
public class UpdateServiceOrchDataAction extends CommonSyncAction {
    private static final Logger log = LoggerFactory.getLogger(UpdateServiceOrchDataAction.class);

    private static final String STEP_NAME = "step-fabricmanage-linkchg-update-orch-data";

    private static final long serialVersionUID = 6550299482066490578L;

    /**
     * constructor with step name
     */
    public UpdateServiceOrchDataAction() {
        super(STEP_NAME);
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        // The step input must be a String fabric id, or the cast throws ClassCastException.
        String fabricId = (String) getInput();
        Collection<LinkChgTaskInfo> linkChgTask = LinkChgHandler.getInstance().
            validateFabricLinkChgTask(this.gid, fabricId);
        log.info("Begin to process link change task with {}.", linkChgTask);
        // When there are no tasks, no links are refreshed and nothing is put in the context, so
        // later readers of the key find it absent.
        if (!CollectionUtil.isCollectionEmpty(linkChgTask)) {
            LinkChgHandler.getInstance().refreshTopoLinkForOrchService(this.gid, linkChgTask);
            // The tasks are stored as a LinkChgTaskInfo array, not as the collection, under the
            // gid and task service id of this step.
            GtMapUtil.getCtxMap(this.gid, getTaskServiceId()).put("link_change_task_info",
                linkChgTask.toArray(new LinkChgTaskInfo[0]));
        }
        return CommonRuleToken.SUCCESS;
    }
}
