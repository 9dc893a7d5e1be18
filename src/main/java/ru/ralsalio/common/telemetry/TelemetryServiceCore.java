package ru.ralsalio.common.telemetry;

/**
 * Сервис телеметрии
 */
public class TelemetryServiceCore {
    /**
     * Токен операции телеметрии
     */
    public static class TelemetryOperationToken {
    }
}
