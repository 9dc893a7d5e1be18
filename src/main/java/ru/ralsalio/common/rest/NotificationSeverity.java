package ru.ralsalio.common.rest;

/**
 * Ранг оповещения пользователю
 */
public enum NotificationSeverity {
    Info,
    Success,
    Warning,
    Error,
    HardError,
    /// запись в лог
    Log
}
