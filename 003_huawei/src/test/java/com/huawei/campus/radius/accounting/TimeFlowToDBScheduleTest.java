package com.huawei.campus.radius.accounting;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.accesscfg.internal.timeflowpolicy.client.api.TimeFlowStInternal;
import com.huawei.campus.accesscfg.internal.timeflowpolicy.client.model.TimeFlowStBean;

import java.util.ArrayList;
import java.util.List;

import net.campusctl.stubs.ServiceData;

import org.junit.jupiter.api.Test;

/**
 * Time and flow use records queued by accounting are sent to the access-config service on each save; records the
 * service could not take are sent again with the next save.
 */
class TimeFlowToDBScheduleTest {
    @Test
    void recordsTheServiceCouldNotTakeAreSentWithTheNextSave() {
        String service = ServiceData.key("innerservice", TimeFlowStInternal.class.getName());
        TimeFlowStBean used = new TimeFlowStBean();
        used.setId("tf-1");
        TimeFlowToDBSchedule.getInstance().addToTimeFlowQueue(used);
        ServiceData.put(service, (TimeFlowStInternal) list -> {
            throw new ServiceException("the access-config service is restarting");
        });
        TimeFlowToDBSchedule.getInstance().new StoreRunnable().run();

        List<String> stored = new ArrayList<>();
        ServiceData.put(service, (TimeFlowStInternal) list -> list.getTimeFlowStBeanList()
            .forEach(bean -> stored.add(bean.getId())));
        TimeFlowToDBSchedule.getInstance().new StoreRunnable().run();
        assertEquals(List.of("tf-1"), stored);
    }
}
