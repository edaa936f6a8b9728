/*
 * A read-only album-folder record: the first image's path, the folder name and the image count,
 * exposed through getters with no setters or constructor.
 */
package androidapp.jellal.nuanxingnew.chatting.entity;

/**
 * 相册文件夹: 名称, 图片数量, 第一张图片路径
 */
public class ImageBean {
    private String topImagePath;
    private String folderName;
    private int imageCounts;

    public String getTopImagePath() {
        return topImagePath;
    }

    public String getFolderName() {
        return folderName;
    }

    public int getImageCounts() {
        return imageCounts;
    }
}
