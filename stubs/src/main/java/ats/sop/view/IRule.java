// Stand-in for the rule engine's rule: a rule hands the engine its flow of steps.
package ats.sop.view;

import ats.sop.exception.SopServiceException;

import java.io.Serializable;

public interface IRule extends Serializable {
    RuleEntity getRuleEntity() throws SopServiceException;
}
