/*
 * Outcome of a credential check: the user's id and that user's role ids.
 */
package ru.ralsalio.eco25.service.user;

import java.util.Set;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Результат проверки логина и пароля
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class ItPwdAuthResult {
    private Integer userId;
    private Set<Integer> roleIds;
}
