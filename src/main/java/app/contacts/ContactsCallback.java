/*
 * Single-method callback that is handed a list of ContactModel values.
 */
package app.contacts;

import java.util.List;

public interface ContactsCallback {
   void onContactsLoaded(List<ContactModel> contacts);
}
