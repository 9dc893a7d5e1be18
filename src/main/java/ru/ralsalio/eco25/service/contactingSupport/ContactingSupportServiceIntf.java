/*
 * Contract for support requests. Queries select requests by status, by id, by author or by
 * assigned user, and list their messages. Actions send user and administrator messages, delete,
 * change status and assign a worker. Operations that take input receive it as one of the Params_
 * holders, and reads return an untyped Object.
 */
package ru.ralsalio.eco25.service.contactingSupport;

/**
 * Сервис обращений в поддержку
 */
public interface ContactingSupportServiceIntf {
    Object getAllContactingSupport();

    Object getContactingSupportByStatus(Params_status params);

    Object getContactingSupportById(Params_contactingSupportId params);

    Object getContactingSupportByUserId(Params_userId params);

    Object getContactingSupportByWorkingUserId(Params_userId params);

    Object getAllMessagesByContactingSupport(Params_contactingSupportId params);

    Object getAllFirstMessagesByContactingSupport();

    Object sendContactingSupportMessageUser(Params_sendContactingSupportMessage params);

    void sendContactingSupportMessageAdmin(Params_sendContactingSupportMessageAdmin params);

    void deleteContactingSupportMessage(Params_contactingSupportId params);

    void setContactingSupportStatus(Params_setContactingSupportStatus params);

    void setWorkingUser(Params_setWorkingUser params);
}
