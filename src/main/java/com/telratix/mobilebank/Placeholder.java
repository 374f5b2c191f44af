/*
 * An empty final class that declares no fields, constructors or methods.
 */
package com.telratix.mobilebank;

public final class Placeholder {
}
