/*
 * Object-level violation whose single message is also the text shown to users; the fixed
 * violationType "bean" is how RuleViolation's JSON mapping picks this class.
 */
package ru.ralsalio.common.validation;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.RequiredArgsConstructor;
import lombok.ToString;

/**
 * Информация о нарушении правила на уровне объекта.
 */
@Getter
@ToString
@EqualsAndHashCode
@RequiredArgsConstructor
public class BeanRuleViolation implements RuleViolation {
    private final String violationType = "bean";

    private final String message;

    @Override
    public String getFinalUserMessage() {
        return message;
    }
}
