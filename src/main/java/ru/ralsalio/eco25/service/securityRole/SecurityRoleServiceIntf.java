package ru.ralsalio.eco25.service.securityRole;

import java.util.Map;

import ru.ralsalio.eco25.security.domain.SecurityRoleRights;

/**
 * Сервис ролей безопасности
 */
public interface SecurityRoleServiceIntf {
    /**
     * Функции роли: id функции - права
     */
    Map<String, SecurityRoleRights> prepareUserRoleFunctions(Integer roleId);

    Object getAll();
}
