/*
 * Stand-in for the SA iSecurity secure-keyboard SDK's password field (the SDK and its native
 * library can't be had). Typing goes through the system keyboard; the field keeps the typed
 * password to itself and shows one mask character per typed character, so getText() has the
 * password's length. getValue(challenge) is computed in Java: the RSA (PKCS#1 v1.5, exponent
 * 65537) ciphertext, under the modulus given to publicKeyModulus, of the password followed by the
 * challenge, as hex.
 */
package com.sa.isecurity.plugin;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

public class SAEditText extends EditText {
	private final StringBuilder plain = new StringBuilder();
	private SAEditTextAttrSet attrSet = new SAEditTextAttrSet();
	private String modulus;
	private String appModulus;

	public SAEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		setFilters(new InputFilter[] { new MaskFilter() });
		setSaveEnabled(false);
	}

	/** Each edit is applied to the kept password; the field gets mask characters instead. */
	private final class MaskFilter implements InputFilter {
		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			int room = attrSet.maxLength - (dest.length() - (dend - dstart));
			String typed = source.subSequence(start, Math.min(end, start + Math.max(room, 0))).toString();
			plain.replace(dstart, Math.min(dend, plain.length()), typed);
			StringBuilder mask = new StringBuilder();
			for (int i = 0; i < typed.length(); i++) {
				mask.append(attrSet.maskChar);
			}
			return mask.toString();
		}
	}

	public void initialize(SAEditTextAttrSet attrSet) {
		this.attrSet = attrSet;
	}

	public void clear() {
		setText("");
	}

	public boolean publicKeyModulus(String modulus) {
		this.modulus = modulus;
		return true;
	}

	public boolean publicKeyAppModulus(String modulus) {
		this.appModulus = modulus;
		return true;
	}

	/** Opens input on this field (the system keyboard stands in for the secure one). */
	public void openSAKbd() {
		if (attrSet.clearWhenOpenKbd) {
			clear();
		}
		requestFocus();
		((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
				.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
	}

	public String getValue(String challenge) throws Exception {
		String key = modulus != null ? modulus : appModulus;
		PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(
				new RSAPublicKeySpec(new BigInteger(key, 16), BigInteger.valueOf(65537)));
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, publicKey);
		byte[] out = cipher.doFinal((plain + challenge).getBytes(StandardCharsets.UTF_8));
		StringBuilder hex = new StringBuilder();
		for (byte b : out) {
			hex.append(String.format("%02x", b & 0xff));
		}
		return hex.toString();
	}
}
