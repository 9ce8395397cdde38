// Stand-in for the OpenDaylight yang-common RpcResultBuilder: builds successful or failed RPC results.
package org.opendaylight.yangtools.yang.common;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class RpcResultBuilder<T> {
    private final boolean successful;

    private T result;

    private final List<RpcError> errors = new ArrayList<>();

    private RpcResultBuilder(boolean successful, T result) {
        this.successful = successful;
        this.result = result;
    }

    public static <T> RpcResultBuilder<T> success() {
        return new RpcResultBuilder<>(true, null);
    }

    public static <T> RpcResultBuilder<T> success(T result) {
        return new RpcResultBuilder<>(true, result);
    }

    public static <T> RpcResultBuilder<T> success(org.opendaylight.yangtools.concepts.Builder<T> builder) {
        return success(builder.build());
    }

    public static <T> RpcResultBuilder<T> failed() {
        return new RpcResultBuilder<>(false, null);
    }

    public RpcResultBuilder<T> withResult(T value) {
        this.result = value;
        return this;
    }

    /**
     * The yangtools builder's withError takes an ErrorType and a message; this one takes a tag
     * string and a message, and records a null error code and null parameters.
     */
    public RpcResultBuilder<T> withError(String tag, String message) {
        return withError(tag, message, null, null);
    }

    /**
     * This overload, which carries an error code and parameter array, has no counterpart in the
     * yangtools RpcResultBuilder.
     */
    public RpcResultBuilder<T> withError(String tag, String message, String errorCode, String[] paras) {
        errors.add(new Error(tag, message, errorCode, paras));
        return this;
    }

    public RpcResult<T> build() {
        return new Result<>(successful, result, Collections.unmodifiableList(new ArrayList<>(errors)));
    }

    public ListenableFuture<RpcResult<T>> buildFuture() {
        return Futures.immediateFuture(build());
    }

    private static final class Result<T> implements RpcResult<T> {
        private final boolean successful;

        private final T result;

        private final Collection<RpcError> errors;

        Result(boolean successful, T result, Collection<RpcError> errors) {
            this.successful = successful;
            this.result = result;
            this.errors = errors;
        }

        @Override
        public boolean isSuccessful() {
            return successful;
        }

        @Override
        public T getResult() {
            return result;
        }

        @Override
        public Collection<RpcError> getErrors() {
            return errors;
        }

        @Override
        public String toString() {
            return "RpcResult [successful=" + successful + ", result=" + result + ", errors=" + errors + "]";
        }
    }

    private static final class Error implements RpcError {
        private final String tag;

        private final String message;

        private final String errorCode;

        private final String[] paras;

        Error(String tag, String message, String errorCode, String[] paras) {
            this.tag = tag;
            this.message = message;
            this.errorCode = errorCode;
            this.paras = paras;
        }

        @Override
        public String getTag() {
            return tag;
        }

        @Override
        public String getMessage() {
            return message;
        }

        @Override
        public String getErrorCode() {
            return errorCode;
        }

        @Override
        public String[] getParas() {
            return paras;
        }

        @Override
        public String toString() {
            return "RpcError [tag=" + tag + ", errorCode=" + errorCode + ", message=" + message + "]";
        }
    }
}
