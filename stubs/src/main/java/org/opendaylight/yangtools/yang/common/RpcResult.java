// Stand-in for the OpenDaylight yang-common RpcResult (the public one lacks the error members the code calls).
package org.opendaylight.yangtools.yang.common;

import java.util.Collection;

public interface RpcResult<T> {
    boolean isSuccessful();

    T getResult();

    Collection<RpcError> getErrors();
}
