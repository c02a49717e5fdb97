/*
 * Gson type token whose getType gives List<ContactModel>, used to parse friend-list packet bodies.
 */
package solvinix.mirainikkidiary.network;

import java.util.List;

final class ContactListToken extends com.google.gson.reflect.TypeToken<List<ContactModel>>
{
    ContactListToken(MessageDispatcher dispatcher)
    {


    }
}
