package ru.ralsalio.common;

/**
 * Класс для сообщения о бизнес-логических ошибках в приложении.
 */
public class BusinessLogicException extends RuntimeException {
    public BusinessLogicException(String message){
        super(message);
    }
}
