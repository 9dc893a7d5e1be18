/*
 * Describes a rule violation tied to one attribute in one row of a table; the user sees the stored
 * message unchanged.
 */
package ru.ralsalio.common.validation;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.RequiredArgsConstructor;
import lombok.ToString;

/**
 * Информация о нарушении правила на уровне атрибута.
 */
@Getter
@ToString
@EqualsAndHashCode
@RequiredArgsConstructor
public class AttributeRuleViolation implements RuleViolation {
    /**
     * Fixed type tag; being final and initialised, it is left out of the generated constructor.
     */
    private final String violationType = "attribute";

    private final String tableCode;
    private final Integer rowNo;
    private final String attributeCode;
    private final String message;

    @Override
    public String getFinalUserMessage() {
        return message;
    }
}
