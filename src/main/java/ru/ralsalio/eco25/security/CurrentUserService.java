/*
 * Reads the signed-in user's id from the current thread's security context. The context must hold
 * an ItPwdAuthentication: another type fails the cast, and no authentication at all ends in a
 * NullPointerException.
 */
package ru.ralsalio.eco25.security;

import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Service;

import ru.ralsalio.eco25.security.auth.ItPwdAuthentication;

/**
 * Текущий пользователь
 */
@Service
public class CurrentUserService {
    /**
     * id пользователя аутентификации, которую держит SecurityContextHolder
     */
    public Integer getCurrentUserId() {
        return ((ItPwdAuthentication) SecurityContextHolder.getContext().getAuthentication()).getUserId();
    }
}
