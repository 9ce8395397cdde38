// Stand-in for the distributed-transaction engine: runs a rule's steps in order (run), then precommit and commit
// on each step, or rollback in reverse order when a step fails; the finish step gives the caller's answer. The work of
// the DAOs bound to the transaction's id goes into one database transaction, committed after the steps' commits and
// rolled back before the steps' rollbacks (a sub-transaction of the same id joins it; its outer one ends it); see
// HWHibernateUtil.beginGlobal.
package com.huawei.ncecommon.transaction.agent.adapter.api;

import ats.sop.view.ActionRet;
import ats.sop.view.IRule;
import ats.sop.view.RuleEntity;

import com.huawei.campus.core.gt.util.CommonFinishAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.controller.gtm.entity.Status;
import com.huawei.controller.gtm.mgr.GlobalTransMgr;
import com.huawei.controller.gtmadapter.workflow.entity.OutputJudge;
import com.huawei.enterprise.component.manager.api.service.AbstractAsyncAction;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.HWHibernateUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.opendaylight.yangtools.yang.common.RpcResult;
import org.opendaylight.yangtools.yang.common.RpcResultBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class DistributeTransactionUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(DistributeTransactionUtil.class);

    private static final int MAX_STEPS = 100000;

    private DistributeTransactionUtil() {
    }

    /**
     * Runs the rule on the input in this thread. The transaction id is the given one, else the input's gt-id (a
     * sub-transaction joins its global transaction), else a new one.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T> ListenableFuture<RpcResult<T>> createAndStartDtInstance(String componentName, String gid,
        String parentGid, Class<?> ruleClass, Object input) {
        String txId = gid != null ? gid : gtIdOf(input);
        String taskServiceId = componentName + "-" + UUID.randomUUID();
        Map<Class<?>, AbstractAsyncAction<?>> done = new LinkedHashMap<>();
        CommonFinishAction finish = null;
        Throwable error = null;
        Status before = GlobalTransMgr.getStatus(txId);
        GlobalTransMgr.setStatus(txId, Status.RUNNING);
        boolean ownsDb = HWHibernateUtil.beginGlobal(txId);
        try {
            RuleEntity rule = ruleClass.asSubclass(IRule.class).getDeclaredConstructor().newInstance().getRuleEntity();
            Class<?> step = rule.getSteps().isEmpty() ? null : rule.getSteps().get(0);
            for (int count = 0; step != null && count < MAX_STEPS; count++) {
                AbstractAsyncAction<?> action = done.get(step);
                if (action == null) {
                    action = (AbstractAsyncAction<?>) step.getDeclaredConstructor().newInstance();
                    action.init(txId, taskServiceId, input);
                }
                if (action instanceof CommonFinishAction) {
                    finish = (CommonFinishAction) action;
                    break;
                }
                done.put(step, action);
                Object token = phase(action, "run");
                if (token == CommonRuleToken.FAIL) {
                    throw new BusinessException("publicinfocode.operation.failed.0x00c80029", step.getSimpleName());
                }
                step = rule.next(step, token, true);
            }
            GlobalTransMgr.setStatus(txId, Status.COMMIT);
            for (String name : new String[] {"precommit", "commit"}) {
                for (AbstractAsyncAction<?> action : done.values()) {
                    while (phase(action, name) == CommonRuleToken.PROCESSING) {
                        LOGGER.debug("{} again on {}", name, action.getClass().getSimpleName());
                    }
                }
            }
            if (ownsDb) {
                HWHibernateUtil.endGlobal(txId, false);
            }
        } catch (Exception | LinkageError e) {
            LOGGER.error("transaction {} of rule {} failed", txId, ruleClass.getSimpleName(), e);
            error = e instanceof java.lang.reflect.InvocationTargetException || (e instanceof IllegalStateException
                && e.getCause() instanceof com.huawei.ncecommon.exceptionconvert.exception.BaseException)
                ? e.getCause() : e;
            GlobalTransMgr.setStatus(txId, Status.ROLLBACK);
            if (ownsDb) {
                try {
                    HWHibernateUtil.endGlobal(txId, true);
                } catch (RuntimeException dbError) {
                    LOGGER.error("database rollback of {} failed", txId, dbError);
                }
            }
            List<AbstractAsyncAction<?>> reverse = new ArrayList<>(done.values());
            for (int i = reverse.size() - 1; i >= 0; i--) {
                try {
                    while (phase(reverse.get(i), "rollback") == CommonRuleToken.PROCESSING) {
                        LOGGER.debug("rollback again on {}", reverse.get(i).getClass().getSimpleName());
                    }
                } catch (Exception rollbackError) {
                    LOGGER.error("rollback of {} failed", reverse.get(i).getClass().getSimpleName(), rollbackError);
                }
            }
        } finally {
            HWHibernateUtil.leaveGlobal();
        }
        OutputJudge judge = new OutputJudge();
        if (finish != null) {
            finish.finish(judge, error == null, error);
        }
        GtMapUtil.removeCtxMap(txId, taskServiceId);
        GlobalTransMgr.setStatus(txId, before);
        RpcResult<?> result = judge.getDeliverRpcResult();
        if (result == null) {
            result = error == null ? RpcResultBuilder.success().build() : RpcResultBuilder.failed()
                .withError("publicinfocode.operation.failed.0x00c80029", String.valueOf(error)).build();
        }
        return (ListenableFuture) Futures.immediateFuture(result);
    }

    /** Runs the rule for a call made through the northbound API; the api rule class is not used by this engine. */
    public static <T> ListenableFuture<RpcResult<T>> createAndStartDtInstanceInApi(String componentName, String gid,
        Class<?> ruleClass, Class<?> apiRuleClass, Object input) {
        return createAndStartDtInstance(componentName, gid, null, ruleClass, input);
    }

    /** Runs one phase of a step; the token is the worst of the step's own and its RPC answers' tokens. */
    private static Object phase(AbstractAsyncAction<?> action, String name) throws Exception {
        action.takeRpcTokens();
        ActionRet<?> ret;
        switch (name) {
            case "run":
                ret = action.run();
                break;
            case "precommit":
                ret = action.precommit();
                break;
            case "commit":
                ret = action.commit();
                break;
            default:
                ret = action.rollback();
                break;
        }
        Object token = ret == null ? CommonRuleToken.SUCCESS : ret.getToken();
        for (Object rpcToken : action.takeRpcTokens()) {
            if (rpcToken == CommonRuleToken.FAIL || (rpcToken == CommonRuleToken.PROCESSING
                && token != CommonRuleToken.FAIL)) {
                token = rpcToken;
            }
        }
        return token;
    }

    private static String gtIdOf(Object input) {
        try {
            Method getter = input == null ? null : input.getClass().getMethod("getGtId");
            Object value = getter == null ? null : getter.invoke(input);
            if (value != null) {
                return value.toString();
            }
        } catch (ReflectiveOperationException e) {
            LOGGER.debug("input has no gt-id");
        }
        return UUID.randomUUID().toString();
    }
}
