/*
 * Starts AdvertService once against two advert answers and waits until its cache, read through
 * getFileToJson, holds the home list under key "1" and the other list under "2". The service is
 * destroyed and the cache files removed in finally, whether or not the wait succeeds.
 */
package com.taltarex.mobile.app.service;

import static org.junit.Assert.assertTrue;
import static start.StartApp.until;

import com.brinozo.android.util.StringUtil;
import com.taltarex.mobile.constants.Constant;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.io.File;

import start.Backend;

@RunWith(RobolectricTestRunner.class)
public class AdvertServiceTest {
    @Rule
    public Backend backend = new Backend();

    /** One polling pass answers both advert lists: each stays readable under the showLocation its screen reads. */
    @Test
    public void bothAdvertListsAreCachedUnderTheirOwnKeys() throws Exception {
        backend.answer("taltarex_api/app/taltarex/service/advertisment/home/allAdvertisment",
                "{\"errCode\":0,\"errInfo\":\"OK\",\"pageEntity\":[{\"pics\":\"home.jpg\"}]}");
        backend.answer("taltarex_api/app/taltarex/service/advertisment/allAdvertisment",
                "{\"errCode\":0,\"errInfo\":\"OK\",\"pageEntity\":[{\"pics\":\"score.jpg\"}]}");
        // create followed by startCommand with flags 0 and start ID 1 starts the polling; one pass
        // has to fill both keys.
        ServiceController<AdvertService> advert = Robolectric.buildService(AdvertService.class).create().startCommand(0, 1);
        try {
            until(() -> AdvertService.getFileToJson("1").contains("home.jpg") && AdvertService.getFileToJson("2").contains("score.jpg"));
            assertTrue(AdvertService.getFileToJson("1").contains("home.jpg"));
            assertTrue(AdvertService.getFileToJson("2").contains("score.jpg"));
        } finally {
            advert.destroy();
            // The cache outlives the test; the home page of a later test would read it.
            for (String key : new String[]{"1", "2"}) {
                // Each key's file lives in Constant.FOLDER_PATH and is named a dot, then the
                // 32-character MD5 of the key, then .dec; deleting both removes the cached lists.
                new File(Constant.FOLDER_PATH + "." + StringUtil.Md5(key, 32) + ".dec").delete();
            }
        }
    }
}
