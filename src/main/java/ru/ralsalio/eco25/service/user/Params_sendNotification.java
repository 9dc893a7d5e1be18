/*
 * Holder for a notification: the id of the receiving user and the comment text.
 */
package ru.ralsalio.eco25.service.user;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Параметры отправки оповещения пользователю
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class Params_sendNotification {
    private Integer userId;
    private String comment;
}
