// Stand-in for the ImagePicker library: crop frame shapes (the picker here does not crop).
package com.lzy.imagepicker.view;

public class CropImageView {

    public enum Style {
        RECTANGLE
    }
}
