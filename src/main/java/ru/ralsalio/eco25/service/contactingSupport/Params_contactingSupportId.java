package ru.ralsalio.eco25.service.contactingSupport;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Параметры с id обращения в поддержку
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class Params_contactingSupportId {
    private Integer contactingSupportId;
}
