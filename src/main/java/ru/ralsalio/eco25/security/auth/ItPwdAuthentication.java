/*
 * Spring Security token that counts as authenticated from construction. It holds the user id as
 * its principal along with the user's role ids, and carries no granted authorities and no
 * credentials.
 */
package ru.ralsalio.eco25.security.auth;

import java.util.List;
import java.util.Set;

import lombok.Getter;
import org.springframework.security.authentication.AbstractAuthenticationToken;

/**
 * Аутентификация пользователя по логину и паролю
 */
@Getter
public class ItPwdAuthentication extends AbstractAuthenticationToken {
    private final Integer userId;
    private final Set<Integer> userRoleIds;

    public ItPwdAuthentication(Integer userId, Set<Integer> userRoleIds) {
        super(List.of());
        this.userId = userId;
        this.userRoleIds = userRoleIds;
        setAuthenticated(true);
    }

    @Override
    public Object getCredentials() {
        return null;
    }

    @Override
    public Object getPrincipal() {
        return userId;
    }
}
