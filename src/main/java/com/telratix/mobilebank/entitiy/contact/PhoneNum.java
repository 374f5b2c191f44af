/*
 * Immutable name and number pair; ContactLoader strips spaces and dashes from the number and
 * passes "" for a missing one.
 */
package com.telratix.mobilebank.entitiy.contact;

/**
 * One phone number of a contact, with the contact's name.
 */
public class PhoneNum {

	private final String name;
	private final String number;

	public PhoneNum(String name, String number) {
		this.name = name;
		this.number = number;
	}

	public String getName() {
		return name;
	}

	public String getNumber() {
		return number;
	}
}
