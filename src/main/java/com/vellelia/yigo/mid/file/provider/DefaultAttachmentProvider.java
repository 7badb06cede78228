/*
 * Stores, reads and removes attachment files in a per-form data directory on local disk, and
 * returns paths relative to that directory. Uploads resolve the directory through AttachmentUtil
 * and build the relative path (series path, data object key, SOID, file name) in getUploadPath.
 * They check that the canonical target stays inside the directory, then write the bytes; later
 * calls pass the returned path to download and delete. Chunked uploads save each chunk under a
 * ".filepart" folder and count finished chunks in a static map shared by all instances, merging
 * once the count reaches the chunk total. checkBeforeUpload and checkBeforeDownload are protected
 * hooks: a non-empty message they return aborts the operation.
 */
package com.vellelia.yigo.mid.file.provider;

import com.vellelia.yes.common.log.LogSvr;
import com.vellelia.yes.struct.filedata.FileData;
import com.vellelia.yigo.common.util.FileUtil;
import com.vellelia.yigo.common.util.TypeConvertor;
import com.vellelia.yigo.meta.base.IMetaResolver;
import com.vellelia.yigo.meta.dataobject.MetaDataObject;
import com.vellelia.yigo.meta.factory.IMetaFactory;
import com.vellelia.yigo.meta.form.MetaForm;
import com.vellelia.yigo.meta.intf.IMetaProject;
import com.vellelia.yigo.meta.setting.MetaAttachmentService;
import com.vellelia.yigo.meta.setting.MetaSetting;
import com.vellelia.yigo.meta.util.MetaUtil;
import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.mid.base.MidCoreException;
import com.vellelia.yigo.mid.file.util.AttachmentUtil;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Stream;

public class DefaultAttachmentProvider implements IAttachmentProvider {

	/**
	 * Keyed by the relative path from getUploadPath, and counts the chunk writes received for that
	 * file; it is static, so every provider instance in the JVM shares it, and an entry is removed
	 * after its merge attempt.
	 */
	private static final Map<String, AtomicInteger> fileChunkFinishCache = new ConcurrentHashMap<>();

	/**
	 * Writes a new attachment under the data directory and returns its relative path, or null when
	 * the target resolves outside the directory; when the name is taken, it renames instead of
	 * overwriting.
	 */
	public String upload(DefaultContext context, String fileName, String formKey, long SOID, String oldPath,
			String seriesPath, byte[] bytes, boolean deleteOld) throws Throwable {
		// 上传以后返回相对路径
		String msg = checkBeforeUpload(context, fileName, formKey, SOID, seriesPath, bytes);
		// Any non-empty check message, such as a wrong type or an oversize file, aborts the upload
		// with error 37.
		if (msg != null && !msg.isEmpty()) {
			throw new MidCoreException(37, MidCoreException.formatMessage(null, 37, new Object[] { msg }));
		}
		String dirPath = AttachmentUtil.getAttachDataPath(formKey, context.getVE().getMetaFactory());// 返回完整本地路径
		dirPath = FileUtil.removeSlant(dirPath);
		String relativePath = this.getUploadPath(context, fileName, formKey, SOID, seriesPath);

		File file = new File(dirPath + File.separator + relativePath);
		// Canonical paths resolve ".." segments, so a file name like "../x" fails the prefix test
		// below; backslashes become "/" so the prefix test works on Windows paths too.
		String filePath = file.getCanonicalPath().replaceAll("\\\\", "/");
		dirPath = dirPath.replaceAll("\\\\", "/");
		File dirFile = new File(dirPath);
		// The containment test runs only when the data directory already exists.
		if (dirFile.exists()) {
			String dirFilePath = dirFile.getCanonicalPath().replaceAll("\\\\", "/");
			if (!filePath.startsWith(dirFilePath)) {
				return null;// 不允许越界访问文件
			}
		}
		// The old file is deleted only if its canonical path is also inside the data directory.
		if (deleteOld && oldPath != null && !oldPath.isEmpty()) {
			// DeleteFile
			File oldFile = new File(dirPath + File.separator + oldPath);
			if (oldFile.exists() && oldFile.getCanonicalPath().replaceAll("\\\\", "/")
					.startsWith(dirFile.getCanonicalPath().replaceAll("\\\\", "/"))) {
				oldFile.delete();
			}
		}

		// Modify name
		String name = fileName;
		String suffixName = "";
		// The name is split at the last dot, so "report.v2.pdf" gives "report.v2" and ".pdf"; a
		// name with no dot keeps an empty suffix.
		int index = fileName.lastIndexOf(".");
		if (index != -1) {
			name = fileName.substring(0, index);
			suffixName = fileName.substring(index);
		}
		int i = 1;
		// Only the last path segment is replaced, trying name(1), name(2) and so on; if "a.txt"
		// and "a(1).txt" both exist, the file is stored as "a(2).txt".
		while (file.exists()) {
			String newName = name + "(" + i + ")";
			index = relativePath.lastIndexOf("/");
			if (index == -1) {
				index = relativePath.lastIndexOf("\\");
			}
			relativePath = relativePath.substring(0, index + 1) + newName + suffixName;
			filePath = dirPath + File.separator + relativePath;
			file = new File(filePath);
			i++;
		}

		// The parent directories were already created by getUploadPath, so the stream can open the
		// file directly.
		FileOutputStream fos = new FileOutputStream(file);
		fos.write(bytes);
		fos.flush();
		fos.close();
		return relativePath;// 返回相对路径
	}

	/**
	 * Stores the file at seriesPath plus fileName with no SOID folder and no checkBeforeUpload;
	 * when isRename is false, an existing file is overwritten.
	 */
	public String upload(DefaultContext context, String fileName, String formKey, String seriesPath, byte[] bytes,
			boolean isRename) throws Throwable {
		// 上传附件到附件目录下的指定相对路径
		String dirPath = AttachmentUtil.getAttachDataPath(formKey, context.getVE().getMetaFactory());// 返回完整本地路径
		dirPath = FileUtil.removeSlant(dirPath);
		String relativePath = seriesPath + File.separatorChar + fileName;

		File file = new File(dirPath + File.separator + relativePath);
		String filePath = file.getCanonicalPath().replaceAll("\\\\", "/");
		dirPath = dirPath.replaceAll("\\\\", "/");
		File dirFile = new File(dirPath);
		if (dirFile.exists()) {
			String dirFilePath = dirFile.getCanonicalPath().replaceAll("\\\\", "/");
			if (!filePath.startsWith(dirFilePath)) {
				return null;// 不允许越界访问文件
			}
		}
		if (isRename) {
			// Modify name
			String name = fileName;
			String suffixName = "";
			int index = fileName.lastIndexOf(".");
			if (index != -1) {
				name = fileName.substring(0, index);
				suffixName = fileName.substring(index);
			}
			int i = 1;
			while (file.exists()) {
				String newName = name + "(" + i + ")";
				index = relativePath.lastIndexOf("/");
				if (index == -1) {
					index = relativePath.lastIndexOf("\\");
				}
				relativePath = relativePath.substring(0, index + 1) + newName + suffixName;
				filePath = dirPath + File.separator + relativePath;
				file = new File(filePath);
				i++;
			}
		}
		// 文件不存在，则先创建
		if (!file.getParentFile().exists()) {
			file.getParentFile().mkdirs();
		}
		if (!file.exists()) {
			file.createNewFile();
		}
		FileOutputStream fos = new FileOutputStream(file);
		fos.write(bytes);
		fos.flush();
		fos.close();
		return relativePath;// 返回相对路径
	}

	/**
	 * Appends the bytes to the file at the getUploadPath location, so repeated calls with the same
	 * name keep extending one file; no renaming is done.
	 */
	public String uploadLarge(DefaultContext context, String fileName, String formKey, long SOID, String seriesPath,
			byte[] bytes) throws Throwable {
		String dirPath = AttachmentUtil.getAttachDataPath(formKey, context.getVE().getMetaFactory());// 返回完整本地路径
		dirPath = FileUtil.removeSlant(dirPath);
		String relativeFilePath = this.getUploadPath(context, fileName, formKey, SOID, seriesPath);
		File file = new File(dirPath + File.separator + relativeFilePath);
		String filePath = file.getCanonicalPath().replaceAll("\\\\", "/");
		dirPath = dirPath.replaceAll("\\\\", "/");
		File dirFile = new File(dirPath);
		if (dirFile.exists()) {
			String dirFilePath = dirFile.getCanonicalPath().replaceAll("\\\\", "/");
			if (!filePath.startsWith(dirFilePath)) {
				return null;// 不允许越界访问文件
			}
		}

		// 以追加方式续写文件
		FileOutputStream fos = new FileOutputStream(file, true);
		fos.write(bytes);
		fos.flush();
		fos.close();
		return relativeFilePath;// 返回相对路径
	}

	protected String checkBeforeUpload(DefaultContext context, String fileName, String formKey, long SOID,
			String seriesPath, byte[] bytes) {
		// Request parameters MaxSize and AllowedTypes take priority, and the attachment service
		// settings fill in whatever is missing; -1 and an empty type list mean no limit.
		int maxSize = context.getPara("MaxSize") == null ? -1
				: TypeConvertor.toInteger(context.getPara("MaxSize")).intValue();
		String allowedTypes = TypeConvertor.toString(context.getPara("AllowedTypes"));
		MetaSetting setting = context.getVE().getMetaFactory().getSetting();
		MetaAttachmentService attachmentService = setting.getAttachmentService();
		if (maxSize == -1) {
			maxSize = attachmentService == null ? -1 : attachmentService.getMaxSize().intValue();
		}
		if (allowedTypes == null || allowedTypes.isEmpty()) {
			allowedTypes = attachmentService == null ? "" : attachmentService.getAllowedTypes();
		}
		
		String msg = ""; 
		// Takes the text after the last dot, or the whole name if there is no dot, and matches it
		// case-sensitively against the ";"-separated list.
		String prefix = fileName.substring(fileName.lastIndexOf(".") + 1);
		// 限制为空时，不需要确认
		if (!allowedTypes.isEmpty()){
			List<String> allowedTypeList = Arrays.asList(allowedTypes.split(";"));
			if (allowedTypeList.indexOf(prefix) == -1) {
				msg = MidCoreException.formatMessage(context.getVE().getEnv(), 57, new Object[] { "" });
			}
		}

		if (maxSize != -1) {
			// The size is counted as whole kilobytes plus one, so 2048 bytes counts as 3 and is
			// rejected when MaxSize is 2.
			if (bytes.length / 1024 + 1 > maxSize) {
				msg += MidCoreException.formatMessage(context.getVE().getEnv(), 56, new Object[] { "" });
			}
		}

		// The type and size messages are joined together; an empty result lets the upload proceed.
		return msg;
	}

	@Override
	public Object download(DefaultContext context, String formKey, String path) throws Throwable {
		// A download with no range, source type or content type goes through the whole-file branch
		// below.
		return this.download(context, formKey, path, -1, -1, null);
	}

	public Object download(DefaultContext context, String formKey, String path, int sourceType, int contentType,
			String range) throws Throwable {
		FileData fileData = new FileData();
		// An absent range, an empty range or the literal text "null" selects the whole-file
		// branch.
		if (null != range && !range.isEmpty() && !range.equalsIgnoreCase("null")) {
			IMetaResolver resolver;
			InputStream ins = null;
			// Source type 1 reads from the attachment data directory; any other type reads
			// "/Resource/" plus the path from the form's project, falling back to the resolver
			// created for project key "".
			if (sourceType == 1) {
				String dataPath = AttachmentUtil.getAttachDataPath(formKey, context.getVE().getMetaFactory());// 返回完整本地路径
				dataPath = FileUtil.removeSlant(dataPath);
				File file = new File(dataPath + "/" + path);
				File dataFile = new File(dataPath);
				if (dataFile.exists() && !file.getCanonicalPath().replaceAll("\\\\", "/")
						.startsWith(dataFile.getCanonicalPath().replaceAll("\\\\", "/"))) {
					return null;// 不允许越界访问文件
				}
				ins = new FileInputStream(file);
			} else {
				IMetaFactory metaFactory = context.getVE().getMetaFactory();
				MetaForm metaForm = metaFactory.getMetaForm(formKey);
				IMetaProject metaProject = metaForm.getProject();
				resolver = metaFactory.getProjectResolver(metaProject.getKey());
				if (resolver != null) {
					ins = resolver.read("/Resource/" + path, -1);
				}
				if (ins == null) {// 从默认工程读取
					resolver = metaFactory.getMetaResolverFactory().newMetaResolver("");
					ins = resolver.read("/Resource/" + path, -1);
				}
			}
			if (ins != null) {
				fileData.setFileName(FileUtil.getFileName(path));
				fileData.setPath(path);
				long p = 0L;
				long toLength = 0L;
				long contentLength = 0L;
				int rangeSwitch = 0; // 0：从头获取，全部length; 1：从xx获取全部；2：从xx获取到to(xx-to)
				String rangBytes = "";
				// The file length is taken from ins.available() before any bytes are skipped.
				long fileLength = ins.available();
				BufferedInputStream bis = new BufferedInputStream(ins);
				if (range != null && range.trim().length() > 0 && !"null".equals(range)) {
					rangBytes = range.replaceAll("bytes=", "");
					// For "bytes=100-" on a 1000-byte file, p is 100, contentLength is 900, and
					// Content-Range becomes "bytes 100-999/1000".
					if (rangBytes.endsWith("-")) { // bytes=969998336-
						rangeSwitch = 1;
						p = Long.parseLong(rangBytes.substring(0, rangBytes.indexOf("-")));
						contentLength = fileLength - p; // 客户端请求的是 969998336 之后的字节
														// (包括bytes下标索引为969998336的字节)
					} else { // bytes=500-999
						// For "bytes=500-999", both ends are inclusive, so contentLength is 999 -
						// 500 + 1 = 500.
						rangeSwitch = 2;
						String temp1 = rangBytes.substring(0, rangBytes.indexOf("-"));
						String temp2 = rangBytes.substring(rangBytes.indexOf("-") + 1, rangBytes.length());
						p = Long.parseLong(temp1);
						toLength = Long.parseLong(temp2);
						contentLength = toLength - p + 1; // 客户端请求的是 500-999之间的字节
					}
				} else {
					contentLength = fileLength;
				}
				fileData.setContentType(contentType);
				fileData.setContentLength(contentLength);
				fileData.setRangeSwitch(rangeSwitch);
				if (rangeSwitch == 1) {
					String contentRange = new StringBuffer("bytes ").append(new Long(p).toString()).append("-")
							.append(new Long(fileLength - 1).toString()).append("/")
							.append(new Long(fileLength).toString()).toString();
					fileData.setContentRange(contentRange); // Content-Range: bytes 起始-结束/总长度
					bis.skip(p);
				} else if (rangeSwitch == 2) {
					// The header text is reused, so "bytes=500-999" with a length of 1000 becomes
					// "bytes 500-999/1000".
					String contentRange = range.replace("=", " ") + "/" + new Long(fileLength).toString();
					fileData.setContentRange(contentRange); // Content-Range: bytes 起始-结束/总长度
					bis.skip(p);
				} else {
					String contentRange = new StringBuffer("bytes ").append("0-").append(fileLength - 1).append("/")
							.append(fileLength).toString();
					fileData.setContentRange(contentRange);
				}
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				int n = 0;
				long readLength = 0; // 记录已读字节数
				int bsize = 1024; // 每次读取字节
				byte[] bytes = new byte[bsize];
				if (rangeSwitch == 2) { // 针对 bytes=27000-39000 的请求，从27000开始写数据
					// Full 1024-byte blocks are read while at least one block is still wanted; for
					// a contentLength of 2500 this reads 1024 and 2048, stops, and the tail read
					// takes the last 452 bytes.
					while (readLength <= contentLength - bsize) { // 如果总读取字节数加上一次读取一次读取字节数小于要求读取字节数，则执行读取
						n = bis.read(bytes);
						readLength += n; // 累计读取字节
						out.write(bytes, 0, n);
					}
					if (readLength <= contentLength) {
						n = bis.read(bytes, 0, (int) (contentLength - readLength)); // 如果满足要求字节因小于1024，则将剩余不足1024的字节读完
						out.write(bytes, 0, n);
					}
				} else {
					// An open-ended range copies everything from the skipped position to the end
					// of the stream.
					while ((n = bis.read(bytes)) != -1) {
						out.write(bytes, 0, n);
					}
				}

				fileData.setData(out.toByteArray());
				out.flush();
				out.close();
				bis.close();
			}
			return fileData;
		} else {
			// Without a range, the file is returned whole; the containment test and the
			// checkBeforeDownload hook run only when the file exists.
			String dataPath = AttachmentUtil.getAttachDataPath(formKey, context.getVE().getMetaFactory());// 返回完整本地路径
			dataPath = FileUtil.removeSlant(dataPath);
			File file = new File(dataPath + "/" + path);
			if (file.exists()) {
				String filePath = file.getCanonicalPath().replaceAll("\\\\", "/");
				File dataFile = new File(dataPath);
				if (dataFile.exists()) {
					String dataFilePath = dataFile.getCanonicalPath().replaceAll("\\\\", "/");
					if (!filePath.startsWith(dataFilePath)) {
						return null;// 不允许越界访问文件
					}
				}
				
				// 重写该函数，实现下载前的权限控制
				String msg = checkBeforeDownload(context, formKey, path, file);
				if (msg != null && !msg.isEmpty()) {
					throw new MidCoreException(37, MidCoreException.formatMessage(null, 37, new Object[] { msg }));
				}
			}
			// This branch returns the result of FileUtil.File2byte rather than a FileData.
			return FileUtil.File2byte(file);
		}
	}

	/**
	 * 下载前的检查，返回非空消息时拒绝下载；默认不作限制
	 */
	protected String checkBeforeDownload(DefaultContext context, String formKey, String path, File file) {
		return null;
	}

	/**
	 * Deletes the file, then its parent folder if that folder is now empty; when the last
	 * attachment of a SOID folder is removed, that folder goes too, but higher folders remain.
	 */
	public void delete(DefaultContext context, String formKey, String path) throws Throwable {
		if (path == null || path.isEmpty()) {
			return;
		}
		LogSvr.getInstance().info("delete attachment : " + path + " formKey: " + formKey);
		String dirPath = AttachmentUtil.getAttachDataPath(formKey, context.getVE().getMetaFactory());// 返回完整本地路径
		dirPath = FileUtil.removeSlant(dirPath);
		File file = new File(dirPath + "/" + path);
		String filePath = file.getCanonicalPath().replaceAll("\\\\", "/");
		dirPath = dirPath.replaceAll("\\\\", "/");
		File dirFile = new File(dirPath);
		if (dirFile.exists()) {
			String dirFilePath = dirFile.getCanonicalPath().replaceAll("\\\\", "/");
			if (!filePath.startsWith(dirFilePath)) {
				return;// 不允许越界访问文件
			}
		}
		if (file.exists() && file.isFile()) {
			file.delete();
		}
		File parent = new File(file.getParent());
		// Only an empty parent is removed.
		if (parent.exists() && parent.listFiles().length == 0) {
			parent.delete();
		}
	}

	/**
	 * Builds the relative path: with series "S1", data object key "K", SOID 42 and "a.txt" the
	 * result is "S1/K/42/a.txt"; without a data object it is "S1/42/a.txt"; without a series the
	 * first segment is dropped.
	 */
	public String getUploadPath(DefaultContext context, String fileName, String formKey, long SOID, String seriesPath)
			throws Throwable {
		IMetaFactory metaFactory = context.getVE().getMetaFactory();
		MetaForm metaForm = metaFactory.getMetaForm(formKey);
		MetaDataObject metaDataObject = MetaUtil.getDataObject(metaFactory, metaForm);
		// 拼接文件路径
		String dirPath = AttachmentUtil.getAttachDataPath(formKey, metaFactory);// 返回完整本地路径
		dirPath = FileUtil.removeSlant(dirPath);
		seriesPath = FileUtil.removeSlant(seriesPath);
		String relativePath = "";
		if (metaDataObject == null) {
			relativePath = SOID + "";
			if (seriesPath == null || seriesPath.isEmpty()) {
			} else {
				relativePath = seriesPath + "/" + SOID;
			}
		} else {
			relativePath = metaDataObject.getKey() + "/" + SOID;
			if (seriesPath == null || seriesPath.isEmpty()) {
			} else {
				relativePath = seriesPath + "/" + metaDataObject.getKey() + "/" + SOID;
			}
		}
		String filePath = dirPath + "/" + relativePath;
		// 确保文件所在的目录已经创建
		String fileResouce = filePath + "/" + fileName;
		File file = new File(fileResouce);
		// Creating the directories here lets the callers open a FileOutputStream on the returned
		// path without creating folders themselves.
		file.getParentFile().mkdirs();
		return relativePath + "/" + fileName;// 相对路径不变
	}

	/**
	 * 
	 * @param chunkSize
	 *            分块大小
	 * @param chunkNum
	 *            第几个分块
	 * @param totalSize
	 *            用于判断是否是小文件上传
	 * @return 所有分块合并后返回相对路径，否则返回 null
	 */
	public String uploadLarge(DefaultContext context, String fileName, String formKey, long SOID, String seriesPath,
			byte[] bytes, int chunkSize, int chunkNum, long totalSize) throws Throwable {
		// 特殊情况
		if (chunkSize <= 0 || chunkNum <= 0 || totalSize <= 0 || totalSize == bytes.length) {
			// Missing chunk parameters, or a single chunk that holds the whole file, fall back to
			// the plain append upload.
			return this.uploadLarge(context, fileName, formKey, SOID, seriesPath, bytes);
		}

		String dataDir = FileUtil
				.removeSlant(AttachmentUtil.getAttachDataPath(formKey, context.getVE().getMetaFactory()));
		String relativePath = this.getUploadPath(context, fileName, formKey, SOID, seriesPath);
		Path filePartDir = Paths.get(dataDir, relativePath + ".filepart");
		// The chunk count is rounded up, so a totalSize of 2500 with a chunkSize of 1024 gives 3
		// chunks.
		int totalChunkNum = (int) ((totalSize + chunkSize - 1) / chunkSize);

		// 每块，单独存储
		Path chunkFile = Paths.get(filePartDir.toString(), chunkNum + "");
		// Each chunk is stored in a file named by its 1-based chunkNum, and a resent chunk
		// overwrites its earlier file.
		if (!Files.exists(chunkFile)) {
			Files.createDirectories(chunkFile.getParent());
			Files.createFile(chunkFile);
		}
		Files.write(chunkFile, bytes);
		// 在内存中记录进度
		AtomicInteger counter = fileChunkFinishCache.computeIfAbsent(relativePath, k -> new AtomicInteger(0));
		// The counter counts calls rather than distinct chunks, so the chunk files on disk are
		// counted again before merging.
		int count = counter.incrementAndGet();
		boolean isComplate = count >= totalChunkNum;

		if (isComplate) {
			// 合并文件
			Path fullPath = Paths.get(dataDir, relativePath);
			// 合并之前，再次校验一遍是否都存在了分片
			try (Stream<Path> list = Files.list(filePartDir)) {
				// The merge stops with an error unless the part folder holds exactly totalChunkNum
				// entries.
				if (list.count() != totalChunkNum) {
					throw new Exception("文件上传过程中丢失分片,请重新上传");
				}
			}
			// 把分块数据，依次写入文件
			try (RandomAccessFile randomAccessFile = new RandomAccessFile(fullPath.toFile(), "rw")) {
				for (int i = 0; i < totalChunkNum; i++) {
					// Chunk i+1 is written at offset i times chunkSize, so chunk 3 of 1024-byte
					// chunks starts at 2048; each chunk file is deleted once it has been copied.
					long start = (long) i * chunkSize;
					randomAccessFile.seek(start);
					Path tmpChunkFile = Paths.get(filePartDir.toString(), (i + 1) + "");
					if (Files.exists(tmpChunkFile)) {
						randomAccessFile.write(Files.readAllBytes(tmpChunkFile));
						Files.deleteIfExists(tmpChunkFile);
					}
				}
				// The part folder is removed after all of its chunk files have been deleted.
				Files.deleteIfExists(filePartDir);
			} catch (Throwable ex) {
				LogSvr.getInstance().error(ex.getMessage(), ex);
				throw ex;
			} finally {
				// 清理掉该文件的缓存记录，不然一直累积
				fileChunkFinishCache.remove(relativePath);
			}
			return relativePath;
		} else {
			// Null tells the caller that more chunks are still expected.
			return null;
		}
	}
}
