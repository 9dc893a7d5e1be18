/*
 * Holder of the id of a security role.
 */
package ru.ralsalio.eco25.service.securityRole;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Параметры с id роли
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class Params_roleId {
    private Integer roleId;
}
