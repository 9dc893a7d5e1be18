/*
 * Holder of a user id, used to select support requests either by author or by assigned user.
 */
package ru.ralsalio.eco25.service.contactingSupport;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Параметры с id пользователя
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class Params_userId {
    private Integer userId;
}
