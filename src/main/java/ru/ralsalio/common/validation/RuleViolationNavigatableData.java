/*
 * Violation input that also points at an object that can be opened. navigateKey may be any value;
 * BeanMultiRuleTest shows 42 turned into the text "42", with the id appended to the user message.
 */
package ru.ralsalio.common.validation;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * Данные о нарушении правила со ссылкой на объект, к которому можно перейти.
 */
@Getter
@ToString(callSuper = true)
@EqualsAndHashCode(callSuper = true)
public class RuleViolationNavigatableData extends RuleViolationData {
    private final Object navigateKey;
    private final String navigateKind;

    public RuleViolationNavigatableData(String messageKey, Object[] messageValues, Object navigateKey, String navigateKind) {
        super(messageKey, messageValues);
        this.navigateKey = navigateKey;
        this.navigateKind = navigateKind;
    }
}
