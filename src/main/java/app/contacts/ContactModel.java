/*
 * Immutable value holding a contact's id, title, photo URL and phone number, any of which may be
 * null. Equality, hashing and the text form each use all four fields, so two models match only
 * when every field matches.
 */
package app.contacts;

import kotlin.jvm.internal.Intrinsics;

public final class ContactModel {
   private final String contactId;
   private final String title;
   private final String photoUrl;
   private final String phoneNumber;

   public ContactModel(String contactId, String title, String photoUrl, String phoneNumber) {
      this.contactId = contactId;
      this.title = title;
      this.photoUrl = photoUrl;
      this.phoneNumber = phoneNumber;
   }

   public final String getContactId() {
      return this.contactId;
   }

   public final String getPhoneNumber() {
      return this.phoneNumber;
   }

   public final String getPhotoUrl() {
      return this.photoUrl;
   }

   public final String getTitle() {
      return this.title;
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ContactModel)) {
         return false;
      } else {
         ContactModel model = (ContactModel)other;
         // Intrinsics.areEqual counts two nulls as equal and otherwise calls equals, so each field
         // is compared null-safely, in declaration order.
         if (!Intrinsics.areEqual(this.contactId, model.contactId)) {
            return false;
         } else if (!Intrinsics.areEqual(this.title, model.title)) {
            return false;
         } else if (!Intrinsics.areEqual(this.photoUrl, model.photoUrl)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.phoneNumber, model.phoneNumber);
         }
      }
   }

   public int hashCode() {
      String value = this.contactId;
      int last = 0;
      // The hash is ((h(contactId)*31 + h(title))*31 + h(photoUrl))*31 + h(phoneNumber), where a
      // null field adds 0. A model whose four fields are all null therefore hashes to 0.
      int result = (value == null ? 0 : value.hashCode()) * 31;
      value = this.title;
      result = (result + (value == null ? 0 : value.hashCode())) * 31;
      value = this.photoUrl;
      result = (result + (value == null ? 0 : value.hashCode())) * 31;
      value = this.phoneNumber;
      // phoneNumber is added last with no further multiply, and last stays 0 when it is null.
      if (value != null) {
         last = value.hashCode();
      }

      return result + last;
   }

   public String toString() {
      return "ContactModel(contactId=" + this.contactId + ", title=" + this.title + ", photoUrl=" + this.photoUrl + ", phoneNumber=" + this.phoneNumber + ")";
   }
}
