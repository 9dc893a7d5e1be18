/*
 * Under the stub profile, stands in for the remote users service with fixed data and no messaging.
 * It has one hard-coded user with id 1, canned notification replies, and a credential check that
 * needs no remote call. Operations that would change or email remote accounts throw
 * BusinessLogicException with one shared message, while marking notifications as read and updating
 * roles do nothing.
 */
package ru.ralsalio.eco25.service.user;

import com.google.common.collect.Sets;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lombok.SneakyThrows;
import org.springframework.context.annotation.Profile;
import org.springframework.stereotype.Service;
import ru.ralsalio.common.BusinessLogicException;
import ru.ralsalio.common.amqp.AmqpSerializationHelper;
import ru.ralsalio.eco25.security.auth.ItPwdAuthCredentials;
import ru.ralsalio.eco25.security.auth.ItUserInfo;
import ru.ralsalio.eco25.security.domain.SecurityRole;

@Service
@Profile("stub")
public class UserServiceStub implements UserServiceIntf {
    final static String unavailbleMsg = "Операция не поддерживается (реальный сервис CoreUsers недоступен)";

    @Override
    public void sendValidationEmail(ItUserInfo userInfo) {
        throw new BusinessLogicException(unavailbleMsg);
    }

    @Override
    public void signin(ItUserInfo userInfo) {
        throw new BusinessLogicException(unavailbleMsg);
    }

    @Override
    public void store(ItUserInfo userInfo) {
        throw new BusinessLogicException(unavailbleMsg);
    }

    @Override
    public ItUserInfo getCurrentUserInfo() {
        // Returns user 1 whoever is signed in, and, unlike the normal service, leaves the
        // enabled-function map unset.
        return getUserInfo(1);
    }


    @Override
    @SneakyThrows
    public ItUserInfo getUserInfo(int userId) {
        // userId is ignored. The first map from getUsers is written back to JSON and read again as
        // ItUserInfo, which turns the untyped map into the typed object.
        var userJson = AmqpSerializationHelper.jsonMapper.writeValueAsString(((List) getUsers()).get(0));

        return AmqpSerializationHelper.jsonMapper.readValue(userJson, ItUserInfo.class);
    }

    @Override
    public void sendRestoreEmail(Object params) {
        throw new BusinessLogicException(unavailbleMsg);
    }

    @Override
    public void restorePassword(Params_RestorePassword params) {
        throw new BusinessLogicException(unavailbleMsg);
    }

    @Override
    @SneakyThrows
    public Object getUsers() {
        // The JSON is parsed on each call, so every caller gets a new list of maps and none share
        // state.
        return AmqpSerializationHelper.jsonMapper.readValue("""
                [{"id": 1, "lastName": "Тестовый", "extraInfo": { "institutionCaption":  "АО Заглушка"}, "firstName": "Тест", "email": "test@test.test"}]""",
            ArrayList.class);
    }

    @Override
    @SneakyThrows
    public Object getUserNotifications(Params_getNotifications params) {
        // A non-null timeFrom gets an empty notification list. A request without it gets the
        // single notification that marks the stub.
        if (params.getTimeFrom() != null) {
            return AmqpSerializationHelper.jsonMapper.readValue("""
                    {"timeCheck": "2024-06-06 12:20:45.697826 +00:00", "notifications": []}""",
                HashMap.class);
        }
        return AmqpSerializationHelper.jsonMapper.readValue("""
                {"timeCheck": "2024-06-06 12:20:45.697826 +00:00", "notifications": [{"userId": 1, "createdTime": "2024-06-06 12:20:45.697826 +00:00", "readTime": null, "comment": "Вы работаете с заглушкой сервиса пользователей!"}]}""",
            HashMap.class);
    }

    @Override
    public void sendNotification(Params_sendNotification params) {
        throw new BusinessLogicException(unavailbleMsg);
    }

    /**
     * Does nothing, so the stub notification is never marked as read and comes back on each later
     * request without timeFrom.
     */
    @Override
    public void markAllNotificationsAsRead() {
    }

    @Override
    public ItPwdAuthResult validateCredentials(ItPwdAuthCredentials credentials) {
        // Any credentials are accepted and resolve to user 1 with the administrator role.
        return new ItPwdAuthResult(1, Sets.newHashSet(SecurityRole.APP_ROLE_ADMINISTRATOR));
    }

    /**
     * Accepted and ignored; the stub user's roles stay as validateCredentials reports them.
     */
    @Override
    public void updateUserRoles(Params_updateUserRoles params) {
    }
}
