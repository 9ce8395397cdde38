/*
 * Turns an IPv4 address pool ID into its template name for operation logs. It falls back to the ID
 * itself when the pool is unknown, belongs to another tenant or has no template name, and to ""
 * for null input or a failed lookup.
 */
package com.huawei.lsw.lswdhcpserver.util;

import com.huawei.campus.cfgservice.spi.resource.ipv4pool.model.Ipv4poolInfoEntity;
import com.huawei.cloudsop.common.tokenhelper.filter.ContextUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.operationlog.interfaces.TranferClass;

import org.springframework.stereotype.Component;

@Component("LswIpPoolId2Name")
public class LswIpPoolId2Name implements TranferClass<String> {

    /**
     * 将地址池ID转为模板名称
     *
     * @param input 地址池ID
     * @return 转换后的数据
     */
    @Override
    public String toName(String input) {
        if (input == null) {
            return "";
        }
        try {
            Ipv4poolInfoEntity ipv4poolInfoEntity = Ipv4poolResourceMgrUtil.queryIpv4poolInfo(input);
            if (ipv4poolInfoEntity == null) {
                return input;
            }
            String tenantId = ContextUtil.getOrgId();
            // The tenant from the request context must equal the pool's tenant before the pool's
            // template name is returned.
            if (!tenantId.equals(ipv4poolInfoEntity.getTenantId())) {
                return input;
            }
            return ipv4poolInfoEntity.getTemplateName() != null ? ipv4poolInfoEntity.getTemplateName() : input;
        } catch (BaseException e) {
            return "";
        }
    }
}
