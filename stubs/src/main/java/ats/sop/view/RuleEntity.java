// Stand-in for the rule engine's rule body: the steps in order, and the flows between them by result token.
package ats.sop.view;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RuleEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private final List<Class<?>> steps = new ArrayList<>();

    private final Map<String, Class<?>> flows = new HashMap<>();

    public RuleEntity() {
    }

    public RuleEntity(Class<?>[] steps) {
        for (Class<?> step : steps) {
            addStep(step);
        }
    }

    public List<Class<?>> getSteps() {
        return steps;
    }

    public RuleEntity addStep(Class<?> step) {
        if (!steps.contains(step)) {
            steps.add(step);
        }
        return this;
    }

    /**
     * After step {@code from} answers {@code token}, the engine goes on with step {@code to}.
     */
    public RuleEntity addFlow(Class<?> from, Class<?> to, Object token) {
        addStep(from);
        addStep(to);
        flows.put(from.getName() + "#" + token, to);
        return this;
    }

    /**
     * The step that follows {@code from} when it answered {@code token}: a flow added for that token, else on
     * success the next step in order; null ends the rule.
     */
    public Class<?> next(Class<?> from, Object token, boolean success) {
        Class<?> to = flows.get(from.getName() + "#" + token);
        if (to != null || !success) {
            return to;
        }
        int index = steps.indexOf(from);
        return index >= 0 && index + 1 < steps.size() ? steps.get(index + 1) : null;
    }
}
