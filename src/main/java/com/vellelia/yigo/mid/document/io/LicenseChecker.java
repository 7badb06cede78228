/*
 * Enforces a license file against the running server. readLicense finds the file in the server
 * work directory, strips an optional four-byte marker, Base64-decodes the rest and decrypts it in
 * 128-byte blocks with a public key, then deserializes the result into a LicenseInfo. checkLicense
 * compares that data with the request's host and port, the expiry date, the data map and migration
 * counts, and the online session counts, and may ask a remote auth host. Every failure sets
 * Counter.passed to false and throws a RuntimeException with a localized message and an empty
 * stack trace. Full success sets Counter.passed to true, and DocumentDBIO reads that flag to
 * sample later checks.
 */
package com.vellelia.yigo.mid.document.io;

import com.vellelia.yes.common.util.Base64;
import com.vellelia.yes.mid.auth.cache.Counter;
import com.vellelia.yes.mid.base.MidVE;
import com.vellelia.yes.mid.base.SvrInfo;
import com.vellelia.yes.mid.i18n.StringTable;
import com.vellelia.yes.mid.session.ISessionInfoMap;
import com.vellelia.yes.mid.session.SessionInfoProviderHolder;
import com.vellelia.yes.tools.cache.SessionCacheFactory;
import com.vellelia.yigo.meta.factory.IMetaFactory;
import com.vellelia.yigo.mid.base.IServiceContext;
import com.vellelia.yigo.struct.env.Env;
import com.vellelia.yigo.tools.ve.VE;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.Date;

import javax.crypto.Cipher;

final class LicenseChecker {
	LicenseKeys keys = null;

	LicenseChecker(DocumentDBIO dbio) {}

	private LicenseInfo readLicense() {
		// 读取注册表
		FileInputStream in = null;
		try {
			String fileName = new String(keys.fileName);
			String licenseFolder = SvrInfo.getWorkDir();
			// The work directory and file name are joined with no separator added, so the work
			// directory string must already end with one.
			File file = new File(licenseFolder + fileName);
			if (file.exists()) {
				in = new FileInputStream(file);
			} else {
				throw new Exception();
			}
		} catch (Exception ex) {
			Counter.passed = false;
			RuntimeException e = new RuntimeException(StringTable.getString(null, "", new String(keys.msgCheckFailed)));
			StackTraceElement[] arrayOfStackTraceElement = new StackTraceElement[0];
			e.setStackTrace(arrayOfStackTraceElement);
			throw e;
		}

		// 读取注册表内容
		byte[] result = null;
		try {
			ByteArrayOutputStream input = new ByteArrayOutputStream();
			byte[] data = new byte[1024];
			// Reads in 1024-byte chunks and stops when read returns zero or -1.
			for (int read = in.read(data); read > 0; read = in.read(data)) {
				input.write(data, 0, read);
			}
			result = input.toByteArray();
			in.close();
			input.close();
		} catch (Exception ex) {
			Counter.passed = false;
			RuntimeException e = new RuntimeException(StringTable.getString(null, "", new String(keys.msgCheckFailed)));
			StackTraceElement[] arrayOfStackTraceElement = new StackTraceElement[0];
			e.setStackTrace(arrayOfStackTraceElement);
			throw e;
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		// Arrays.copyOf pads with zero bytes when the file is shorter than four bytes, so such a
		// file simply fails the marker test.
		byte[] head = Arrays.copyOf(result, 4);
		String headStr = new String(head);
		boolean newVersion = false;
		if( "yigo".equals(headStr) ){
			newVersion = true;
		}
		if( newVersion == true ){
			// Files with the marker lose those four bytes before decoding and are decrypted with
			// the secondary key. Files without it keep every byte and use the primary key.
			result = Arrays.copyOfRange(result, 4, result.length);
		}
		
		// 注册表内容进行Base64解码
		byte[] data = Base64.decode(result);
		// 注册表内容使用RSA算法进行解密
		try {
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			int length = data.length;
			int offset = 0;
			byte[] buffer = null;
			byte[] tmpbuf = null;
			String publicKeyFromfile = newVersion ? new String(keys.publicKeySecondary) : new String(keys.publicKeyPrimary);
			// 每读128字节就进行解密，最后一块数据长度小于128进行对应处理
			while (offset < length) {
				// Splits the data into 128-byte blocks, with a shorter last one. For 300 bytes the
				// blocks are 0–128, 128–256 and 256–300, and each decrypted block is appended to
				// output in order.
				if (offset + 128 < length) {
					tmpbuf = Arrays.copyOfRange(data, offset, offset + 128);
				} else {
					tmpbuf = Arrays.copyOfRange(data, offset, length);
				}
				buffer = tmpbuf;
				// 获得RSA公钥
				byte[] publicKeyBytes = Base64.decode(publicKeyFromfile.getBytes());
				X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(publicKeyBytes);
				KeyFactory keyFactory = KeyFactory.getInstance(new String(keys.algorithm));
				PublicKey publickey = keyFactory.generatePublic(x509KeySpec);
				// 数据解密
				Cipher cipher = Cipher.getInstance(keyFactory.getAlgorithm());
				cipher.init(Cipher.DECRYPT_MODE, publickey);
				output.write(cipher.doFinal(buffer));
				offset += 128;
			}
			
			byte[] dataResult = output.toByteArray();
			output.close();

			// 读取解密的注册表通用信息
			LicenseInfo info = new LicenseInfo(this);
			ByteArrayInputStream in2 = new ByteArrayInputStream(dataResult);
			ObjectInputStream oin = new ObjectInputStream(in2);
			// The decrypted bytes must follow exactly the field order that LicenseInfo.readFrom
			// expects, or deserialization throws and the check fails here.
			info.readFrom(oin);
			in2.close();
			oin.close();
			return info;
		} catch (Exception ex) {
			Counter.passed = false;
			RuntimeException e = new RuntimeException(StringTable.getString(null, "", new String(keys.msgCheckFailed)));
			StackTraceElement[] arrayOfStackTraceElement = new StackTraceElement[0];
			e.setStackTrace(arrayOfStackTraceElement);
			throw e;
		} 
	}

	final void checkLicense(IServiceContext context) {
		VE ve = context.getVE();
		Env env = context.getVE().getEnv();
		MidVE midVe = (MidVE) context.getVE();
		boolean isAuthenticate = midVe.isAuthenticate();
		// 当前PC端与移动端的在线会话数
		ISessionInfoMap simpleMap = SessionInfoProviderHolder.getSimpleProvider().getSessionInfoMap();
		ISessionInfoMap mobileMap = SessionInfoProviderHolder.getMobileProvider().getSessionInfoMap();

		// Online counts come from the current PC and mobile session maps. An authenticated caller
		// adds one to the side chosen by env mode, where 2 means mobile.
		int simpleOnObj = simpleMap.size();
		int mobileOnObj = mobileMap.size();
		int dsMode = midVe.getEnv().getMode();
		if (isAuthenticate) { // 已认证的会话计入对应端的在线数
			if (dsMode == 2) { // 移动端模式
				mobileOnObj++;
			} else {
				simpleOnObj++;
			}
		}
		LicenseInfo info = this.readLicense();
		String host = env.getHost();
		String port = env.getPort();
		// maybe records whether the host test passed; a license version below 1 leaves it false
		// and fails the host test.
		boolean maybe = false;
		if (info.version > 1) {
			// For version 6 or later in mobile mode, a set strictPortCheck flag skips the host
			// test altogether.
			if (dsMode == 2 && info.version > 5 && info.strictPortCheck) {
				// 移动端模式下注册表带有该标志时不校验主机
				maybe = true;
			} else {
				// 校验主机（及端口）是否在注册列表中
				if (host == null && port == null) {
					maybe = true;
				} else {
					int count = info.hosts == null ? 0 : info.hosts.size();
					for (int i = 0; i < count; i++) {
						LicenseHost item = info.hosts.get(i);
						// With authType 1 only the host must match a registered entry. Otherwise
						// host and port must both match the same entry. Both comparisons ignore
						// case.
						if (info.authType == 1) {// 仅比较主机
							if (host.equalsIgnoreCase(item.host)) {
								maybe = true;
								break;
							}
						} else {
							if (host.equalsIgnoreCase(item.host) && port.equalsIgnoreCase(item.port)) {
								maybe = true;
								break;
							}
						}
					}
				}
			}

		} else if (info.version == 1) {
			boolean ip = false;
			boolean bPort = false;
			if (host == null && port == null) {// host与port均为空时不通过
			} else {
				// 匹配配置ip
				String[] strIpArr = info.host.split(";");
				for (String _ip : strIpArr) {
					if (host.equalsIgnoreCase(_ip)) {
						ip = true;
						break;
					}
				}

				String[] strPortArr = info.port.split(";");
				for (String _port : strPortArr) {
					if (port.equalsIgnoreCase(_port)) {
						bPort = true;
						break;
					}
				}
				if (ip && bPort) {
					maybe = true;
				}
			}
		}
		// URL地址和端口检查
		if (!maybe) {
			Counter.passed = false;
			// Prints the rejected host and port to standard output before throwing.
			System.out.println(String.format("in host:%s port:%s", host, port));
			RuntimeException e = new RuntimeException(StringTable.getString(null, "", new String(keys.msgHostMismatch)));
			StackTraceElement[] arrayOfStackTraceElement = new StackTraceElement[0];
			e.setStackTrace(arrayOfStackTraceElement);
			throw e;
		}
		// 检查注册表是否过期
		if (!info.neverExpired && info.expiredDate.before(new Date())) {
			Counter.passed = false;
			RuntimeException e = new RuntimeException(StringTable.getString(null, "", new String(keys.msgOutOfDate)));
			StackTraceElement[] arrayOfStackTraceElement = new StackTraceElement[0];
			e.setStackTrace(arrayOfStackTraceElement);
			throw e;
		}

		// 最大映射项数检查
		int maxMaps = info.maxDataMaps;
		// -1 means no limit. If the metadata list cannot be read, the count is taken as zero and
		// the limit passes.
		if (maxMaps != -1) {
			IMetaFactory tmetaf = ve.getMetaFactory();
			int dataMaps = 0;
			try {
				dataMaps = tmetaf.getDataMapList().size();
			} catch (Throwable e) {
			}

			if (dataMaps > maxMaps) {
				Counter.passed = false;
				RuntimeException e = new RuntimeException(
						StringTable.getString(null, "", new String(keys.msgTooManyDataMaps)));
				StackTraceElement[] arrayOfStackTraceElement = new StackTraceElement[0];
				e.setStackTrace(arrayOfStackTraceElement);
				throw e;
			}
		}

		// 最大数据迁移项数检查
		int maxMigrations = info.maxDataMigrations;
		// Same rule as the data map limit: -1 means unlimited and a read failure counts as zero.
		if (maxMigrations != -1) {
			IMetaFactory tmetaf = ve.getMetaFactory();
			int dataMigrations = 0;
			try {
				dataMigrations = tmetaf.getDataMigrationList().size();
			} catch (Throwable e) {
			}

			if (dataMigrations > maxMigrations) {
				Counter.passed = false;
				RuntimeException e = new RuntimeException(
						StringTable.getString(null, "", new String(keys.msgTooManyMigrations)));
				StackTraceElement[] arrayOfStackTraceElement = new StackTraceElement[0];
				e.setStackTrace(arrayOfStackTraceElement);
				throw e;
			}
		}

		LicenseItem baseItem = info.findItem("base");
		LicenseItem mobileItem = info.findItem("mobile");
		// Without a separate "mobile" item, the "base" count caps both sides together. With base
		// 10, 8 PC and 3 mobile sessions give 11, which throws; a total of exactly 10 passes.
		if (mobileItem == null) { // 未单独注册移动端时按两端合计的在线数检查
			if (baseItem.count < (simpleOnObj + mobileOnObj)) {
				Counter.passed = false;
				// 在线数超过注册数
				RuntimeException e = new RuntimeException(
						StringTable.getString(null, "", new String(keys.msgTooManySessions)));
				StackTraceElement[] arrayOfStackTraceElement = new StackTraceElement[0];
				e.setStackTrace(arrayOfStackTraceElement);
				throw e;
			}
		} else {
			// With a "mobile" item, each mode is compared only with its own count: mobile sessions
			// against the mobile item, PC sessions against the base item.
			if (dsMode == 2) {// 移动端模式
				if (mobileItem.count < mobileOnObj) {
					Counter.passed = false;
					// 注册数不够
					RuntimeException e = new RuntimeException(
							StringTable.getString(null, "", new String(keys.msgTooManySessions)));
					StackTraceElement[] arrayOfStackTraceElement = new StackTraceElement[0];
					e.setStackTrace(arrayOfStackTraceElement);
					throw e;
				}
			} else {
				if (baseItem.count < simpleOnObj) {
					Counter.passed = false;
					// 注册数不够
					RuntimeException e = new RuntimeException(
							StringTable.getString(null, "", new String(keys.msgTooManySessions)));
					StackTraceElement[] arrayOfStackTraceElement = new StackTraceElement[0];
					e.setStackTrace(arrayOfStackTraceElement);
					throw e;
				}
			}

		}

		// 向注册表指定的认证主机校验
		if (info.authType == 1) {
			// authPort must parse as an integer, or parseInt throws a NumberFormatException
			// outside the message handling used above.
			String superAuthhost = info.authHost;
			int superAuthport = Integer.parseInt(info.authPort);
			if (!SessionCacheFactory.getInstance().check(superAuthhost, superAuthport)) {
				Counter.passed = false;
				RuntimeException e = new RuntimeException(
						StringTable.getString(null, "", new String(keys.msgCheckFailed)));
				StackTraceElement[] arrayOfStackTraceElement = new StackTraceElement[0];
				e.setStackTrace(arrayOfStackTraceElement);
				throw e;
			}
		}

		// Reached only after every test passes; this value enables DocumentDBIO's sampled checking
		// for unauthenticated calls.
		Counter.passed = true;
	}
}
