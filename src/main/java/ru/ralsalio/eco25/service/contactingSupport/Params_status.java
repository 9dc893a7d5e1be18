/*
 * Holder of the status code used to select support requests.
 */
package ru.ralsalio.eco25.service.contactingSupport;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Параметры со статусом обращения
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class Params_status {
    private Integer status;
}
