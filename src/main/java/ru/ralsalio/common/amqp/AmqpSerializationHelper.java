package ru.ralsalio.common.amqp;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidParameterException;
import java.util.Collection;
import java.util.Map;
import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.SneakyThrows;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.core.MessageProperties;
import org.springframework.amqp.rabbit.core.RabbitTemplate;

import ru.ralsalio.common.AppTimeoutException;
import ru.ralsalio.common.BusinessLogicException;
import ru.ralsalio.common.helpers.StringUtils;
import ru.ralsalio.common.validation.DocumentException;
import ru.ralsalio.common.validation.RuleViolation;

/**
 * Хелпер для чтения амкп сообщений
 */
public class AmqpSerializationHelper {
    /** Маппер для сериализации в амкп */
    public static final ObjectMapper jsonMapper = generateDefaultMapper();

    /**
     * Настраиваем маппер
     */
    public static ObjectMapper generateDefaultMapper(){
        // Shared by every static helper here, so any setting changed below affects both sending
        // and reading of all AMQP payloads.
        ObjectMapper jsonMapper = new ObjectMapper();
        jsonMapper.registerModule(new JavaTimeModule());
        // Dates go out as ISO-8601 strings rather than numeric timestamps.
        jsonMapper.disable(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS);
        // Unknown JSON fields are ignored, so a sender may add fields without breaking readers.
        jsonMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        // Floating JSON numbers become BigDecimal, which matters for untyped targets such as the
        // Object data of ExceptionMarshalData.
        jsonMapper.enable(DeserializationFeature.USE_BIG_DECIMAL_FOR_FLOATS);
        return jsonMapper;
    }

    /**
     * Данные для маршалинга исключений для передачи клиенту
     */
    @Data
    @AllArgsConstructor
    @NoArgsConstructor
    public static class ExceptionMarshalData {
        /** Класс исключения */
        private String clazz;
        /** Сообщение */
        private String message;

        /** опциональные данные */
        private Object data;
    }

    /**
     * Десериализация объекта из amqp сообщения
     * @param messageContent тело сообщения (byte[])
     * @param objectClass класс возвращаемого объекта
     */
    public static <R> R readAmqpObject(Object messageContent, Class<R> objectClass) {
        // A null body is reported as a business error asking the user to retry, not as a timeout.
        if (messageContent == null) {
            throw new BusinessLogicException("Операция не была завершена своевременно. Пожалуйста, повторите действие.");
        }
        // конвертируем content
        if (!(messageContent instanceof byte[]))
            throw new InvalidParameterException("messageContent should be byte[]. supplied type is " + messageContent.getClass().getName());

        try {
            // конвертируем в строку
            String content = new String((byte[])messageContent, StandardCharsets.UTF_8);

            // Error replies are a JSON string whose text starts with $Exception$; the leading
            // quote is part of the signature, so the body must begin with a quote.
            var exceptionSignature = "\"$Exception$";
            if (content.startsWith(exceptionSignature)) { // если строка начинается с сигнатуры исключения
                // The signature is cut off, and the rest is unquoted and parsed as
                // ExceptionMarshalData.
                ExceptionMarshalData exceptionMeta = jsonMapper.readValue(StringUtils.unquoteString(content.substring(exceptionSignature.length())), ExceptionMarshalData.class);

                // Only the simple class names BusinessLogicException and DocumentException are
                // recreated as those types; any other name becomes a plain RuntimeException
                // carrying only the message.
                if (Objects.equals(exceptionMeta.getClazz(), "BusinessLogicException"))
                    throw new BusinessLogicException(exceptionMeta.getMessage());

                // data arrives as untyped JSON, so it is converted to Integer keys and RuleViolation
                // values, each violation picked by its violationType.
                if (Objects.equals(exceptionMeta.getClazz(), "DocumentException"))
                    throw new DocumentException(exceptionMeta.getMessage(), jsonMapper.convertValue(exceptionMeta.getData(), new TypeReference<Map<Integer, Collection<RuleViolation>>>() {}));

                // другие ошибки
                throw new RuntimeException(exceptionMeta.getMessage());
            }
            else
                // получаем объект по строке
                return jsonMapper.readValue(content, objectClass);
        } catch (IOException e) {
            // Parse failures of either branch surface unchecked, so callers see no checked
            // IOException.
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Отправка сообщения в очередь
     *
     * @param routingKey - route key
     * @param parameters - object to pass as parameter
     */
    @SneakyThrows
    public static void sendToAmqpQueue(RabbitTemplate rabbitTemplate, String routingKey, Object parameters){
        try {
            MessageProperties props = new MessageProperties();
            // set content type to json;
            props.setContentType("application/json");
            // The body is the UTF-8 JSON of parameters, matching the UTF-8 decoding in
            // readAmqpObject.
            Message message = new Message(jsonMapper.writeValueAsString(parameters).getBytes(StandardCharsets.UTF_8), props);

            rabbitTemplate.send(routingKey, message);
        } catch (Throwable ex) {
            throw ex;
        }
    }

    /**
     * Вызывает метод очереди Amqp через rabbitMq с возвратом значения
     *
     * @param routingKey - route
     * @param parameters - parameters to invoke function
     * @param returnClass - class of returned value
     * @throws AppTimeoutException if no reply was received
     */
    @SneakyThrows
    public static <T> T invokeAmqpRpc(RabbitTemplate rabbitTemplate, String routingKey, Object parameters, Class<T> returnClass){

        try {
            MessageProperties props = new MessageProperties();
            // set content type to json;
            props.setContentType("application/json");
            Message message = new Message(jsonMapper.writeValueAsString(parameters).getBytes(StandardCharsets.UTF_8), props);
            // sendAndReceive returns null when no reply arrives within the template reply timeout.
            Message returnMessage = rabbitTemplate.sendAndReceive(routingKey, message);

            // если не получен возвращаемый результат, то кидаем ошибку таймаута
            if (returnMessage == null) {
                // A missing reply becomes AppTimeoutException; a reply with a null body fails
                // later as BusinessLogicException.
                throw new AppTimeoutException("Своевременно не получен ответ amqp rpc из очереди " + routingKey);
            }

            // десериализуем
            return readAmqpObject(returnMessage.getBody(), returnClass);
        } catch (Throwable ex) {
            throw ex;
        }
    }

    /**
     * Вызывает метод очереди Amqp через rabbitMq
     *
     * @param routingKey - route
     * @param parameters - parameters to invoke function
     */
    public static void invokeAmqpRpc(RabbitTemplate rabbitTemplate, String routingKey, Object parameters){
        try {
            // The reply is read as String and dropped, but remote exception replies are still
            // rethrown to the caller.
            invokeAmqpRpc(rabbitTemplate, routingKey, parameters, String.class);
        } catch (Throwable ex) {
            throw ex;
        }
    }

    /**
     * Convert object to json
     */
    @SneakyThrows
    public static String writeJson(Object o){
        try {
            return jsonMapper.writeValueAsString(o);
        } catch (Throwable ex) {
            throw ex;
        }
    }
}
