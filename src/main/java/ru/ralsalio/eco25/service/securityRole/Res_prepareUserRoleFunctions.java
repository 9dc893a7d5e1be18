/*
 * Wraps the map from function id to role rights that
 * SecurityRoleServiceIntf.prepareUserRoleFunctions returns.
 */
package ru.ralsalio.eco25.service.securityRole;

import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import ru.ralsalio.eco25.security.domain.SecurityRoleRights;

/**
 * Функции роли: id функции - права
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class Res_prepareUserRoleFunctions {
    private Map<String, SecurityRoleRights> prepared;
}
