/*
 * Checks how QiniuHelper turns an object key into an image URL. A bare key is joined to the
 * address given to setStorageURL with a slash, and the size's imageView2 parameters follow after a
 * question mark. A whole address with a query keeps its host and query and gets the parameters
 * after an ampersand. Empty and null keys come back unchanged.
 */
package com.mirelor.qiniu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class QiniuHelperTest {

    @Test
    public void eachSizeBuildsItsUrlFromTheKey() {
        // The storage address is static state, so it is set before any bare key is joined to it;
        // the second test passes only whole addresses and blanks.
        QiniuHelper.setStorageURL("http://store.test/qiniu");
        assertEquals("http://store.test/qiniu/a.png?imageView2/1/w/200/h/200/format/png",
                QiniuHelper.getUrlWithQiniuImageSize("a.png", QiniuHelper.QiniuImageSize.IMAGE_SIZE_SMALL_PNG));
        assertEquals("http://store.test/qiniu/a.png?imageView2/1/w/100/h/100/format/png",
                QiniuHelper.getUrlWithQiniuImageSize("a.png", QiniuHelper.QiniuImageSize.IMAGE_SIZE_EXTRA_SMALL_PNG));
        assertEquals("http://store.test/qiniu/a.png?imageView2/1/w/200/h/200/format/png",
                QiniuHelper.getUrlWithSmallQiniuImage("a.png"));
        // The list logo uses mode 2 with a width only, while the fixed sizes above use mode 1 with
        // both width and height.
        assertEquals("http://store.test/qiniu/a.png?imageView2/2/w/120/format/png",
                QiniuHelper.getUrlWithQiniuListLogo("a.png"));
    }

    @Test
    public void wholeAddressesKeepTheirHostAndBlankKeysStay() {
        assertEquals("https://cdn.test/b.jpg?v=2&imageView2/2/w/120/format/png",
                QiniuHelper.getUrlWithQiniuListLogo("https://cdn.test/b.jpg?v=2"));
        assertEquals("", QiniuHelper.getUrlWithSmallQiniuImage(""));
        assertNull(QiniuHelper.getUrlWithSmallQiniuImage(null));
    }
}
