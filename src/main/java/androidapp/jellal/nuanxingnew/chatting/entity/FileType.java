/*
 * Kinds of file, with a lookup by ordinal that returns image for any ordinal outside 0 to 4.
 */
package androidapp.jellal.nuanxingnew.chatting.entity;

public enum FileType {
    image,
    audio,
    video,
    document,
    other;

    public static FileType getFileTypeByOrdinal(int ordinal) {
        for (FileType type : FileType.values()) {
            if (type.ordinal() == ordinal) {
                return type;
            }
        }
        return image;
    }
}
