/*
 * Server base address and two path prefixes, one for the main API and one for the repair API.
 */
package com.taltarex.mobile.constants;

public class ConstantPrivate {
    public static final String URL="https://api.service.example:8080";

    public static final String URL_HEAD="/taltarex_api/app/";

    public static final String URL_REPAIR_HEAD="/taltarex_repair_api/app/";
}
