/*
 * Violation for a collection of related objects. Its message is the text shown to users, and the
 * nested violations sit in a Set, so equal ones count once. The constant "collection" selects this
 * class when JSON is read.
 */
package ru.ralsalio.common.validation;

import java.util.Set;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.RequiredArgsConstructor;
import lombok.ToString;

/**
 * Информация о нарушениях правил в коллекции связанных объектов.
 */
@Getter
@ToString
@EqualsAndHashCode
@RequiredArgsConstructor
public class CollectionRuleViolation implements RuleViolation {
    private final String violationType = "collection";

    private final String fieldName;
    private final String relationMsgKey;
    private final String message;
    private final Set<RuleViolation> relationViolations;

    @Override
    public String getFinalUserMessage() {
        return message;
    }
}
