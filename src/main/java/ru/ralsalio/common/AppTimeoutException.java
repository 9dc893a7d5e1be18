package ru.ralsalio.common;

/**
 * Для обозначения программных (?) таймаутов, например, если мы подождали ответа, и ответ не пришёл.
 */
public class AppTimeoutException extends RuntimeException {
    public AppTimeoutException(String message) {
        super(message);
    }
}
