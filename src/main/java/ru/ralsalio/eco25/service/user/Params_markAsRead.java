package ru.ralsalio.eco25.service.user;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Параметры отметки оповещений прочитанными; notificationId null - все
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class Params_markAsRead {
    private Integer userId;
    private Integer notificationId;
}
