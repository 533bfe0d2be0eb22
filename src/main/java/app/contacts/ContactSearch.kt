/*
 * Looks up device contacts whose name or phone number matches a query, scores each match, and
 * returns them ranked. The provider's filter URI supplies candidate contacts. For each candidate,
 * a second query fetches its phone numbers, and the contact gets a score from its name and
 * numbers. Kept contacts are sorted with starred contacts first and then by score. The same list
 * is returned to the caller and also posted to the callback on the main thread.
 */
package app.contacts

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.ContactsContract
import kotlinx.coroutines.yield
import search.SearchAlgorithm

class ContactSearch(
    private val context: Context,
    private val limit: Int,
    private val callback: ContactsCallback
) : SearchAlgorithm<ContactModel>() {

    /**
     * Bound to the main looper, so the callback runs on the main thread no matter which dispatcher
     * runs search.
     */
    private val handler = Handler(Looper.getMainLooper())

    override suspend fun search(query: String): List<ContactModel> {
        // A blank query returns at once, and the callback is never notified.
        if (query.isBlank()) return emptyList()

        val normalizedQuery = query.trim().lowercase()
        // For example, "+1 (555)" becomes "1555", and "anna" becomes empty, which turns off phone
        // matching below.
        val digitsOnlyQuery = normalizedQuery.filter { it.isDigit() }
        val contactsWithScores = mutableListOf<Triple<ContactModel, Int, Boolean>>()
        var cursor: Cursor? = null
        try {
            // The provider filters on the raw query, and scoring below checks again against the
            // normalized form, so a candidate that matches neither name nor number scores 0 and is
            // dropped.
            val uri = Uri.withAppendedPath(
                ContactsContract.Contacts.CONTENT_FILTER_URI,
                Uri.encode(query)
            )

            val projection = arrayOf(
                ContactsContract.Contacts._ID,
                ContactsContract.Contacts.DISPLAY_NAME,
                ContactsContract.Contacts.PHOTO_URI,
                ContactsContract.Contacts.STARRED
            )
            cursor = context.contentResolver.query(uri, projection, null, null, null)

            cursor?.use {
                while (it.moveToNext()) {
                    val id = it.getString(it.getColumnIndexOrThrow(ContactsContract.Contacts._ID))
                    val name = it.getString(it.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME))
                    val photoUri = it.getString(it.getColumnIndexOrThrow(ContactsContract.Contacts.PHOTO_URI))
                    val isStarred = it.getInt(it.getColumnIndexOrThrow(ContactsContract.Contacts.STARRED)) == 1
                    // Rows without a display name are skipped before any phone query is made.
                    if (name.isNullOrBlank()) continue

                    val contactPhones = mutableListOf<String>()
                    // This is one extra query per candidate, returning every number whose
                    // CONTACT_ID equals this contact's id.
                    context.contentResolver.query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER),
                        "${ContactsContract.CommonDataKinds.Phone.CONTACT_ID} = ?",
                        arrayOf(id),
                        null
                    )?.use { phoneCursor ->
                        while (phoneCursor.moveToNext()) {
                            val phone = phoneCursor.getString(
                                phoneCursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER)
                            )
                            if (phone != null) contactPhones.add(phone)
                        }
                    }

                    var bestScore = 0
                    // The first number is kept even when only the name matched, and it is null if
                    // the contact has no numbers.
                    var bestNumber = contactPhones.firstOrNull()
                    
                    val lowercaseName = name.lowercase()
                    // For query "an", the name "Anna" scores 100 and "Joanna" scores 50.
                    if (lowercaseName.startsWith(normalizedQuery)) bestScore = 100
                    else if (lowercaseName.contains(normalizedQuery)) bestScore = 50

                    if (digitsOnlyQuery.isNotEmpty()) {
                        for (phone in contactPhones) {
                            val digitsOnlyPhone = phone.filter { p -> p.isDigit() }
                            // For query "555", the phone "555-1234" has digits "5551234" and
                            // scores 80, which beats a name substring score of 50 and makes that
                            // phone the chosen number.
                            val score = if (digitsOnlyPhone.startsWith(digitsOnlyQuery)) 80 
                                       else if (digitsOnlyPhone.contains(digitsOnlyQuery)) 40 else 0
                            // Strictly greater, so a name prefix match (100) outranks any phone match,
                            // and on a tie the earlier number is kept.
                            if (score > bestScore) {
                                bestScore = score
                                bestNumber = phone
                            }
                        }
                    }

                    // Contacts with a score of 0 are dropped.
                    if (bestScore > 0) {
                        contactsWithScores.add(Triple(ContactModel(id, name, photoUri, bestNumber), bestScore, isStarred))
                    }

                    // A limit of 0 or less means no cap. The cap counts matches in provider order,
                    // before sorting.
                    if (limit > 0 && contactsWithScores.size >= limit) break
                }
            }
        } catch (e: Exception) {
            // Any exception ends the scan, but contacts gathered so far are still sorted and
            // returned.
            e.printStackTrace()
        } finally {
            cursor?.close()
        }

        yield()

        // Sorting is stable, so ties keep provider order. For example, a starred contact with
        // score 50 comes before an unstarred one with score 100.
        val sortedResults = contactsWithScores
            .sortedWith(compareByDescending<Triple<ContactModel, Int, Boolean>> { it.third }
                .thenByDescending { it.second })
            .map { it.first }
            .let { if (limit > 0) it.take(limit) else it }

        yield()

        // The post runs later, so the callback may fire after search has already returned the same
        // list.
        handler.post {
            notifyCallback(sortedResults)
        }

        return sortedResults
    }

    private fun notifyCallback(contacts: List<ContactModel>) {
        callback.onContactsLoaded(contacts)
    }

    companion object
}
