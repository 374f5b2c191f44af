/*
 * Public front end for one secure keyboard. The constructor opens a native session,
 * initSASoftKeyBoard pushes an attribute set into it and sets the initial flag, and most getters
 * and setters then forward only while that flag is set, returning 0, null, false or -1 otherwise.
 * openSAKbd starts SAKbdActivity with the attributes as extras and registers an SAEditTextReceiver
 * on an action suffixed with the session handle. closeSAKbd broadcasts a close command on the
 * SAKBD action for that handle and unregisters the receiver. The receiver field is shared with
 * SAEditTextReceiver, which calls back onStartActivity and onCloseActivity.
 */
package com.sa.isecurity.plugin;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

public class SAKeyBoard{
	
	private Context context;
	/**
	 * Prefix for commands sent out by this object; the handle is appended, so handle 3 gives
	 * SAKBD.ACTION_EDIT.HANDLE_3.
	 */
	private String  SAKBD_RECEIVED = "SAKBD.ACTION_EDIT.HANDLE";
	private SAEditTextAttrSet attrSet;
	
	/**
	 * Copied into the launch extras, so it must be set before openSAKbd to reach the activity.
	 */
	private boolean popMode = false;

	
	private SAEditTextReceiver infoReceiver = null;
	/**
	 * Package-private so SAEditTextReceiver can build the same per-handle action from it.
	 */
	String SAET_RECEIVED = "SAET.ACTION_EDIT.HANDLE";
	
	SAKbdJniLib sakbd = null;
	/**
	 * Set only by a successful initSASoftKeyBoard and never cleared, not even by destroy.
	 */
	private boolean initial = false;

	String saKbdName = null;
	SAKeyBoardUpdateInterface skbdInterface = null;
	private String skbdInputId = null;
	String skbFuncName = null;
	
	public SAKeyBoard( Context context, String name ){
		this.context = context;
		this.saKbdName = name;
		// The session is created immediately, so the handle exists before any action string is
		// built.
		sakbd = new SAKbdJniLib( this.saKbdName );
	}
	
	/**
	 * Reads attrSet, so it is reached only after initialisation; openSAKbd checks the flag first.
	 */
	private Bundle createKbdAttrSet(){
		
		Bundle bd = new Bundle();
		bd.putString("saEditTextName", attrSet.name);
		bd.putBoolean("kbdVibrator", attrSet.kbdVibrator);
		// Concatenating with an empty string turns the mask char into a one-character string
		// extra.
		bd.putString( "maskStr", attrSet.maskChar + "");
		bd.putInt("textColor", attrSet.textColor);
		
		bd.putShort("softkbdView", attrSet.softkbdView);
		bd.putShort("softkbdType", attrSet.softkbdType);
		bd.putBoolean("popMode", this.popMode );
		
		return bd;
	}
	
	final void onCloseActivity() {
		// the receiver may already have been unregistered by a close notification
		if (this.infoReceiver != null) {
			// Calling unregisterReceiver on a receiver that is not registered throws
			// IllegalArgumentException. Nulling the field turns a second close into a no-op.
			this.context.unregisterReceiver(this.infoReceiver);
			this.infoReceiver = null;
		}
	}

	final void onStartActivity() {
		// This guard stops a second registration when both openSAKbd and an open notice call this
		// method.
		if (this.infoReceiver == null) {
			String action = this.SAET_RECEIVED + "_" + this.sakbd.kbd_handle;
			this.infoReceiver = new SAEditTextReceiver( this );
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(action);
			// From Android 13 the exported flag can be passed. RECEIVER_NOT_EXPORTED stops other
			// apps' broadcasts from reaching this receiver.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				this.context.registerReceiver(this.infoReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
			} else {
				this.context.registerReceiver(this.infoReceiver, intentFilter);
			}
		}
	}

	public void clear(){
		if( this.initial )
			sakbd.clearPlaintext();
	}
	
	public void closeSAKbd(){
		if( this.initial ){
			Intent intent = new Intent();
			intent.setAction(this.SAKBD_RECEIVED + "_" + this.sakbd.kbd_handle );
			// setPackage limits delivery of the close command to receivers in this app's package.
			intent.setPackage(this.context.getPackageName());
			intent.putExtra("SAKbdHandle", this.sakbd.kbd_handle );
			intent.putExtra("SAKbdCommand", "close");// cmd
			
			this.context.sendBroadcast(intent);
			// Unregisters straight after sending, so a later close notice through the receiver
			// finds null and does nothing.
			this.onCloseActivity();
		}
	}
	
	public void destroy(){  this.sakbd.destroy(); }
	public char getComplexDegree() { return ( this.initial ) ?  sakbd.getComplexDegree() : 0; }
	public byte[] getEncryptedPinCode(){ return ( this.initial ) ?  sakbd.getEncryptedPinCode() : null; }
	public short getLength(){ return ( this.initial ) ?  sakbd.getPlaitextLen() : 0; }
	/**
	 * Unlike the other getters, this one forwards even before initialisation.
	 */
	public String getMeasureValue() { return this.sakbd.getMeasureValue();  }
	public String getPinValue(String refStr) { return ( this.initial ) ?  this.sakbd.getPinCiphertext( refStr ) : null; }
	public String getReceiverAction(){ return this.SAET_RECEIVED + "_" + this.sakbd.kbd_handle; }
	public String getValue(String refStr){ return ( this.initial ) ?  this.sakbd.getCiphertext(refStr) : null; }
	public long getVersion(){ return ( this.initial ) ?  this.sakbd.getVersion() : 0l; }
	
	public boolean initSASoftKeyBoard(SAEditTextAttrSet set) {
		if( set != null ){
			this.attrSet = set;	
			// Overwrites the caller's name with the keyboard name, so the launch extras carry it.
			// A null set returns false and leaves the flag as it was.
			this.attrSet.name = this.saKbdName;
			sakbd.setKbdType( this.attrSet.softkbdType );
			sakbd.setKbdStyle( this.attrSet.softkbdStype );
			sakbd.setAccepts( this.attrSet.accepts );
			sakbd.setMaxLength( this.attrSet.maxLength );
			sakbd.setMinLength( this.attrSet.minLength );
			sakbd.setKbdRandom( this.attrSet.kbdRandom );
			sakbd.setContentType( this.attrSet.contentType );
			sakbd.setKbdMode( this.attrSet.softkbdMode );
			sakbd.setSwitchMode( this.attrSet.switchMode );	
			this.initial = true;
			return true;
		}
		return false;
	}
	
	public String lastError() { return ( this.initial ) ?  this.sakbd.lastError() : null; }
	
	public void openSAKbd(){
		if( this.initial ){
			Intent intent = new Intent(this.context, SAKbdActivity.class);
			intent.putExtras( createKbdAttrSet() );
			this.context.startActivity(intent);
			// Registration happens after the launch request, on the SAET action for this handle.
			this.onStartActivity();
		}
	}
	
	public boolean publicKeyAppBlob(String keyStr){ return ( this.initial ) ?  this.sakbd.publicKeyAppBlob(  keyStr ) : false; }
	public boolean publicKeyAppDER(String modulusStr){ return ( this.initial ) ?  this.sakbd.publicKeyAppDER(  modulusStr ) : false; }
	public boolean publicKeyAppModulus(String exponentStr){ return ( this.initial ) ?  this.sakbd.publicKeyAppModulus(  exponentStr ) : false; }
	public boolean publicKeyBlob(String keyStr){ return ( this.initial ) ?  this.sakbd.publicKeyBlob(  keyStr ) : false; }
	public boolean publicKeyDER(String modulusStr){ return ( this.initial ) ?  this.sakbd.publicKeyDER(  modulusStr ) : false; }
	/**
	 * Unlike the other key loaders, this one forwards without checking initialisation.
	 */
	public boolean publicKeyECC(String xStr, String yStr){ return this.sakbd.publicKeyECC(  xStr, yStr ); }
	public boolean publicKeyModulus(String exponentStr){ return ( this.initial ) ?  this.sakbd.publicKeyModulus(  exponentStr ) : false; }
	
	public void setAccepts(String accepts) { if( this.initial ) this.sakbd.setAccepts( accepts );	}
	/**
	 * setAlgorithmCode, setDictionaryFilter, setFinishMode and setHashRandom forward even before
	 * initialisation.
	 */
	public void setAlgorithmCode(String algorithmCode) { this.sakbd.setAlgorithmCode( algorithmCode );	}
	public void setCalcFactor(String factor){ if( this.initial ) this.sakbd.setCalcFactor( factor ); }
	public void setChallengeCode(byte[] chal){ if( this.initial ) this.sakbd.setChallengeCode( chal );	}
	public void setContentType(int contentType){ if( this.initial ) this.sakbd.setContentType( contentType );	}
	public void setDictionaryFilter(String dictionary){ this.sakbd.setDictionaryFilter( dictionary );	}
	public void setFinishMode(short finishmode){ this.sakbd.setFinishMode( finishmode );	}
	public void setHashRandom(String hashrand){ this.sakbd.setHashRandom( hashrand );	}
	public void setMaxLength(short maxlength){ if( this.initial ) this.sakbd.setMaxLength( maxlength); }
	public void setMinLength(short minlength){ if( this.initial ) this.sakbd.setMinLength( minlength); }
	public void setMode( short mode){ if( this.initial ) this.sakbd.setMode( mode ); }
	/**
	 * Works before initialisation: it stores the flag for the next launch's extras and also pushes
	 * it to the session.
	 */
	public void setPopMode(boolean popMode){ this.popMode = popMode; this.sakbd.setPopMode( popMode ); }
	public void setSoftkbdMode(short mode) { if( this.initial ) this.sakbd.setKbdMode( mode );	}
	
	public void setSoftkbdRandom(boolean random){ this.sakbd.setKbdRandom( random );	}
	public void setSoftkbdStyle(short style){ if( this.initial ) this.sakbd.setKbdStyle( style );	}
	public void setSoftkbdType(short type){ if( this.initial ) this.sakbd.setKbdType( type );	}
	/**
	 * Changes only the stored attributes, which take effect at the next openSAKbd. The guard also
	 * keeps attrSet from being null here.
	 */
	public void setSoftkbdView(short view){ if( this.initial ) this.attrSet.softkbdView = view;	}
	
	public void setUpdateInterface(SAKeyBoardUpdateInterface updateInterface){  this.skbdInterface = updateInterface; }
	public void setWebViewInputId(String elementId){  this.skbdInputId = elementId; }
	public void setWebViewUpdateFuncName(String funcName){  this.skbFuncName = funcName; }
	
	/**
	 * Returns -1 before initialisation, a value separate from whatever native verify returns.
	 */
	public short verify() { return ( this.initial ) ?  this.sakbd.verify() : -1; }
		
}
