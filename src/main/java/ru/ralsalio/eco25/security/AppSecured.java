package ru.ralsalio.eco25.security;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Защищённая функция приложения, доступная через метод контроллера
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface AppSecured {
    /** Идентификатор функции */
    String methodId();

    /**
     * Read by reflection in SecurityFunctionsProvider, so RUNTIME retention is required. Becomes
     * SecurityFunction.groupCaption.
     */
    String groupCaption();

    String caption();
}
