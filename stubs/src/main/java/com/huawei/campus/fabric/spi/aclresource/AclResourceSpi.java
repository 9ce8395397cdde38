// Stand-in for the ACL-number resource service client: keeps the ACL numbers held per device and source.
package com.huawei.campus.fabric.spi.aclresource;

import com.huawei.campus.netresource.serviceapi.client.model.AllocateNumResourceParam;
import com.huawei.campus.netresource.serviceapi.client.model.AllocateNumResourceResult;
import com.huawei.campus.netresource.serviceapi.client.model.OccupyNumResourceParam;
import com.huawei.campus.netresource.serviceapi.client.model.ReleaseNumResourceParam;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AclResourceSpi {
    /** device/type/source -> ACL number */
    private static final Map<String, Integer> HELD = new ConcurrentHashMap<>();

    private AclResourceSpi() {
    }

    public static Map<String, Integer> held() {
        return HELD;
    }

    public static void releaseAcl(ReleaseNumResourceParam param) throws BaseException {
        HELD.remove(param.getNeId() + "/" + param.getType() + "/" + param.getSourceId());
    }

    /** Gives the lowest number of the range that is free on the device, or the one the source holds already. */
    public static synchronized AllocateNumResourceResult allocateACLNumResource(AllocateNumResourceParam param)
        throws BaseException {
        AllocateNumResourceResult result = new AllocateNumResourceResult();
        String key = param.getNeId() + "/" + param.getType() + "/" + param.getSourceId();
        Integer held = HELD.get(key);
        int begin = param.getRangeBegin() == null ? 3000 : param.getRangeBegin();
        int end = param.getRangeEnd() == null ? begin + 999 : param.getRangeEnd();
        for (int num = begin; held == null && num <= end; num++) {
            String prefix = param.getNeId() + "/";
            final int candidate = num;
            if (HELD.entrySet().stream().noneMatch(e -> e.getKey().startsWith(prefix) && e.getValue() == candidate)) {
                held = num;
                HELD.put(key, num);
            }
        }
        result.setErrcode(held == null ? "1" : "0");
        result.setValue(held);
        return result;
    }

    public static void occupyAcl(OccupyNumResourceParam param) throws BaseException {
        HELD.put(param.getNeId() + "/" + param.getType() + "/" + param.getSourceId(), param.getNum());
    }
}
