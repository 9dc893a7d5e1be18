/*
 * Holder of a user id and the set of role ids to give that user.
 */
package ru.ralsalio.eco25.service.user;

import java.util.Set;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Параметры изменения ролей пользователя
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class Params_updateUserRoles {
    private Integer userId;
    private Set<Integer> roles;
}
