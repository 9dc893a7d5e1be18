/*
 * Checks how AmqpSerializationHelper turns AMQP reply bodies back into values or exceptions. Error
 * replies are built the way the service sends them and must come back as the matching exception
 * type. Further cases cover a null body, a plain JSON reply with an extra property, and an RPC
 * call that receives no reply.
 */
package ru.ralsalio.common.amqp;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.rabbit.core.RabbitTemplate;

import ru.ralsalio.common.AppTimeoutException;
import ru.ralsalio.common.BusinessLogicException;
import ru.ralsalio.common.amqp.AmqpSerializationHelper.ExceptionMarshalData;
import ru.ralsalio.common.validation.AttributeRuleViolation;
import ru.ralsalio.common.validation.BeanRuleViolation;
import ru.ralsalio.common.validation.DocumentException;

class AmqpSerializationHelperTest {

    /** An error reply as the core service sends it: a JSON string "$Exception$" + the marshalled exception. */
    private static byte[] errorReply(String clazz, String message, Object data) throws Exception {
        // The marshalled exception is itself JSON, and the whole prefixed text is written again as
        // a JSON string, so quotes inside the message are escaped twice.
        String marshalled = AmqpSerializationHelper.writeJson(new ExceptionMarshalData(clazz, message, data));
        return AmqpSerializationHelper.writeJson("$Exception$" + marshalled).getBytes(StandardCharsets.UTF_8);
    }

    @Test
    void errorRepliesAreThrownAgainByKind() throws Exception {
        // A known class name is rebuilt as exactly that type, and the quotes in the message
        // survive both rounds of escaping.
        assertThatThrownBy(() -> AmqpSerializationHelper.readAmqpObject(
                errorReply("BusinessLogicException", "Нет \"доступа\"", null), String.class))
                .isExactlyInstanceOf(BusinessLogicException.class)
                .hasMessage("Нет \"доступа\"");

        // The violations travel as data keyed by 2. After the round trip, the integer key still
        // finds them, and each one is rebuilt as its own class through the violationType mapping,
        // in its original order.
        assertThatThrownBy(() -> AmqpSerializationHelper.readAmqpObject(
                errorReply("DocumentException", "Документ с ошибками",
                        Map.of(2, List.of(new AttributeRuleViolation("t", 1, "name", "Пусто"), new BeanRuleViolation("Нет")))), String.class))
                .isInstanceOfSatisfying(DocumentException.class, e -> {
                    assertThat(e).hasMessage("Документ с ошибками");
                    assertThat(e.getRuleViolations().get(2)).containsExactly(new AttributeRuleViolation("t", 1, "name", "Пусто"), new BeanRuleViolation("Нет"));
                });

        // An unmapped exception class comes back as a plain RuntimeException with the same
        // message, even though String was requested.
        assertThatThrownBy(() -> AmqpSerializationHelper.readAmqpObject(
                errorReply("IllegalStateException", "сбой", null), String.class))
                .isExactlyInstanceOf(RuntimeException.class)
                .hasMessage("сбой");
    }

    @Test
    void nullBodyIsABusinessError() {
        assertThatThrownBy(() -> AmqpSerializationHelper.readAmqpObject(null, String.class))
                .isInstanceOf(BusinessLogicException.class);
    }

    @Test
    void plainReplyIsReadIntoTheClassAskedFor() {
        // The unknown property must be ignored, and the absent data must be read as null.
        byte[] body = "{\"clazz\":\"a\",\"message\":\"b\",\"unknown\":1}".getBytes(StandardCharsets.UTF_8);

        assertThat(AmqpSerializationHelper.readAmqpObject(body, ExceptionMarshalData.class))
                .isEqualTo(new ExceptionMarshalData("a", "b", null));
    }

    @Test
    void missingReplyIsATimeout() {
        RabbitTemplate rabbitTemplate = mock(RabbitTemplate.class);
        // sendAndReceive returns null when no reply arrives in time, and the helper must turn that
        // into an AppTimeoutException whose message names the routing key.
        when(rabbitTemplate.sendAndReceive(eq("some.key"), any(Message.class))).thenReturn(null);

        assertThatThrownBy(() -> AmqpSerializationHelper.invokeAmqpRpc(rabbitTemplate, "some.key", Map.of("a", 1), String.class))
                .isInstanceOf(AppTimeoutException.class)
                .hasMessageContaining("some.key");
    }
}
