/*
 * Declares an empty final class with no constants or methods.
 */
package com.brinevik.nfc;

public final class NfcConstants {
}
