package ru.ralsalio.eco25.service.user;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Параметры получения оповещений пользователя; timeFrom - получить только новые с этого времени
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class Params_getNotifications {
    private Integer userId;
    private String timeFrom;
}
