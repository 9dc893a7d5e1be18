/*
 * Holder naming the user assigned to work on the support request with the given id.
 */
package ru.ralsalio.eco25.service.contactingSupport;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Параметры назначения работающего с обращением пользователя
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class Params_setWorkingUser {
    private Integer contactingSupportId;
    private Integer workingUserId;
}
