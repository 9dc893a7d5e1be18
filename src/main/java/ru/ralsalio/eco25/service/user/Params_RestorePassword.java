/*
 * Holder for a password reset: the reset token and the new password.
 */
package ru.ralsalio.eco25.service.user;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Параметры восстановления пароля
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class Params_RestorePassword {
    private String token;
    private String password;
}
