package ru.ralsalio.common.validation;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.RequiredArgsConstructor;
import lombok.ToString;

/**
 * Информация о нарушении правила на уровне объекта со ссылкой на объект, к которому можно перейти.
 */
@Getter
@ToString
@EqualsAndHashCode
@RequiredArgsConstructor
public class BeanRuleNavigatableViolation implements RuleViolation {
    /**
     * Fixed tag, left out of the Lombok constructor. It must equal the name registered for this
     * class in RuleViolation.
     */
    private final String violationType = "beanNavigatable";

    private final String message;
    private final String navigateKey;
    private final String navigateKind;
    private final String finalUserMessage;
}
