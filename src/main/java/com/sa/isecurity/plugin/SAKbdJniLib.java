/*
 * Wraps one native keyboard session. The static block loads the shared library, and the
 * constructor creates a session and keeps the integer handle it returns. Each public method passes
 * that handle, plus its own arguments, to a private native method and returns whatever the native
 * side gives back. The handle is the only state the methods share. The methods fall into groups:
 * configuration setters, public-key loaders that return a success flag, drawing and touch
 * callbacks for the main, pop and pop-top surfaces, and readers of length, strength, verification
 * and ciphertext.
 */
package com.sa.isecurity.plugin;

public class SAKbdJniLib {
	/**
	 * Holds -1 until the constructor stores the native result. SAKeyBoard builds its broadcast
	 * action names from this value, so it must not change after they are built.
	 */
	public int kbd_handle = -1;
	public String kbd_name = null;

	static {
		// A static initializer runs once, when the class is first used and before any native call.
		// If the library cannot be found, an UnsatisfiedLinkError is thrown and the class cannot
		// be used.
		System.loadLibrary("iSecurityGRCB");
	}
	
    public SAKbdJniLib(String name){
    	// The handle is stored before the name, and every later call uses it. destroy does not
    	// reset it.
    	this.kbd_handle = this.createNativeSession( name );
    	this.kbd_name =	name;
    }
    
	public void destroy() {
		this.destroyNativeSession( this.kbd_handle );
	}
    public int getNativeHandle() {
		return this.kbd_handle;
	}

    /**
     * The native side reports errors per session, so the handle selects which session's last error
     * is returned.
     */
    public String lastError() { return this.getNativeLastError( this.kbd_handle ); }

    public long getVersion(){ return this.getNativeVersion( this.kbd_handle ); }
    /**
     * Returns a short; the update broadcast path widens it to int for
     * SAKeyBoardUpdateInterface.update.
     */
    public short getPlaitextLen() { return this.getNativeContentLen( this.kbd_handle ); }
    public int clearPlaintext(){ return this.clearNativePlaintext( this.kbd_handle ); }
    public String getMeasureValue(){ return this.getNativeMeasureValue( this.kbd_handle ); }
    /**
     * Returns a char rather than a number. SAKeyBoard substitutes char 0 when it has not been
     * initialised.
     */
    public char getComplexDegree() { return this.getNativeDegree( this.kbd_handle ); }
    public short verify() {	return this.getNativeVerify( this.kbd_handle ); }

    /**
     * The challenge string is passed through unchanged; the result is whatever string the native
     * layer builds for this session.
     */
    public String getPinCiphertext(String challengCode) { return this.getNativePinContent( this.kbd_handle, challengCode ); }
    /**
     * Unlike getPinCiphertext, this takes no challenge argument and returns raw bytes instead of a
     * string.
     */
    public byte[] getEncryptedPinCode(){ return this.getNativeEncryptedPinCode( this.kbd_handle ); }
    public String getCiphertext(String challengCode) { return this.getNativeContent(this.kbd_handle, challengCode);}

    /**
     * The ECC loader is the only one that takes two strings, one per coordinate. Each of the seven
     * loaders reports success as a boolean from native code.
     */
    public boolean publicKeyECC(String xStr, String yStr){ return this.setNativePublicKeyECC(  this.kbd_handle, xStr, yStr );}
    public boolean publicKeyAppBlob(String keyStr){ return this.setNativePublicKeyAppBlob(  this.kbd_handle, keyStr );}
    public boolean publicKeyAppDER(String modulusStr){ return this.setNativePublicKeyAppDER(  this.kbd_handle, modulusStr );}
    public boolean publicKeyAppModulus(String exponentStr){ return this.setNativePublicKeyAppModulus(  this.kbd_handle, exponentStr );}
    public boolean publicKeyBlob(String keyStr){ return this.setNativePublicKeyBlob(  this.kbd_handle, keyStr );}
    public boolean publicKeyDER(String modulusStr){ return this.setNativePublicKeyDER(  this.kbd_handle, modulusStr );}
    public boolean publicKeyModulus(String exponentStr){ return this.setNativePublicKeyModulus(  this.kbd_handle, exponentStr );}
    
    /**
     * From here to setSwitchMode, every setter returns nothing, so a native rejection cannot be
     * seen from Java.
     */
    public void setAccepts(String accepts) { this.setNativeAccepts( this.kbd_handle, accepts ); }
    public void setAlgorithmCode(String algorithmCode) { this.setNativeAlgorithmCode( this.kbd_handle, algorithmCode ); }
    public void setCalcFactor(String factor){ this.setNativeKbdFactor( this.kbd_handle, factor );	}
    /**
     * The byte array is handed to native code as is, not converted to a string the way the other
     * setters' arguments are.
     */
    public void setChallengeCode(byte[] chal){ this.setNativeChallengeCode( this.kbd_handle, chal ); }
    public void setContentType(int contentType){ this.setNativeContentType( this.kbd_handle, contentType );	}
    public void setDictionaryFilter(String dictionary) { this.setNativeDictionaryFilter( this.kbd_handle, dictionary ); }
	public void setFinishMode(short finishmode) { this.setNativeFinishMode( this.kbd_handle, finishmode ); }
	public void setHashRandom(String hashrand){ this.setNativeHashRandom( this.kbd_handle, hashrand ); } 
	public void setKbdMode(short mode){ this.setNativeKbdMode( this.kbd_handle, mode );	}
    public void setKbdRandom(boolean rand){ this.setNativeKbdRandom( this.kbd_handle, rand );	}
    public void setKbdStyle(short style){ this.setNativeKbdStyle( this.kbd_handle, style );	}
    public void setKbdType(short type){ this.setNativeKbdType( this.kbd_handle, type );	}
    public void setKbdVibrator(boolean vibrator){ this.setNativeKbdVibrator( this.kbd_handle, vibrator );	}
    public void setMaxLength(short maxlength){ this.setNativeMaxLength( this.kbd_handle, maxlength);	}
	public void setMinLength(short minlength){ this.setNativeMinLength( this.kbd_handle, minlength); }
	public void setMode(short mode) { this.setNativeMode( this.kbd_handle, mode ); }
	public void setPopMode(boolean popMode){ this.setNativePopMode( this.kbd_handle, popMode ); }	
	public void setSwitchMode(short mode){ this.setNativeSwitchMode( this.kbd_handle, mode );}
	/**
	 * setSurfaceCreated, setSurfaceChanged and setDrawFrame form the drawing callbacks for the
	 * main keyboard surface. The pop and pop-top surfaces each have their own created, changed and
	 * draw trio further down.
	 */
	public void setDrawFrame() {
		this.setNativeDrawFrame( this.kbd_handle );
	}
	
	public void setSurfaceCreated() {
		this.setNativeSurfaceCreated( this.kbd_handle );
	}
	
	/**
	 * Unlike the other draw callbacks, this one also carries the pop flag into native code.
	 */
	public void setPopDrawFrame(boolean popMode) {
		this.setNativePopDrawFrame( this.kbd_handle,popMode );
	}
	
	public void setPopSurfaceChanged(int width, int high) {
		this.setNativePopSurfaceChanged( this.kbd_handle, width, high );
	}
	
	public void setPopSurfaceCreated(){
		this.setNativePopSurfaceCreated( this.kbd_handle );
	}
	
	public void setPopTopDrawFrame(){
		this.setNativePopTopDrawFrame( this.kbd_handle );
	}
	
	public void setPopTopSurfaceChanged(int width, int high){
		this.setNativePopTopSurfaceChanged( this.kbd_handle, width, high );
	}
	
	public void setPopTopSurfaceCreated(){
		this.setNativePopTopSurfaceCreated( this.kbd_handle );
	}
	
	/**
	 * Only the main surface's change callback carries a format value; the pop and pop-top versions
	 * pass just width and height.
	 */
	public void setSurfaceChanged(int format, int width, int high){
		this.setNativeSurfaceChanged( this.kbd_handle, format, width, high );
	}
	
    /**
     * Passes the touch action code and coordinates through unchanged and returns the native int
     * result.
     */
    public int touchEvent(int action, float x,  float y){ return this.setNativeTouchPos(  this.kbd_handle, action,  x,  y ); }
    
	/**
	 * Under JNI naming, each native declaration binds to a library symbol derived from package,
	 * class and method name. Renaming any of them, or moving the class, makes the call throw
	 * UnsatisfiedLinkError.
	 */
	private native void setNativeDrawFrame( int nativeHanle );
	private native void setNativePopDrawFrame( int nativeHanle,boolean pop );
	private native void setNativePopSurfaceChanged( int nativeHanle, int width, int high );
	private native void setNativePopSurfaceCreated( int nativeHanle );
	private native void setNativePopTopDrawFrame( int nativeHanle );
	private native void setNativePopTopSurfaceChanged( int nativeHanle, int width, int high );
	private native void setNativePopTopSurfaceCreated( int nativeHanle );
	private native void setNativeSurfaceChanged(int nativeHanle,  int format, int width, int high );
	private native void setNativeSurfaceCreated( int nativeHanle );	

    
	private native long getNativeVersion( int nativeHanle );
	private native String getNativeLastError( int nativeHanle );
	private native short getNativeVerify( int nativeHanle );
	
	private native String getNativePinContent( int nativeHanle, String seed  );
	private native byte[] getNativeEncryptedPinCode( int nativeHanle );
	private native String getNativeContent( int nativeHanle, String publicKey  );
	
	private native String getNativeMeasureValue( int nativeHanle );
	private native char getNativeDegree( int nativeHanle );
    private native short getNativeContentLen( int nativeHanle );
    private native int clearNativePlaintext( int nativeHanle );
    
    private native boolean setNativePublicKeyECC( int nativeHanle, String xStr, String yStr );
    
    private native void setNativeDictionaryFilter( int nativeHanle, String dictionary );
    private native void setNativePopMode( int nativeHanle, boolean popMode );

    private native void destroyNativeSession( int nativeHanle );
    /**
     * The only native entry point that takes no handle; it produces the handle the other methods
     * need.
     */
    private native int createNativeSession( String name );
    
    private native void setNativeMode( int nativeHandle, short mode );
    private native void setNativeKbdType( int nativeHandle, short mode );
    private native void setNativeKbdStyle( int nativeHandle, short mode );
    private native void setNativeKbdMode( int nativeHandle, short mode );
    private native void setNativeKbdVibrator( int nativeHandle, boolean vibrator );
    private native void setNativeKbdFactor( int nativeHandle, String factor );
    private native void setNativeSwitchMode( int nativeHandle, short mode );
    private native void setNativeAccepts( int nativeHandle, String accepts );
    private native void setNativeAlgorithmCode( int nativeHandle, String algorithmCode );
    private native void setNativeContentType( int nativeHandle, int contentType );
    private native void setNativeMinLength( int nativeHandle,short length );
    private native void setNativeMaxLength( int nativeHandle,short length );
    private native void setNativeKbdRandom( int nativeHandle, boolean random );
    private native void setNativeChallengeCode( int nativeHandle, byte[] chl );	
    private native void setNativeFinishMode( int nativeHandle, short mode );
    
    /**
     * The Java-side touchEvent exposes this under a different name, and the int result is returned
     * unchanged.
     */
    private native int setNativeTouchPos( int nativeHandle, int action, float x, float y );

    private native void setNativeHashRandom( int nativeHandle, String hashRand );
	
	private native boolean setNativePublicKeyAppBlob( int nativeHanle,  String keyStr );
	private native boolean setNativePublicKeyAppDER( int nativeHanle,  String modulusStr );
	private native boolean setNativePublicKeyAppModulus( int nativeHanle,  String exponentStr );
	private native boolean setNativePublicKeyBlob( int nativeHanle,  String keyStr );
	private native boolean setNativePublicKeyDER( int nativeHanle,  String modulusStr );
	private native boolean setNativePublicKeyModulus( int nativeHanle,  String exponentStr );


}
