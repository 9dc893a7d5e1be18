package ru.ralsalio.eco25.security.auth;

import java.util.Map;
import java.util.Set;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Пользователь, как его передаёт сервис пользователей
 */
@Data
@NoArgsConstructor
public class ItUserInfo {
    private Integer id;
    private String lastName;
    private String firstName;
    private String email;
    /** id ролей */
    private Set<Integer> roles;
    /** Разрешённые функции: id функции - true */
    private Map<String, Boolean> enabledFunctions;
}
