package com.vellelia.yes.mid.web.cmd.imge;

import java.io.InputStream;

import com.vellelia.yigo.meta.util.MetaResolverUtil;
import com.vellelia.yigo.mid.base.DefaultContext;

/**
 * Picks the density variant of a system resource image for a device: Resource/&lt;bucket&gt;/&lt;path&gt;
 * (ldpi, mdpi, hdpi, xhdpi, xxhdpi, xxxhdpi by the device's dpi) when the form's project holds it.
 */
class MobileImageDpiUtil {

	private static final int[] DPIS = { 120, 160, 240, 320, 480, 640 };
	private static final String[] BUCKETS = { "ldpi", "mdpi", "hdpi", "xhdpi", "xxhdpi", "xxxhdpi" };

	static String getdpiPathForDevice(DefaultContext context, String path, int sourceType, int dpi, int deviceType,
			String formKey) {
		if (sourceType == 1 || dpi <= 0 || deviceType < 0 || formKey == null || formKey.isEmpty()) {
			return path;
		}
		int i = 0;
		while (i < DPIS.length - 1 && dpi > DPIS[i]) {
			i++;
		}
		String variant = BUCKETS[i] + "/" + path;
		try (InputStream in = MetaResolverUtil.loadResourceInputStream(context.getVE().getMetaFactory(), formKey,
				"/Resource/" + variant)) {
			if (in != null) {
				return variant;
			}
		} catch (Throwable e) {
			// no variant for this density: the plain resource serves
		}
		return path;
	}
}
