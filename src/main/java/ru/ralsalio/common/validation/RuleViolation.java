package ru.ralsalio.common.validation;

/**
 * Нарушение правила.
 */
public interface RuleViolation {
    /**
     * Сообщение, которое показывается пользователю.
     */
    String getFinalUserMessage();
}
