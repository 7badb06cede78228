/*
 * Declares an empty final settings class that no class can extend.
 */
package com.vellelia.yigo.eap.mm.ui.setting;

public final class Configuration {

}
