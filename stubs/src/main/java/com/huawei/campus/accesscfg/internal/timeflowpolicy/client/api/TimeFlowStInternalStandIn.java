// Stand-in for the access-config service's store of time/flow use records: keeps each record sent as a row where
// 004's cache helpers load it, a user's record in t_campus_portalauth_timeflowst and a terminal's (timeFlowStType
// "terminal") in t_campus_portalauth_timeflowst_terminal; a later record of the same id or the same key (deviceGroupId,
// cacheKeyPart) replaces it.
package com.huawei.campus.accesscfg.internal.timeflowpolicy.client.api;

import com.huawei.campus.accesscfg.internal.timeflowpolicy.client.model.TimeFlowStBean;
import com.huawei.campus.accesscfg.internal.timeflowpolicy.client.model.TimeFlowStListDto;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.HWHibernateUtil;

import java.sql.PreparedStatement;
import java.util.Collections;

import javax.annotation.PostConstruct;

import net.campusctl.stubs.ServiceData;

import org.springframework.stereotype.Component;

@Component
public class TimeFlowStInternalStandIn implements TimeFlowStInternal {
    private static final String COLUMNS = "id, tenantid, userid, username, usertype, usergroupid, bsid, timecount, "
        + "flowcount, terminalmac, updatetimelong, timeflowpolicyid, devicegroupid, cachekeypart";

    /** Hands this service out through the inner-service factory. */
    @PostConstruct
    public void register() {
        ServiceData.put(ServiceData.key("innerservice", TimeFlowStInternal.class.getName()), this);
    }

    @Override
    public void addOrUpdateTimeFlowSt(TimeFlowStListDto list) {
        HWHibernateUtil.execute(session -> {
            session.doWork(connection -> {
                for (TimeFlowStBean bean : list.getTimeFlowStBeanList()) {
                    boolean terminal = "terminal".equals(bean.getTimeFlowStType());
                    String table = terminal ? "t_campus_portalauth_timeflowst_terminal"
                        : "t_campus_portalauth_timeflowst";
                    try (PreparedStatement delete = connection.prepareStatement("delete from " + table
                        + " where id = ? or (devicegroupid = ? and cachekeypart = ?)")) {
                        delete.setString(1, bean.getId());
                        delete.setString(2, bean.getDeviceGroupId());
                        delete.setString(3, bean.getCacheKeyPart());
                        delete.executeUpdate();
                    }
                    Object[] values = {bean.getId(), bean.getTenantId(), bean.getUserId(), bean.getUserName(),
                        bean.getUserType(), bean.getUserGroupId(), bean.getBsId(), bean.getUsedTime(),
                        bean.getUsedFlow(), bean.getTerminalMac(), bean.getUpdateTimeLong(),
                        bean.getTimeFlowPolicyId(), bean.getDeviceGroupId(), bean.getCacheKeyPart(),
                        bean.getUsedOneTime(), bean.getLoginIp()};
                    int count = terminal ? values.length : values.length - 2;
                    try (PreparedStatement insert = connection.prepareStatement("insert into " + table + " (" + COLUMNS
                        + (terminal ? ", onetimecount, loginip" : "") + ") values ("
                        + String.join(", ", Collections.nCopies(count, "?")) + ")")) {
                        for (int i = 0; i < count; i++) {
                            insert.setObject(i + 1, values[i]);
                        }
                        insert.executeUpdate();
                    }
                }
            });
            return null;
        });
    }
}
