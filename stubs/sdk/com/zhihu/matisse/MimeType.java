/*
 * Stand-in for Matisse's MimeType (com.zhihu.matisse, not served by any registry): the image types
 * a pick may be limited to.
 */
package com.zhihu.matisse;

public enum MimeType {
    JPEG("image/jpeg"),
    PNG("image/png");

    private final String mMimeTypeName;

    MimeType(String mimeTypeName) {
        mMimeTypeName = mimeTypeName;
    }

    @Override
    public String toString() {
        return mMimeTypeName;
    }
}
