// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.resource.ipv4pool;

import com.huawei.campus.cfgservice.spi.resource.ipv4pool.model.Ipv4poolInfoEntity;
import com.huawei.campus.cfgservice.spi.resource.ipv4pool.model.Ipv4poolrelParams;
import java.util.List;

public class IResourceIpv4Pool {
    private static IResourceIpv4Pool instance;


    public static IResourceIpv4Pool getInstance() {
        return instance;
    }

    public List<String> allocateResource(String arg0, String arg1, long arg2) {
        return null;
    }

    public void releaseResource(String arg0, List<String> arg1, String arg2) {
    }

    public void deleteIpv4poolrelInfo(String arg0, String arg1)
        throws com.huawei.ncecommon.exceptionconvert.exception.BaseException {
    }

    public Ipv4poolInfoEntity queryIpv4poolInfo(String arg0) {
        return null;
    }

    public void saveIpv4poolrelInfo(Ipv4poolrelParams arg0) {
    }

    public void releaseResourceByMask(String poolId, String consumer, Integer maskLength, List<String> values)
        throws com.huawei.ncecommon.exceptionconvert.exception.BaseException {
    }
}
