package com.taltarex.mobile.app.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyServiceTest {

    /** A version is newer when its first differing part is larger, or it has more parts. */
    @Test
    public void newerVersions() {
        MyService.MyBinder binder = Robolectric.setupService(MyService.class).new MyBinder();
        assertTrue(binder.isNew("4.3.0", "4.2.0"));
        assertTrue(binder.isNew("4.2.0.1", "4.2"));
        assertFalse(binder.isNew("4.2.0", "4.2.0"));
        assertFalse(binder.isNew("4.1.9", "4.2.0"));
    }

    /** Parts are compared as numbers: 10 is newer than 9. */
    @Test
    public void partsCompareAsNumbers() {
        MyService.MyBinder binder = Robolectric.setupService(MyService.class).new MyBinder();
        assertTrue(binder.isNew("4.10.0", "4.9.0"));
    }
}
