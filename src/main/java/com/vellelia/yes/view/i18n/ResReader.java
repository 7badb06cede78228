/*
 * Declares an empty class with no members.
 */
package com.vellelia.yes.view.i18n;

public class ResReader {
}
