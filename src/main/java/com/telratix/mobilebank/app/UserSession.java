/*
 * Lazily created, process-wide holder of login state: cookies, a token, a logged-in flag and the
 * login result object. clear() resets all of them and also drops the shared HttpTools client.
 */
package com.telratix.mobilebank.app;

import com.telratix.mobilebank.entitiy.login.LoginVo;
import com.brinevik.utils.HttpTools;

import java.util.List;

import org.apache.http.cookie.Cookie;

public final class UserSession
{
  private static UserSession instance = null;
  private List<Cookie> cookies = null;
  private String token = "";
  private boolean loggedIn = false;
  private LoginVo loginVo = null;

  /**
   * Creates the single instance on the first call and returns that same object on every later
   * call.
   */
  public static UserSession getInstance()
  {
    if (instance == null)
      instance = new UserSession();
    return instance;
  }

  public final void setLoginVo(LoginVo loginVo)
  {
    this.loginVo = loginVo;
  }

  public final void setCookies(List<Cookie> cookies)
  {
    this.cookies = cookies;
  }

  public final void setLoggedIn(boolean loggedIn)
  {
    this.loggedIn = loggedIn;
  }

  public final List<Cookie> getCookies()
  {
    return this.cookies;
  }

  /**
   * After clear, token is null rather than the empty string it starts as, and isLoggedIn returns
   * false until setLoggedIn(true) is called again.
   */
  public final void clear()
  {
    cookies = null;
    HttpTools.httpClient = null;
    token = null;
    loggedIn = false;
    loginVo = null;
  }

  public final boolean isLoggedIn()
  {
    return this.loggedIn;
  }

  public final LoginVo getLoginVo()
  {
    return this.loginVo;
  }
}
