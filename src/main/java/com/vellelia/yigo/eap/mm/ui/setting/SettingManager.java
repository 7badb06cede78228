/*
 * Declares an empty public settings class with no fields or methods.
 */
package com.vellelia.yigo.eap.mm.ui.setting;

public class SettingManager {

}
