/*
 * Serves an image for a form, either as attachment bytes or as a file under the project's Resource
 * folder, returned as an InputStream. Arguments arrive through the constructors or through
 * dealArguments, and doCmd reads them from the instance fields. doCmd first tries the attachment
 * provider when the source type allows it. It falls back to a device and dpi adjusted resource
 * path, which is rejected if it contains a ".." segment. The private compressFile and
 * toBufferedImage pair can recompress attachment thumbnails into low-quality JPEG.
 */
package com.vellelia.yes.mid.web.cmd.imge;

import com.vellelia.yes.common.struct.StringHashMap;
import com.vellelia.yes.mid.cmd.DefaultServiceCmd;
import com.vellelia.yes.mid.cmd.IServiceCmd;
import com.vellelia.yigo.common.util.TypeConvertor;
import com.vellelia.yigo.meta.factory.IMetaFactory;
import com.vellelia.yigo.meta.form.MetaForm;
import com.vellelia.yigo.meta.util.MetaResolverUtil;
import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.mid.file.provider.IAttachmentProvider;
import com.vellelia.yigo.mid.file.util.AttachmentUtil;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Iterator;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.swing.ImageIcon;

/**
 * 获取服务端的图片流
 */
public class DownloadBase64ImageCmd extends DefaultServiceCmd {
    /**
     * Empty-string defaults keep the isEmpty checks in doCmd working when an argument was never
     * supplied.
     */
    private String formKey = "";
    private String path = "";
    private String project = "";
    //资源类型，0表示系统资源，1表示附件类型的资源。
    // 系统资源在Resource目录下，附件会上传到附件数据库中
    private int sourceType = -1;
    //图像分辨率（每英寸），用于系统资源图片
    private int dpi = -1;
    //设备类型
    private int deviceType = -1;
    //是否为缩略图
    private boolean isThumbnail = false;

    public DownloadBase64ImageCmd() {
    }

    public DownloadBase64ImageCmd(String formKey, String path) {
        this.formKey = formKey;
        this.path = path;
    }
    /**
     * The -1 defaults for sourceType, dpi and deviceType mean "not given". doCmd treats a
     * sourceType of -1 like 1 when deciding whether to try the attachment store.
     */
    public DownloadBase64ImageCmd(String formKey, String path, int sourceType, int dpi, int deviceType) {
        this.formKey = formKey;
        this.path = path;
        this.sourceType = sourceType;
        this.dpi = dpi;
        this.deviceType = deviceType;
    }

    @Override
    public void dealArguments(DefaultContext context, StringHashMap<Object> arguments) throws Throwable {
        this.path = TypeConvertor.toString(arguments.get("path"));
        this.formKey = TypeConvertor.toString(arguments.get("formKey"));
        // sourceType is read only when its value is non-null. dpi, deviceType, thumbnail and
        // project are read whenever their key is present, so an explicit null there still reaches
        // TypeConvertor.
        if (arguments.get("sourceType")!=null){
            this.sourceType = TypeConvertor.toInteger(arguments.get("sourceType"));
        }
        if (arguments.containsKey("dpi")){
            this.dpi = TypeConvertor.toInteger(arguments.get("dpi"));
        }
        if(arguments.containsKey("deviceType")){
            this.deviceType = TypeConvertor.toInteger(arguments.get("deviceType"));
        }
        if(arguments.containsKey("thumbnail")){    // 判断是否为缩略图
            this.isThumbnail = TypeConvertor.toBoolean(arguments.get("thumbnail"));
        }
        if(arguments.containsKey("project")){      // 项目标识
            this.project = TypeConvertor.toString(arguments.get("project"));
        }
    }

    @Override
    public Object doCmd(DefaultContext context) throws Throwable {

        // Backslashes become forward slashes so the attachment lookup and the resource path use
        // one separator style.
        path=path.replace("\\","/");
        //附件存储
        if((this.sourceType==1 || this.sourceType==-1) && formKey!=null && !formKey.isEmpty()) {
            IAttachmentProvider attProvider = AttachmentUtil.newProvider("", context.getVE());
            byte[] fileData = (byte[]) attProvider.download(context, formKey, path);
            if (fileData != null) {
                //找到附件则直接返回
                return new ByteArrayInputStream(fileData);
            }
        }

        //按设备及分辨率调整资源路径
        path = MobileImageDpiUtil.getdpiPathForDevice(context,path, sourceType,dpi,deviceType,formKey);
        // The check runs on the adjusted path, after MobileImageDpiUtil has rewritten it, so the
        // final string joined to "/Resource/" is the one tested.
        if (hasParentSegment(path)) {
            throw new IllegalArgumentException("Invalid resource path: " + path);
        }
        IMetaFactory metaFactory = context.getVE().getMetaFactory();
        // When no project was passed, it is taken from the form's metadata. This needs getMetaForm
        // to return a form for formKey.
        if(null == project || project.isEmpty()){
            //获取表单的信息
            MetaForm metaForm = metaFactory.getMetaForm(this.formKey);
            project=metaForm.getProject().getKey();
        }
        //资源存储
        return MetaResolverUtil.loadResourceInputStream(metaFactory, this.formKey, "/Resource/" + path);
    }

    /**
     * 附件缩略图按低质量JPEG重新压缩
     */
    private InputStream compressFile(InputStream is) {
        //如果不是附件资源直接返回
        if (this.sourceType !=1 ){
            // Only attachment thumbnails are recompressed; anything else is handed back as the
            // same stream.
            return is;
        }
        //如果不是缩略图不压缩
        if(!isThumbnail){
            return is;
        }
        // Quality 0.1 on the 0-to-1 JPEG scale gives strong compression for small previews.
        float quality = 0.1f;
        InputStream compressIS = null;
        // Any exception while decoding or encoding is printed and the method returns null, because
        // compressIS is only assigned after a successful write.
        try {
            Image image1 = ImageIO.read(is);
            image1.flush();
            BufferedImage image = toBufferedImage(image1);
            if(image!=null) {
                Iterator<ImageWriter> iterator = ImageIO.getImageWritersByFormatName("jpeg");
                ImageWriter writer = iterator.next();
                ImageWriteParam iwp = writer.getDefaultWriteParam();
                iwp.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
                iwp.setCompressionQuality(quality); // 0到1之间
                // 输出非渐进的JPEG编码流
                iwp.setProgressiveMode(ImageWriteParam.MODE_DISABLED);
                ColorModel colorModel = ColorModel.getRGBdefault();
                // 指定输出的图像类型
                iwp.setDestinationType(
                        new ImageTypeSpecifier(colorModel, colorModel.createCompatibleSampleModel(16, 16)));

                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                IIOImage iIamge = new IIOImage(image, null, null);
                writer.setOutput(ImageIO.createImageOutputStream(outputStream));
                writer.write(null, iIamge, iwp);
                byte[] imageByte = outputStream.toByteArray();
                compressIS = new ByteArrayInputStream(imageByte);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return compressIS;
    }

    /**
     * Returns a fresh command with default field values, so state from one request does not carry
     * into the next.
     */
    public IServiceCmd<DefaultContext> newInstance() {
        return new DownloadBase64ImageCmd();
    }

    /**
     * Splits on "/" after normalising backslashes and trims each segment. For example, "a/ .. /b"
     * yields the segment " .. ", which trims to ".." and returns true. "a..b/c" returns false
     * because no whole segment equals "..". A null path returns false.
     */
    private static boolean hasParentSegment(String p) {
        if (p == null) {
            return false;
        }
        for (String segment : p.replace("\\", "/").split("/")) {
            if ("..".equals(segment.trim())) {
                return true;
            }
        }
        return false;
    }

    public String getCmd() {
        return "DownloadBase64Image";
    }

    /**
     * True means callers need service rights to run this command.
     */
    public boolean getNeedServiceRight() {
        return true;
    }

    /* 将Image转换成BufferedImage
     */
    private static BufferedImage toBufferedImage(Image imageFile) {
        if (imageFile instanceof BufferedImage) {
            return (BufferedImage) imageFile;
        }
        ImageIcon imageIcon = new ImageIcon(imageFile);

        // A new TYPE_USHORT_555_RGB image starts all black and has no alpha. Areas the source
        // leaves transparent after drawing therefore stay black.
        BufferedImage bImage = new BufferedImage(imageFile.getWidth(null), imageFile.getHeight(null),
                BufferedImage.TYPE_USHORT_555_RGB);
        Graphics2D g2d = (Graphics2D) bImage.getGraphics();
        g2d.drawImage(imageFile, 0, 0, imageIcon.getImageObserver());

        // 将纯黑像素替换为白色
        int black = 0xff000000;
        for (int i = 0; i < bImage.getWidth(null); i++) {
            for (int j = 0; j < bImage.getHeight(null); j++) {
                int rgb = bImage.getRGB(i, j);
                if (rgb == black) {
                    bImage.setRGB(i, j, 0x00ffffff);
                }
            }
        }
        // Drawing the source a second time restores its opaque pixels, including any black ones
        // whitened by the loop, while the background stays white.
        g2d.drawImage(imageFile, 0, 0, imageIcon.getImageObserver());
        g2d.dispose();

        return bImage;
    }
}
