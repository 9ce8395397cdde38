// Stand-in for the transaction engine's step base: the phases a step runs, and the RPCs it sends on the way.
package com.huawei.enterprise.component.manager.api.service;

import ats.sop.view.ActionRet;

import com.huawei.enterprise.component.manager.api.ComponentService;
import com.huawei.enterprise.component.manager.api.ComponentStorage;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.opendaylight.yangtools.yang.common.RpcResult;
import org.opendaylight.yangtools.yang.common.RpcResultBuilder;

public abstract class AbstractAsyncAction<T> implements Serializable {
    private static final long serialVersionUID = 1L;

    protected String gid;

    private String taskServiceId;

    /** The task's service id, as the steps hand it on to the device side. */
    protected String serviceId;

    private Object input;

    private final transient List<Object> rpcTokens = new ArrayList<>();

    /** Binds the step to its transaction, its task and the transaction's input (called by the engine). */
    public void init(String newGid, String newTaskServiceId, Object newInput) {
        this.gid = newGid;
        this.taskServiceId = newTaskServiceId;
        this.serviceId = newTaskServiceId;
        this.input = newInput;
    }

    public String getGid() {
        return gid;
    }

    public String getTaskServiceId() {
        return taskServiceId;
    }

    public Object getInput() {
        return input;
    }

    public abstract ActionRet<T> run() throws BaseException;

    public abstract ActionRet<T> precommit() throws BaseException;

    public abstract ActionRet<T> commit() throws BaseException;

    public abstract ActionRet<T> rollback() throws BaseException;

    protected String getComponentName() {
        return null;
    }

    protected Class<?> getAsyncRpcClass() {
        return null;
    }

    /** The tokens the transforms gave for the RPCs sent since the last call (read by the engine). */
    public List<Object> takeRpcTokens() {
        List<Object> tokens = new ArrayList<>(rpcTokens);
        rpcTokens.clear();
        return tokens;
    }

    /** Sends the input to the named RPC of the service and hands the answer to the transform. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    protected void sendRpcRequestOriginal(Class<?> service, String method, Object rpcInput, Transform transform,
        long timeout) {
        RpcResult<?> result;
        try {
            result = call(service, method, rpcInput, timeout);
        } catch (BaseException e) {
            // a call that could not be made is answered as a failed RPC, which the transform judges
            result = RpcResultBuilder.failed().withError("operation-failed", e.getMessage(), e.getErrorCode(),
                e.getParams()).build();
        }
        try {
            ActionRet<?> ret = transform.transform(Collections.singletonList(new TransformEntry(result)));
            rpcTokens.add(ret == null ? null : ret.getToken());
        } catch (BaseException e) {
            throw new IllegalStateException(e.getErrorCode(), e);
        }
    }

    /** Calls the target's named one-argument method in place of an RPC and hands its answer to the transform. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    protected void asyncCallRequest(Object target, String method, Object rpcInput, Transform transform,
        long timeout) {
        RpcResult<?> result;
        try {
            Method callee = findMethod(target.getClass(), method, rpcInput);
            if (callee == null) {
                throw new NoSuchMethodException(method);
            }
            Future<?> future = (Future<?>) callee.invoke(target, rpcInput);
            result = future == null ? null : (RpcResult<?>) future.get(timeout, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            result = RpcResultBuilder.failed().withError("operation-failed", String.valueOf(e)).build();
        } catch (ReflectiveOperationException | ExecutionException | TimeoutException e) {
            result = RpcResultBuilder.failed().withError("operation-failed", String.valueOf(e)).build();
        }
        try {
            ActionRet<?> ret = transform.transform(Collections.singletonList(new TransformEntry(result)));
            rpcTokens.add(ret == null ? null : ret.getToken());
        } catch (BaseException e) {
            throw new IllegalStateException(e.getErrorCode(), e);
        }
    }

    /** Sends the input to the RPC of the service that takes it, and hands the answer to the transform. */
    @SuppressWarnings("rawtypes")
    protected void rpcRequest(Class<?> service, Object rpcInput, Transform transform, long timeout) {
        sendRpcRequestOriginal(service, null, rpcInput, transform, timeout);
    }

    /**
     * Calls a service registered by a started component; a service that no component registered is the device
     * side, whose stand-in records the call.
     */
    public static RpcResult<?> call(Class<?> service, String method, Object rpcInput, long timeout)
        throws BaseException {
        Object impl = null;
        for (ComponentService component : ComponentStorage.getInstance().getComponents()) {
            impl = component.getRpcService(service);
            if (impl != null) {
                break;
            }
        }
        Method target = findMethod(service, method, rpcInput);
        if (impl == null) {
            return SouthboundRecorder.record(service, target == null ? method : target.getName(), rpcInput);
        }
        if (target == null) {
            throw new BusinessException("publicinfocode.internal.err.0x00c80018", service.getName(), method);
        }
        try {
            Future<?> future = (Future<?>) target.invoke(impl, rpcInput);
            return future == null ? null : (RpcResult<?>) future.get(timeout, TimeUnit.MILLISECONDS);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof BaseException ? (BaseException) e.getCause()
                : new BusinessException("publicinfocode.internal.err.0x00c80018", e.getCause());
        } catch (IllegalAccessException | ExecutionException | TimeoutException e) {
            throw new BusinessException("publicinfocode.internal.err.0x00c80018", e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new BusinessException("publicinfocode.internal.err.0x00c80018", e);
        }
    }

    private static Method findMethod(Class<?> service, String method, Object rpcInput) {
        for (Method candidate : service.getMethods()) {
            boolean nameFits = method == null || candidate.getName().equals(method);
            if (nameFits && candidate.getParameterCount() == 1
                && (rpcInput == null || candidate.getParameterTypes()[0].isInstance(rpcInput))) {
                return candidate;
            }
        }
        return null;
    }
}
