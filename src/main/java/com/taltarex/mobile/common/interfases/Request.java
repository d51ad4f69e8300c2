package com.taltarex.mobile.common.interfases;

import android.os.Handler;

/**
 * Callers pass a Handler for the outcome. Both methods may throw.
 */
public interface Request {

    /**
     * 提交数据，可以是，新增、修改、置为无效/删除等系列操作
     *
     * @param reqParam
     * @param handler
     */
    void submit(Object reqParam, Handler handler) throws Exception;

    /**
     * 查询数据，包括对详细信息查询、列表信息查询、查询统计等系列操作
     *
     * @param reqParam
     * @param handler
     */
    void select(Object reqParam, Handler handler) throws Exception;
}
