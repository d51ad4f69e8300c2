/*
 * Declares the four HTTP verbs, each returning an HttpConnStatus result.
 */
package com.brinozo.android.core;

public interface IHttpServlet {
	HttpConnStatus post();
	HttpConnStatus get();
	HttpConnStatus put();
	HttpConnStatus delete();
}
