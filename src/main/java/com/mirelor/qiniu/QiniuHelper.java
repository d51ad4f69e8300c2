package com.mirelor.qiniu;

/**
 * Image addresses on the storage service: a stored name (key) becomes its address under the
 * storage URL, with the service's resize options for the size wanted.
 */
public class QiniuHelper {

    /** The resize option each size asks the storage service for. */
    public enum QiniuImageSize {
        IMAGE_SIZE_EXTRA_SMALL_PNG("imageView2/1/w/100/h/100/format/png"),
        IMAGE_SIZE_SMALL_PNG("imageView2/1/w/200/h/200/format/png");

        private final String option;

        QiniuImageSize(String option) {
            this.option = option;
        }
    }

    private static final String LIST_LOGO = "imageView2/2/w/120/format/png";
    private static String storageURL = "";

    /** Set at start from the qiniu_url setting. */
    public static void setStorageURL(String url) {
        storageURL = url;
    }

    static String getStorageURL() {
        return storageURL;
    }

    public static String getUrlWithQiniuImageSize(String key, QiniuImageSize size) {
        return withOption(key, size.option);
    }

    public static String getUrlWithSmallQiniuImage(String key) {
        return withOption(key, QiniuImageSize.IMAGE_SIZE_SMALL_PNG.option);
    }

    public static String getUrlWithQiniuListLogo(String key) {
        return withOption(key, LIST_LOGO);
    }

    /**
     * A key that is already a whole address keeps it; a blank key stays as it is (nothing to
     * show).
     */
    private static String withOption(String key, String option) {
        if (key == null || key.trim().length() == 0 || "null".equals(key)) {
            return key;
        }
        String url = key.startsWith("http://") || key.startsWith("https://") ? key : storageURL + "/" + key;
        return url + (url.contains("?") ? "&" : "?") + option;
    }
}
