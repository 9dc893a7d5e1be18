/*
 * Input for a collection violation. Besides the message key and its substitution values, it names
 * the field, a key for the relation's message and the violations found in related objects.
 * BeanMultiRuleTest shows a list holding one violation twice ending up once in the resulting
 * CollectionRuleViolation.
 */
package ru.ralsalio.common.validation;

import java.util.Collection;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * Данные о нарушении правила в коллекции связанных объектов.
 */
@Getter
@ToString(callSuper = true)
@EqualsAndHashCode(callSuper = true)
public class RuleViolationCollectionData extends RuleViolationData {
    private final String fieldName;
    private final String relationMsgKey;
    private final Collection<RuleViolation> relationViolations;

    public RuleViolationCollectionData(String messageKey, Object[] messageValues, String fieldName,
                                       String relationMsgKey, Collection<RuleViolation> relationViolations) {
        super(messageKey, messageValues);
        this.fieldName = fieldName;
        this.relationMsgKey = relationMsgKey;
        this.relationViolations = relationViolations;
    }
}
