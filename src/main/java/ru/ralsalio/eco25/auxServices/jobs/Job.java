/*
 * Holds one job's state (identity, type and state codes, timestamps, progress, message, result,
 * digest) and a telemetry operation token, as a plain mutable object.
 */
package ru.ralsalio.eco25.auxServices.jobs;

import java.time.LocalDateTime;
import java.util.UUID;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import ru.ralsalio.common.telemetry.TelemetryServiceCore;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class Job {

    private UUID id;

    private String jobTypeCode;

    private Integer jobStateId;

    private LocalDateTime createdTime;

    private Integer createdUserId;

    private LocalDateTime completedTime;

    private LocalDateTime heartbeatTime;

    private Integer progress;

    private String message;

    private String result;

    private String digest;

    /**
     * As a field, the token also takes part in equals, hashCode and toString.
     */
    private TelemetryServiceCore.TelemetryOperationToken opToken;

}
