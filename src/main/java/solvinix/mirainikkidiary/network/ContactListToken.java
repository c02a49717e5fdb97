package solvinix.mirainikkidiary.network;

import java.util.List;

final class ContactListToken extends com.google.gson.b.a_2<List<ContactModel>>
{
    ContactListToken(MessageDispatcher dispatcher)
    {


    }
}
