/*
 * Holder of the id of the user to fetch.
 */
package ru.ralsalio.eco25.service.user;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Параметры получения пользователя
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class Params_getUser {
    private Integer userId;
}
