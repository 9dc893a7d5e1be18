/*
 * Contract for user operations: validation mail and sign-in, storing a user, reading the current
 * or a given user, password restore, notifications, credential checks and role changes.
 * validateCredentials returns an ItPwdAuthResult carrying the same pair of user id and role id set
 * that an ItPwdAuthentication holds. getUserInfo takes a primitive int, so it cannot be given a
 * null id.
 */
package ru.ralsalio.eco25.service.user;

import ru.ralsalio.eco25.security.auth.ItPwdAuthCredentials;
import ru.ralsalio.eco25.security.auth.ItUserInfo;

/**
 * Сервис пользователей (ядро CoreUsers)
 */
public interface UserServiceIntf {
    void sendValidationEmail(ItUserInfo userInfo);

    void signin(ItUserInfo userInfo);

    void store(ItUserInfo userInfo);

    /**
     * Текущий пользователь с разрешёнными ему функциями
     */
    ItUserInfo getCurrentUserInfo();

    ItUserInfo getUserInfo(int userId);

    void sendRestoreEmail(Object params);

    void restorePassword(Params_RestorePassword params);

    Object getUsers();

    Object getUserNotifications(Params_getNotifications params);

    void sendNotification(Params_sendNotification params);

    void markAllNotificationsAsRead();

    ItPwdAuthResult validateCredentials(ItPwdAuthCredentials credentials);

    void updateUserRoles(Params_updateUserRoles params);
}
