/*
 * Holder that asks for the support request with the given id to receive a new status code.
 */
package ru.ralsalio.eco25.service.contactingSupport;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Параметры смены статуса обращения
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class Params_setContactingSupportStatus {
    private Integer contactingSupportId;
    private Integer status;
}
