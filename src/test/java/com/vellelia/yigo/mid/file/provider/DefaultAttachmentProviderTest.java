package com.vellelia.yigo.mid.file.provider;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

import com.vellelia.yes.init.PlatformTestSupport;
import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.mid.base.MidCoreException;
import com.vellelia.yigo.mid.file.util.AttachmentUtil;

/** Attachments of a form's document: upload, download, delete in the form's attachment folder. */
class DefaultAttachmentProviderTest {

	@Test
	void uploadDownloadDelete() throws Throwable {
		DefaultContext ctx = PlatformTestSupport.newContext();
		try {
			IAttachmentProvider provider = AttachmentUtil.newProvider("", ctx.getVE());
			byte[] bytes = "attached".getBytes(StandardCharsets.UTF_8);
			String path = provider.upload(ctx, "a.txt", "SampleBill", 77L, null, null, bytes, false);
			assertEquals("SampleBill/77/a.txt", path);
			// the same name again is kept beside the first one
			String second = provider.upload(ctx, "a.txt", "SampleBill", 77L, null, null, new byte[] { 1 }, false);
			assertEquals("SampleBill/77/a(1).txt", second);
			assertArrayEquals(bytes, (byte[]) provider.download(ctx, "SampleBill", path));

			String dir = AttachmentUtil.getAttachDataPath("SampleBill", ctx.getVE().getMetaFactory());
			assertTrue(new File(dir, path).isFile());
			provider.delete(ctx, "SampleBill", path);
			provider.delete(ctx, "SampleBill", second);
			assertFalse(new File(dir, "SampleBill/77").exists());
			assertNull(provider.download(ctx, "SampleBill", path));
		} finally {
			ctx.close();
		}
	}

	@Test
	void aTypeOutsideTheAllowedOnesIsRefused() throws Throwable {
		DefaultContext ctx = PlatformTestSupport.newContext();
		try {
			ctx.setPara("AllowedTypes", "png;jpg");
			IAttachmentProvider provider = AttachmentUtil.newProvider("", ctx.getVE());
			MidCoreException e = assertThrows(MidCoreException.class,
					() -> provider.upload(ctx, "b.txt", "SampleBill", 78L, null, null, new byte[] { 1 }, false));
			assertEquals(37, e.getCode());
		} finally {
			ctx.close();
		}
	}
}
