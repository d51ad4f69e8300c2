/*
 * Part of the host, not of the app: Robolectric's own TabHost shadow keeps the tabs in a list and
 * puts their indicators on the TabHost, so TabWidget holds none of them. These shadows, named in
 * robolectric.properties, replace it and its TabSpec shadow with nothing, so TabHost runs as
 * Android's own code.
 */
package start;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

@Implements(TabHost.class)
public class AndroidTabHost extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}
