/*
 * Base for global-transaction actions that work through a list of inputs one item per call. Each
 * phase (run, precommit, commit and rollback) reads the input stored in the transaction's context
 * map under getInputKey. For a list input, each phase keeps its own counter in that map and hands
 * the next item to handle on every call; a non-list input is handled whole on every call, with no
 * counter. handle passes DataObject lists and single DataObjects to the subclass's callSubRule
 * overloads. Only run calls process, and only while no input is stored yet.
 */
package com.huawei.campus.fabric.common.util.gt;

import ats.sop.view.ActionRet;

import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.enterprise.component.manager.api.service.AbstractAsyncAction;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.List;

import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 启用GT并处理批量数据时的异步动作基类：从上下文中取出入参列表后，每个阶段每次只处理一条，并在上下文中记录已处理的下标。
 *
 */
public abstract class FabricBatchAsyncAction extends AbstractAsyncAction<CommonRuleToken> {
    /**
     * <p>The constant serialVersionUID.</p>
     */
    private static final long serialVersionUID = 7154724656341555846L;
    private static final Logger LOGGER = LoggerFactory.getLogger(FabricBatchAsyncAction.class);

    /**
     * 获取记录处理下标所用的key值
     *
     * @return key的值
     */
    public String getKeyIndexName() {
        // Defaults to the concrete class name, so the run counter, and the phase counters built by
        // prefixing this name, are kept apart for each subclass within one transaction context.
        return this.getClass().getName();
    }

    /**
     * 获取入参对应的key值
     *
     * @return key的值
     */
    public abstract String getInputKey();

    /**
     * 处理入参数据
     *
     * @throws BaseException 异常
     */
    protected abstract void process() throws BaseException;

    /**
     * 遍历下一步
     *
     * @param inputs 参数列表
     * @throws BaseException 异常
     */
    protected abstract void callSubRule(List<DataObject> inputs) throws BaseException;

    /**
     * 遍历下一步
     *
     * @param input 参数列表
     * @throws BaseException 异常
     */
    protected abstract void callSubRule(DataObject input) throws BaseException;

    @Override
    public ActionRet<CommonRuleToken> run() throws BaseException {
        LOGGER.debug("gid:{}, step:{} begin.", gid, getInputKey());
        // Every phase returns this SUCCESS token on every path; failures surface only as a
        // BaseException from process or callSubRule.
        ActionRet<CommonRuleToken> actionRet = new ActionRet<>(CommonRuleToken.SUCCESS);
        // The context map is looked up by gid and task service ID, so all phases of one
        // transaction see the same input and counters.
        Object inputObject = GtMapUtil.getCtxMap(gid, getTaskServiceId()).get(getInputKey());
        if (null == inputObject) {
            // With no input stored yet, process gets one chance to put it in the context; if it
            // still stores none, run returns SUCCESS and does nothing else.
            process();
            inputObject = GtMapUtil.getCtxMap(gid, getTaskServiceId()).get(getInputKey());
            if (null == inputObject) {
                return actionRet;
            }
        }

        if (inputObject instanceof List) {
            // The counter holds how many items run has already started; a missing counter means
            // none, so the first call takes item 0.
            Integer index = (Integer) GtMapUtil.getCtxMap(gid, getTaskServiceId()).get(getKeyIndexName());
            if (null == index) {
                index = 0;
            }

            List<?> inputList = (List<?>) inputObject;
            // An empty list, or a counter that has reached the list size, means nothing is
            // handled, but SUCCESS is still returned. Example: a 3-item list is processed over
            // three calls, which store counters 1, 2 and 3; a fourth call does nothing.
            if (!CollectionUtil.isCollectionEmpty(inputList) && index < inputList.size()) {
                int num = index + 1;
                LOGGER.info("gid:{}, step:{}, run times:{}",
                    new Object[]{gid, getInputKey(), num});
                // The counter is stored before handle runs, so if callSubRule throws, the next
                // call moves on to the following item instead of retrying this one.
                GtMapUtil.getCtxMap(gid, getTaskServiceId()).put(getKeyIndexName(), num);

                handle(inputList.get(index));
            }
        } else {
            LOGGER.info("gid:{}, step:{}, run", gid, getInputKey());
            handle(inputObject);
        }

        return actionRet;
    }

    @Override
    public ActionRet<CommonRuleToken> precommit() throws BaseException {

        ActionRet<CommonRuleToken> actionRet = new ActionRet<>(CommonRuleToken.SUCCESS);
        Object inputObject = GtMapUtil.getCtxMap(gid, getTaskServiceId()).get(getInputKey());
        // Unlike run, the later phases never call process; with no stored input they simply
        // succeed.
        if (null == inputObject) {
            return actionRet;
        }

        if (inputObject instanceof List) {
            // Precommit keeps its own counter, prefixed with "precommit", so it walks the list
            // from item 0 regardless of how far run got.
            Integer index = (Integer) GtMapUtil.getCtxMap(gid, getTaskServiceId()).get("precommit" + getKeyIndexName());
            if (null == index) {
                index = 0;
            }

            List<?> inputList = (List<?>) inputObject;
            if (!CollectionUtil.isCollectionEmpty(inputList) && index < inputList.size()) {
                int num = index + 1;
                LOGGER.info("gid:{}, step:{}, precommit times:{}",
                    new Object[]{gid, getInputKey(), num});
                GtMapUtil.getCtxMap(gid, getTaskServiceId()).put("precommit" + getKeyIndexName(), num);
                handle(inputList.get(index));
            }
        } else {
            LOGGER.info("gid:{}, step:{}, precommit", gid, getInputKey());
            handle(inputObject);
        }

        return actionRet;
    }

    @Override
    public ActionRet<CommonRuleToken> commit() throws BaseException {

        ActionRet<CommonRuleToken> actionRet = new ActionRet<>(CommonRuleToken.SUCCESS);
        Object inputObject = GtMapUtil.getCtxMap(gid, getTaskServiceId()).get(getInputKey());
        if (null == inputObject) {
            return actionRet;
        }
        if (inputObject instanceof List) {
            // Commit steps through the list the same way, using a counter prefixed with "commit".
            Integer index = (Integer) GtMapUtil.getCtxMap(gid, getTaskServiceId()).get("commit" + getKeyIndexName());
            if (null == index) {
                index = 0;
            }

            List<?> inputList = (List<?>) inputObject;
            if (!CollectionUtil.isCollectionEmpty(inputList) && index < inputList.size()) {
                int num = index + 1;
                LOGGER.info("gid:{}, step:{}, commit times:{}",
                    new Object[]{gid, getInputKey(), num});
                GtMapUtil.getCtxMap(gid, getTaskServiceId()).put("commit" + getKeyIndexName(), num);
                handle(inputList.get(index));
            }
        } else {
            LOGGER.info("gid:{}, step:{}, commit", gid, getInputKey());
            handle(inputObject);
        }

        return actionRet;
    }

    @Override
    public ActionRet<CommonRuleToken> rollback() throws BaseException {

        ActionRet<CommonRuleToken> actionRet = new ActionRet<>(CommonRuleToken.SUCCESS);
        Object inputObject = GtMapUtil.getCtxMap(gid, getTaskServiceId()).get(getInputKey());
        if (null == inputObject) {
            return actionRet;
        }
        if (inputObject instanceof List) {
            // Rollback uses a counter prefixed with "rollback", so items are rolled back from the
            // first one onward, in the same order they were run.
            Integer index = (Integer) GtMapUtil.getCtxMap(gid,
                getTaskServiceId()).get("rollback" + getKeyIndexName());
            if (null == index) {
                index = 0;
            }

            List<?> inputList = (List<?>) inputObject;
            if (!CollectionUtil.isCollectionEmpty(inputList) && index < inputList.size()) {
                int num = index + 1;
                LOGGER.info("gid:{}, step:{}, rollback times:{}",
                    new Object[]{gid, getInputKey(), num});
                GtMapUtil.getCtxMap(gid, getTaskServiceId()).put("rollback" + getKeyIndexName(), num);
                handle(inputList.get(index));
            }
        } else {
            LOGGER.info("gid:{}, step:{}, rollback", gid, getInputKey());
            handle(inputObject);
        }

        return actionRet;
    }

    /**
     * An item that is itself a list is reduced to its DataObject elements, so callSubRule may
     * receive a shorter or empty list; an input that is neither a List nor a DataObject is
     * ignored.
     */
    private void handle(Object inputObject) throws BaseException {
        if (inputObject instanceof List) {
            List<DataObject> inputList = new ArrayList<>();
            for (Object data : (List<?>) inputObject) {
                if (data instanceof DataObject) {
                    inputList.add((DataObject) data);
                }
            }

            callSubRule(inputList);
        } else if (inputObject instanceof DataObject) {
            callSubRule((DataObject) inputObject);
        }
    }

}
