// Stand-in for the OpenDaylight yang-common RpcError with the controller's error code and parameters.
package org.opendaylight.yangtools.yang.common;

public interface RpcError {
    String getTag();

    String getMessage();

    String getErrorCode();

    String[] getParas();
}
