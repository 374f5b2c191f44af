/*
 * Listens for broadcasts addressed to one keyboard session and turns the info string they carry
 * into calls on its owning SAKeyBoard. An update notice goes to the registered update interface
 * with the current plaintext length, a close notice unregisters this receiver, and an open notice
 * registers one.
 */
package com.sa.isecurity.plugin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SAEditTextReceiver extends BroadcastReceiver {

	final SAKeyBoard keyBoard;
	String receiverAction;
	int kbdHandle;
	String saKbdInfo;
	String updateInfo;
	String closeInfo;
	String openInfo;
	String SAKbdFlag;

	SAEditTextReceiver( SAKeyBoard keyBoard ) {
		this.keyBoard = keyBoard;
		// The session handle is appended to the action, so each keyboard hears only broadcasts
		// meant for its own session.
		this.receiverAction = this.keyBoard.SAET_RECEIVED + "_" + this.keyBoard.sakbd.kbd_handle;
		this.updateInfo = "UpdateInfo";
		this.closeInfo = "CloseInfo";
		this.openInfo = "OpenInfo";
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ( intent.getAction().equals(this.receiverAction)) {
			this.kbdHandle = intent.getIntExtra("SAKbdHandle", -1);
			// A missing handle extra reads as -1, which matches only if the session handle is
			// itself -1.
			if ( this.kbdHandle == this.keyBoard.sakbd.getNativeHandle()) {
				this.saKbdInfo = intent.getStringExtra("SAKbdInfo");
				if (this.saKbdInfo != null ){
					
					// The matching ignores case. The three checks are separate ifs, but a string
					// can equal at most one of the three names.
					if (this.saKbdInfo.toLowerCase().compareTo( this.updateInfo.toLowerCase() ) == 0 ){
						if(this.keyBoard.skbdInterface != null )
							this.keyBoard.skbdInterface.update( this.keyBoard.skbFuncName, this.keyBoard.saKbdName, this.keyBoard.sakbd.getPlaitextLen());
					}
						
					if (this.saKbdInfo.toLowerCase().compareTo( this.closeInfo.toLowerCase() ) == 0 ){
						this.keyBoard.onCloseActivity();
					}
					
					if (this.saKbdInfo.toLowerCase().compareTo( this.openInfo.toLowerCase() ) == 0 ){
						this.keyBoard.onStartActivity();
					}
				}
			}
		}
	}
}
