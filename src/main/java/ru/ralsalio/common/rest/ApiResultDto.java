package ru.ralsalio.common.rest;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Результат вызова REST API
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class ApiResultDto {
    /** Оповещения пользователю, каждое со своим рангом (NotificationSeverity) */
    private List<Object> notifications;

    /** Результат */
    private Object result;
}
