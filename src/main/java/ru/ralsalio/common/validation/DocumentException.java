/*
 * Carries business rule violations grouped under Integer keys along with the exception message.
 * Because it extends BusinessLogicException, it is caught together with other business errors. The
 * constructors take a ready map, one keyed collection, or one violation. ofBeanRuleViolation
 * covers the case of a single plain bean violation.
 */
package ru.ralsalio.common.validation;

import com.google.common.base.MoreObjects;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.ralsalio.common.BusinessLogicException;

/**
 * Бизнес-исключения, возникшие при анализе документа
 */
public class DocumentException extends BusinessLogicException {
    /**
     * Нарушения правил
     */
    private final Map<Integer, Collection<RuleViolation>> ruleViolations;

    public DocumentException(String message, Map<Integer, Collection<RuleViolation>> ruleViolations){
        super(message);
        // The caller's map is stored as is, so later changes to it show through getRuleViolations.
        this.ruleViolations = ruleViolations;
    }

    public DocumentException(String message, Integer key, Collection<RuleViolation> ruleViolations){
        super(message);
        // A fresh HashMap with a single entry; the collection passed in is stored without copying.
        this.ruleViolations = new HashMap<>();
        this.ruleViolations.put(key, ruleViolations);
    }

    public DocumentException(String message, Integer key, RuleViolation ruleViolation){
        super(message);

        this.ruleViolations = new HashMap<>();
        this.ruleViolations.put(key, Lists.newArrayList(ruleViolation));
    }

    public Map<Integer, Collection<RuleViolation>> getRuleViolations() {
        return ruleViolations;
    }

    @Override
    public String toString() {
        // Only the violations are printed; the exception message is left out of this text.
        return MoreObjects
                .toStringHelper(this)
                .add("ruleViolations", ruleViolations)
                .toString();
    }

    public static DocumentException ofBeanRuleViolation(String exceptionMessage, String violationMessage) {
        List<RuleViolation> violations = new ArrayList<>();
        violations.add(new BeanRuleViolation(violationMessage));
        // The single violation goes under key 0.
        return new DocumentException(exceptionMessage, 0, violations);
    }
}
