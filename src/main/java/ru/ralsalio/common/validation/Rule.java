package ru.ralsalio.common.validation;

import java.util.Optional;

import org.springframework.context.MessageSource;

/**
 * Правило проверки объекта; пустой результат - правило не нарушено.
 */
public interface Rule<T> {
    Optional<RuleViolation> validate(T object, MessageSource messageSource);
}
