/*
 * Holder for a user's message to be posted to the support request with the given id.
 */
package ru.ralsalio.eco25.service.contactingSupport;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Параметры отправки сообщения пользователя в обращение
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class Params_sendContactingSupportMessage {
    private Integer contactingSupportId;
    private String message;
}
