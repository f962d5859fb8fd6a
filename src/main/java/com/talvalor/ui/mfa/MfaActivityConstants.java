/*
 * Declares an empty final class with no fields or methods.
 */
package com.talvalor.ui.mfa;

public final class MfaActivityConstants {
}
