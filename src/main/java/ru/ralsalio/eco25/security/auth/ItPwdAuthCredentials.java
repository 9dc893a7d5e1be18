/*
 * Login and password pair passed to UserServiceIntf.validateCredentials.
 */
package ru.ralsalio.eco25.security.auth;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Логин и пароль для проверки
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class ItPwdAuthCredentials {
    private String login;
    private String password;
}
