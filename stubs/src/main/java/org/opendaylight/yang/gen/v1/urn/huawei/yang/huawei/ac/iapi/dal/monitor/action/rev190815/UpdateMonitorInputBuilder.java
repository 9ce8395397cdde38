// Stand-in for a generated YANG binding builder of module revision rev190815.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.dal.monitor.action.rev190815;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.monitor.config.rev190815.monitor.NqaStarts;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.monitor.config.rev190815.monitor.Nqas;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Unlike a generated builder, this stub has no addAugmentation or getAugmentation methods, so an
 * UpdateMonitorInput it builds never carries augmentations.
 */
public class UpdateMonitorInputBuilder implements Builder<UpdateMonitorInput> {
    private Object context;
    private String neId;
    private List<NqaStarts> nqaStarts;
    private List<Nqas> nqas;
    private String transactionId;

    public UpdateMonitorInputBuilder() {
    }

    /**
     * Copies only the five listed properties; a generated builder also copies the augmentations of
     * base.
     */
    public UpdateMonitorInputBuilder(UpdateMonitorInput base) {
        this.context = base.getContext();
        this.neId = (String) (Object) base.getNeId();
        this.nqaStarts = (List<NqaStarts>) (Object) base.getNqaStarts();
        this.nqas = (List<Nqas>) (Object) base.getNqas();
        this.transactionId = (String) (Object) base.getTransactionId();
    }

    public Object getContext() {
        return context;
    }

    public UpdateMonitorInputBuilder setContext(Object value) {
        this.context = value;
        return this;
    }

    public String getNeId() {
        return neId;
    }

    public UpdateMonitorInputBuilder setNeId(String value) {
        this.neId = value;
        return this;
    }

    public List<NqaStarts> getNqaStarts() {
        return nqaStarts;
    }

    public UpdateMonitorInputBuilder setNqaStarts(List<NqaStarts> value) {
        this.nqaStarts = value;
        return this;
    }

    public List<Nqas> getNqas() {
        return nqas;
    }

    public UpdateMonitorInputBuilder setNqas(List<Nqas> value) {
        this.nqas = value;
        return this;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public UpdateMonitorInputBuilder setTransactionId(String value) {
        this.transactionId = value;
        return this;
    }

    /**
     * Puts every field, nulls included, into a HashMap keyed by property name and passes it to
     * BindingProxy.of, instead of constructing a generated Impl object.
     */
    @Override
    public UpdateMonitorInput build() {
        Map<String, Object> values = new HashMap<>();
        values.put("context", context);
        values.put("neId", neId);
        values.put("nqaStarts", nqaStarts);
        values.put("nqas", nqas);
        values.put("transactionId", transactionId);
        return BindingProxy.of(UpdateMonitorInput.class, values);
    }
}
