/*
 * Outside the stub profile, handles user accounts, credentials, roles and notifications by passing
 * each call to a remote users service over RabbitMQ through AmqpSerializationHelper. Most methods
 * make an RPC with a routing key and a parameter object. sendNotification and
 * markAllNotificationsAsRead instead go through sendToAmqpQueue. getCurrentUserInfo combines the
 * remote user record with the current Spring Security authentication: administrators get every
 * known security function enabled, and other users get the union of the functions granted to each
 * of their roles, fetched through the cached role service.
 */
package ru.ralsalio.eco25.service.user;

import com.google.common.collect.Sets;

import java.util.ArrayList;
import java.util.HashMap;

import lombok.RequiredArgsConstructor;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.context.annotation.Profile;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.PostMapping;

import ru.ralsalio.common.amqp.AmqpSerializationHelper;
import ru.ralsalio.eco25.security.CurrentUserService;
import ru.ralsalio.eco25.security.SecurityFunctionsProvider;
import ru.ralsalio.eco25.security.auth.ItPwdAuthCredentials;
import ru.ralsalio.eco25.security.auth.ItPwdAuthentication;
import ru.ralsalio.eco25.security.auth.ItUserInfo;
import ru.ralsalio.eco25.security.domain.SecurityRole;
import ru.ralsalio.eco25.service.securityRole.SecurityRoleServiceIntf;

@Service
@Profile("!stub")
@RequiredArgsConstructor
public class UserServiceNormal implements UserServiceIntf {
    private final RabbitTemplate rabbitTemplate;
    private final CurrentUserService currentUserService;
    private final SecurityRoleServiceIntf securityRoleService;
    private final SecurityFunctionsProvider securityFunctionsProvider;

    @Override
    public void sendValidationEmail(ItUserInfo userInfo) {
        AmqpSerializationHelper.invokeAmqpRpc(rabbitTemplate, "it24.core.users.send-validation-email", userInfo);
    }

    @Override
    public void signin(ItUserInfo userInfo) {
        // Whatever roles the caller set are replaced, so a sign-in registers with just the
        // ordinary user role.
        userInfo.setRoles(Sets.newHashSet(SecurityRole.APP_ROLE_USER));
        AmqpSerializationHelper.invokeAmqpRpc(rabbitTemplate, "it24.core.users.signin", userInfo);
    }

    @Override
    public void store(ItUserInfo userInfo) {
        AmqpSerializationHelper.invokeAmqpRpc(rabbitTemplate, "it24.core.users.store", userInfo);
    }

    @Override
    public ItUserInfo getCurrentUserInfo() {
        // The user id comes from currentUserService, while the role ids below come straight from
        // the security context, so both must describe the same signed-in user.
        ItUserInfo userInfo = getUserInfo(currentUserService.getCurrentUserId());

        var enabledFunctions = new HashMap<String, Boolean>();

        // The cast expects the password-based authentication type; any other type throws
        // ClassCastException, and a null authentication fails on the next line.
        var ta = (ItPwdAuthentication) SecurityContextHolder.getContext().getAuthentication();
        if (SecurityRole.isAdministrator(ta.getUserRoleIds())) {
            securityFunctionsProvider.getSecurityFunctions().keySet().forEach(key -> enabledFunctions.put(key, true));
        } else {
            // Each role adds the keys of its rights map. A function granted by two roles is put
            // twice with the same value, so roles with {A,B} and {B,C} give {A,B,C}.
            ta.getUserRoleIds().forEach(roleId ->
                    securityRoleService.prepareUserRoleFunctions(roleId).keySet()
                            .forEach(key -> enabledFunctions.put(key, true))
            );
        }

        // Only true values are ever stored, so a function the user lacks is absent from the map
        // rather than mapped to false.
        userInfo.setEnabledFunctions(enabledFunctions);

        return userInfo;
    }

    @Override
    public ItUserInfo getUserInfo(int userId) {
        // The remote reply is mapped to ItUserInfo; when called through getCurrentUserInfo, the
        // enabled functions are then added to it.
        return AmqpSerializationHelper.invokeAmqpRpc(rabbitTemplate, "it24.core.users.get-user",
                new Params_getUser(userId), ItUserInfo.class);
    }

    @Override
    public void sendRestoreEmail(Object params) {
        AmqpSerializationHelper.invokeAmqpRpc(rabbitTemplate, "it24.core.users.send-restore-email", params);
    }

    @Override
    public void restorePassword(Params_RestorePassword params) {
        AmqpSerializationHelper.invokeAmqpRpc(rabbitTemplate, "it24.core.users.restore-password", params);
    }

    @Override
    public Object getUsers() {
        return AmqpSerializationHelper.invokeAmqpRpc(rabbitTemplate, "it24.core.users.get-all-users",
                null, ArrayList.class);
    }

    @Override
    public Object getUserNotifications(Params_getNotifications params) {
        // Any user id the caller supplied is replaced with the logged-in user's id before the
        // request is sent.
        params.setUserId(currentUserService.getCurrentUserId());

        return AmqpSerializationHelper.invokeAmqpRpc(rabbitTemplate, "it24.core.users.notification-get-for-user",
                params, HashMap.class);
    }

    @Override
    public void sendNotification(Params_sendNotification params) {
        // Unlike the calls above, this uses sendToAmqpQueue and returns nothing to the caller.
        AmqpSerializationHelper.sendToAmqpQueue(rabbitTemplate, "it24.core.users.notification-send", params);
    }

    @Override
    @PostMapping("/mark-as-read")
    public void markAllNotificationsAsRead() {
        // The target user is always the logged-in one, taken from currentUserService rather than
        // from any request data.
        AmqpSerializationHelper.sendToAmqpQueue(rabbitTemplate, "it24.core.users.notification-mark-read",
                new Params_markAsRead(currentUserService.getCurrentUserId(), null));
    }

    @Override
    public ItPwdAuthResult validateCredentials(ItPwdAuthCredentials credentials) {
        return AmqpSerializationHelper.invokeAmqpRpc(rabbitTemplate, "it24.core.users.validate-credentials",
                credentials, ItPwdAuthResult.class);
    }

    @Override
    public void updateUserRoles(Params_updateUserRoles params) {
        AmqpSerializationHelper.invokeAmqpRpc(rabbitTemplate, "it24.core.users.update-roles",
                params);
    }
}
