package ru.ralsalio.common.validation;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.RequiredArgsConstructor;
import lombok.ToString;

/**
 * Данные о нарушении правила: ключ сообщения и значения для его подстановки.
 */
@Getter
@ToString
@EqualsAndHashCode
@RequiredArgsConstructor
public class RuleViolationData {
    private final String messageKey;
    /**
     * Lombok's equals and hashCode compare this array by content, not by reference.
     */
    private final Object[] messageValues;
}
