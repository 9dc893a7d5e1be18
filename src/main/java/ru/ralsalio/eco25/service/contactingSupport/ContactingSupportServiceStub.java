/*
 * Stands in for the support-contact service when the "stub" profile is active. Read operations
 * parse fixed JSON literals into lists and echo one request value into the record where the method
 * takes one. Write operations always throw a BusinessLogicException. No state is kept between
 * calls.
 */
package ru.ralsalio.eco25.service.contactingSupport;

import java.util.ArrayList;

import lombok.SneakyThrows;
import org.springframework.context.annotation.Profile;
import org.springframework.stereotype.Service;
import ru.ralsalio.common.BusinessLogicException;
import ru.ralsalio.common.amqp.AmqpSerializationHelper;

@Service
@Profile("stub")
public class ContactingSupportServiceStub implements ContactingSupportServiceIntf {

    /**
     * Message carried by every BusinessLogicException this stub throws for write operations.
     */
    static final String unavailbleMsg = "Операция не поддерживается (реальный сервис CoreUsers недоступен)";

    @Override
    @SneakyThrows
    public Object getAllContactingSupport() {
        // Jackson turns a JSON array read as ArrayList.class into a list of maps, one
        // LinkedHashMap per object. @SneakyThrows rethrows the checked parse exception without
        // declaring it.
        return AmqpSerializationHelper.jsonMapper.readValue("[{\"id\": 1," +
                "\"workingUserId\": 12," +
                "\"userId\": 11," +
                "\"status\": 3, " +
                "\"startStatusTime\": \"2024-07-01 09:37:46.149164\"}]", ArrayList.class);
    }

    @Override
    @SneakyThrows
    public Object getContactingSupportByStatus(Params_status params) {
        // The status is spliced into the JSON as a bare token. A numeric status such as 5 yields
        // "status":5. A null status throws a NullPointerException from toString().
        return AmqpSerializationHelper.jsonMapper.readValue("[{\"id\": 1," +
                "\"workingUserId\": 12," +
                "\"userId\": 11," +
                "\"status\":" + params.getStatus().toString() +
                ", \"startStatusTime\": \"2024-07-01 09:37:46.149164\"}]", ArrayList.class);
    }

    @Override
    @SneakyThrows
    public Object getContactingSupportById(Params_contactingSupportId params) {
        // Only the id echoes the request; the other fields are fixed.
        return AmqpSerializationHelper.jsonMapper.readValue("[{\"id\": " + params.getContactingSupportId().toString() + "," +
                "\"workingUserId\": 12," +
                "\"userId\": 11," +
                "\"status\": 2, " +
                "\"startStatusTime\": \"2024-07-01 09:37:46.149164\"}]", ArrayList.class);
    }

    @Override
    @SneakyThrows
    public Object getContactingSupportByUserId(Params_userId params) {
        // The requested user id goes into userId, not workingUserId.
        return AmqpSerializationHelper.jsonMapper.readValue("[{\"id\": 1," +
                "\"workingUserId\": 12," +
                "\"userId\": " + params.getUserId().toString() + "," +
                "\"status\": 3, " +
                "\"startStatusTime\": \"2024-07-01 09:37:46.149164\"}]", ArrayList.class);
    }

    @Override
    @SneakyThrows
    public Object getContactingSupportByWorkingUserId(Params_userId params) {
        // Unlike the sibling methods, there is no toString() call here. String concatenation turns
        // a null id into the JSON literal null instead of throwing.
        return AmqpSerializationHelper.jsonMapper.readValue("[{\"id\": 1," +
                "\"workingUserId\": " + params.getUserId() + "," +
                "\"userId\": 11," +
                "\"status\": 3, " +
                "\"startStatusTime\": \"2024-07-01 09:37:46.149164\"}]", ArrayList.class);
    }

    @Override
    @SneakyThrows
    public Object getAllMessagesByContactingSupport(Params_contactingSupportId params) {
        // The parameter is ignored; the same single message is returned for any id.
        return AmqpSerializationHelper.jsonMapper.readValue("[{" +
                "\"id\": 4," +
                "\"contactingSupportId\": 11," +
                "\"message\": \"message123\", " +
                "\"userId\": 12, " +
                "\"createdTime\": \"2024-07-01 09:37:46.149164\"" +
                "}]", ArrayList.class);
    }

    @Override
    @SneakyThrows
    public Object getAllFirstMessagesByContactingSupport() {
        // Returns the same fixed message record as getAllMessagesByContactingSupport.
        return AmqpSerializationHelper.jsonMapper.readValue("[{" +
                "\"id\": 4," +
                "\"contactingSupportId\": 11," +
                "\"message\": \"message123\", " +
                "\"userId\": 12, " +
                "\"createdTime\": \"2024-07-01 09:37:46.149164\"" +
                "}]", ArrayList.class);
    }

    @Override
    public Object sendContactingSupportMessageUser(Params_sendContactingSupportMessage params) {
        // Each mutating operation fails here, so callers get a business error rather than a silent
        // no-op.
        throw new BusinessLogicException(unavailbleMsg);
    }

    @Override
    public void sendContactingSupportMessageAdmin(Params_sendContactingSupportMessageAdmin params) {
        throw new BusinessLogicException(unavailbleMsg);
    }

    @Override
    public void deleteContactingSupportMessage(Params_contactingSupportId params) {
        throw new BusinessLogicException(unavailbleMsg);
    }

    @Override
    public void setContactingSupportStatus(Params_setContactingSupportStatus params) {
        throw new BusinessLogicException(unavailbleMsg);
    }

    @Override
    public void setWorkingUser(Params_setWorkingUser params) {
        throw new BusinessLogicException(unavailbleMsg);
    }
}
