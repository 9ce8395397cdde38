// Stand-in for the rule engine's step result: the token that picks the next step.
package ats.sop.view;

import java.io.Serializable;

public class ActionRet<T> implements Serializable {
    private static final long serialVersionUID = 1L;

    private T token;

    public ActionRet() {
    }

    public ActionRet(T token) {
        this.token = token;
    }

    public T getToken() {
        return token;
    }

    public ActionRet<T> setToken(T token) {
        this.token = token;
        return this;
    }

    @Override
    public String toString() {
        return "ActionRet[" + token + "]";
    }
}
