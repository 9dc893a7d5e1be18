/*
 * Holder for an administrator's message to be posted to the support request with the given id.
 */
package ru.ralsalio.eco25.service.contactingSupport;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Параметры отправки сообщения администратора в обращение
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class Params_sendContactingSupportMessageAdmin {
    private Integer contactingSupportId;
    private String message;
}
