/*
 * Queries phone data rows for display name and number, sorted by display name, and appends each as
 * a PhoneNum to one static list.
 */
package com.telratix.mobilebank.prefs.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.telratix.mobilebank.entitiy.contact.PhoneNum;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the phone book: one PhoneNum (name, number) for each phone number, sorted by name.
 */
public final class ContactLoader {

	/**
	 * loadPhoneNums appends to and returns this same list, so without init() in between a second
	 * load lists every number twice.
	 */
	private static List<PhoneNum> phoneNums = new ArrayList<PhoneNum>();

	private ContactLoader() {
	}

	/** Forgets the numbers read before. */
	public static void init() {
		phoneNums = new ArrayList<PhoneNum>();
	}

	public static List<PhoneNum> loadPhoneNums(Context context) {
		Cursor cursor = context.getContentResolver().query(Phone.CONTENT_URI,
				new String[] { Phone.DISPLAY_NAME, Phone.NUMBER }, null, null, Phone.DISPLAY_NAME);
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					String number = cursor.getString(1);
					// A number such as "12 34-56" becomes "123456"; a null number becomes "".
					phoneNums.add(new PhoneNum(cursor.getString(0), number == null ? "" : number.replace(" ", "").replace("-", "")));
				}
			} finally {
				cursor.close();
			}
		}
		return phoneNums;
	}
}
