/*
 * Shared int constants for a recycler view: LIST and GRID pick the layout, and the MODE_ values
 * pick what the list shows.
 */
package com.brinozo.android.view.recyclerView;

public class YfListMode
{
    /**
     * 列表模式和网格模式
     */
    public static final int LIST = 0, GRID = 1;
    /**
     * Value 0 is also used by LIST, but the two groups are separate sets of codes.
     */
    public static final int MODE_DATA = 0;
    /**
     * 显示加载的view
     */
    public static final int MODE_LOADING = 1;
    /**
     * 显示错误的view
     */
    public static final int MODE_ERROR = 2;
    /**
     * 显示空白页面
     */
    public static final int MODE_EMPTY = 3;
    /**
     * 显示Header
     */
    public static final int MODE_HEADER_VIEW = 4;
    /**
     * 显示footer
     */
    public static final int MODE_FOOTER_VIEW = 5;


}
